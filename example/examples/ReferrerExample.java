/*
 * Implements IInstallReferrerService.Stub locally and calls it through Stub.Proxy over the stub's
 * own binder. The request and answer Bundles therefore take the interface's transact path even
 * within one process. The answer builds its referrer from the request's "package" value and is
 * printed with its timestamp.
 */
package examples;

import android.os.Bundle;

import app.install.referrer.IInstallReferrerService;

/** app.install.referrer: getInstallReferrer answered by a Stub, called through its Proxy. */
public class ReferrerExample implements Runnable {
  @Override
  public void run() {
    IInstallReferrerService.Stub service = new IInstallReferrerService.Stub() {
      @Override
      public Bundle getInstallReferrer(Bundle request) {
        Bundle answer = new Bundle();
        answer.putString("install_referrer", "utm_source=" + request.getString("package"));
        answer.putLong("install_begin_timestamp_seconds", 1700000000L);
        return answer;
      }
    };
    Bundle request = new Bundle();
    request.putString("package", "com.dranevia");
    try {
      // Proxy methods declare RemoteException, so the call sits in a try block that rethrows
      // unchecked.
      Bundle answer = new IInstallReferrerService.Stub.Proxy(service.asBinder()).getInstallReferrer(request);
      System.out.println("referrer: " + answer.getString("install_referrer") + " at " + answer.getLong("install_begin_timestamp_seconds"));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
