/*
 * Describes fragment queries and actions as a binder interface, so another process can read a
 * fragment's state and drive it. Stub receives a transaction, maps its numeric code to one method
 * and writes the result into the reply. Proxy does the reverse, sending the same code with
 * arguments in the same order and reading the result back. Both sides and asInterface use one
 * descriptor string, and each method's code must match on both sides; getId, for example, is 4 in
 * dispatchTransaction and in Proxy.getId. Codes run from 2 to 27.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelUtils;
import binder.ProxyBase;
import binder.StubBase;

/**
 * Every method can throw RemoteException because a caller may reach it through Proxy across
 * processes.
 */
public interface IFragmentWrapper extends IInterface {
  IFragmentWrapper getParentFragment() throws RemoteException;

  IFragmentWrapper getTargetFragment() throws RemoteException;

  boolean getUserVisibleHint() throws RemoteException;

  IObjectHandle getActivity() throws RemoteException;

  Bundle getArguments() throws RemoteException;

  boolean getRetainInstance() throws RemoteException;

  IObjectHandle getResources() throws RemoteException;

  int getId() throws RemoteException;

  String getTag() throws RemoteException;

  int getTargetRequestCode() throws RemoteException;

  IObjectHandle getView() throws RemoteException;

  boolean isAdded() throws RemoteException;

  boolean isDetached() throws RemoteException;

  boolean isHidden() throws RemoteException;

  boolean isInLayout() throws RemoteException;

  boolean isRemoving() throws RemoteException;

  boolean isResumed() throws RemoteException;

  boolean isVisible() throws RemoteException;

  void registerForContextMenu(IObjectHandle view) throws RemoteException;

  void setHasOptionsMenu(boolean hasMenu) throws RemoteException;

  void setMenuVisibility(boolean visible) throws RemoteException;

  void setRetainInstance(boolean retain) throws RemoteException;

  void setUserVisibleHint(boolean visible) throws RemoteException;

  void startActivity(Intent intent) throws RemoteException;

  void startActivityForResult(Intent intent, int requestCode) throws RemoteException;

  void unregisterForContextMenu(IObjectHandle view) throws RemoteException;

  /**
   * Subclasses such as FragmentWrapper implement the methods; the base class hands incoming
   * transactions to dispatchTransaction.
   */
  abstract class Stub extends StubBase implements IFragmentWrapper {
    public static IFragmentWrapper asInterface(IBinder binder) {
      // A null binder gives a null interface instead of a proxy.
      if(binder == null) {
        return null;
      }
      // A binder that lives in this process returns its own object, so calls skip parceling
      // entirely.
      IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IFragmentWrapper");
      if(queryLocalInterface instanceof IFragmentWrapper) {
        return (IFragmentWrapper) queryLocalInterface;
      }
      // Any other binder is wrapped so calls become transactions.
      return new Proxy(binder);
    }

    public Stub() {
      // Registers the descriptor that asInterface and Proxy look for.
      super("com.google.android.gms.dynamic.IFragmentWrapper");
    }

    /** Dispatches an incoming call by its transaction code; returns false for unknown codes. */
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel retVal, int flags) throws RemoteException {
      IInterface fragment;
      IInterface handle;
      // Each case calls the method, writes the no-exception header and then the result, in the
      // order the proxy reads it.
      switch(code) {
        case 2:
          // Code 2 sends the activity handle as a strong binder; the proxy rebuilds it with
          // IObjectHandle.Stub.asInterface.
          handle = getActivity();
          retVal.writeNoException();
          ParcelUtils.writeStrongInterface(retVal, handle);
          break;
        case 3:
          Bundle arguments = getArguments();
          retVal.writeNoException();
          // The bundle goes through ParcelUtils so that a null bundle can also be written.
          ParcelUtils.writeReturnParcelable(retVal, arguments);
          break;
        case 4:
          int id = getId();
          retVal.writeNoException();
          retVal.writeInt(id);
          break;
        case 5:
          // A null parent is written as a null interface, and the proxy's asInterface turns it
          // back into null.
          fragment = getParentFragment();
          retVal.writeNoException();
          ParcelUtils.writeStrongInterface(retVal, fragment);
          break;
        case 6:
          handle = getResources();
          retVal.writeNoException();
          ParcelUtils.writeStrongInterface(retVal, handle);
          break;
        case 7:
          boolean retainInstance = getRetainInstance();
          retVal.writeNoException();
          // Booleans use ParcelUtils on both sides so writer and reader agree on the encoding.
          ParcelUtils.writeBoolean(retVal, retainInstance);
          break;
        case 8:
          String tag = getTag();
          retVal.writeNoException();
          retVal.writeString(tag);
          break;
        case 9:
          fragment = getTargetFragment();
          retVal.writeNoException();
          ParcelUtils.writeStrongInterface(retVal, fragment);
          break;
        case 10:
          int targetRequestCode = getTargetRequestCode();
          retVal.writeNoException();
          retVal.writeInt(targetRequestCode);
          break;
        case 11:
          boolean userVisibleHint = getUserVisibleHint();
          retVal.writeNoException();
          ParcelUtils.writeBoolean(retVal, userVisibleHint);
          break;
        case 12:
          handle = getView();
          retVal.writeNoException();
          ParcelUtils.writeStrongInterface(retVal, handle);
          break;
        case 13:
          boolean isAdded = isAdded();
          retVal.writeNoException();
          ParcelUtils.writeBoolean(retVal, isAdded);
          break;
        case 14:
          boolean isDetached = isDetached();
          retVal.writeNoException();
          ParcelUtils.writeBoolean(retVal, isDetached);
          break;
        case 15:
          boolean isHidden = isHidden();
          retVal.writeNoException();
          ParcelUtils.writeBoolean(retVal, isHidden);
          break;
        case 16:
          boolean isInLayout = isInLayout();
          retVal.writeNoException();
          ParcelUtils.writeBoolean(retVal, isInLayout);
          break;
        case 17:
          boolean isRemoving = isRemoving();
          retVal.writeNoException();
          ParcelUtils.writeBoolean(retVal, isRemoving);
          break;
        case 18:
          boolean isResumed = isResumed();
          retVal.writeNoException();
          ParcelUtils.writeBoolean(retVal, isResumed);
          break;
        case 19:
          boolean isVisible = isVisible();
          retVal.writeNoException();
          ParcelUtils.writeBoolean(retVal, isVisible);
          break;
        case 20:
          // Codes 20 to 27 read their arguments from data and reply with only the no-exception
          // header.
          registerForContextMenu(IObjectHandle.Stub.asInterface(data.readStrongBinder()));
          retVal.writeNoException();
          break;
        case 21:
          setHasOptionsMenu(ParcelUtils.readBoolean(data));
          retVal.writeNoException();
          break;
        case 22:
          setMenuVisibility(ParcelUtils.readBoolean(data));
          retVal.writeNoException();
          break;
        case 23:
          setRetainInstance(ParcelUtils.readBoolean(data));
          retVal.writeNoException();
          break;
        case 24:
          setUserVisibleHint(ParcelUtils.readBoolean(data));
          retVal.writeNoException();
          break;
        case 25:
          startActivity(ParcelUtils.readParcelable(data, Intent.CREATOR));
          retVal.writeNoException();
          break;
        case 26:
          // The intent is read before the request code because Proxy writes them in that order.
          startActivityForResult(ParcelUtils.readParcelable(data, Intent.CREATOR), data.readInt());
          retVal.writeNoException();
          break;
        case 27:
          unregisterForContextMenu(IObjectHandle.Stub.asInterface(data.readStrongBinder()));
          retVal.writeNoException();
          break;
        default:
          // Unknown codes, including 1, report false so the caller treats the transaction as
          // unhandled.
          return false;
      }
      return true;
    }

    /**
     * Client side: each method sends its code and reads the reply in the order the Stub wrote it.
     */
    public static final class Proxy extends ProxyBase implements IFragmentWrapper {
      public Proxy(IBinder impl) {
        super(impl, "com.google.android.gms.dynamic.IFragmentWrapper");
      }

      public final IFragmentWrapper getParentFragment() throws RemoteException {
        // Query methods send an empty data parcel and wait for a reply.
        Parcel reply = transactForReply(5, obtainData());
        // The parent comes back as a binder and is wrapped again, so a remote parent is reached
        // through another Proxy.
        IFragmentWrapper asInterface = Stub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after its value has been read; it must not be used
        // afterwards.
        reply.recycle();
        return asInterface;
      }

      public final IFragmentWrapper getTargetFragment() throws RemoteException {
        Parcel reply = transactForReply(9, obtainData());
        IFragmentWrapper asInterface = Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
      }

      public final boolean getUserVisibleHint() throws RemoteException {
        Parcel reply = transactForReply(11, obtainData());
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
      }

      public final IObjectHandle getActivity() throws RemoteException {
        Parcel reply = transactForReply(2, obtainData());
        IObjectHandle result = IObjectHandle.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
      }

      public final Bundle getArguments() throws RemoteException {
        Parcel reply = transactForReply(3, obtainData());
        // Read with Bundle.CREATOR to match writeReturnParcelable on the Stub side.
        Bundle bundle = ParcelUtils.readParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
      }

      public final boolean getRetainInstance() throws RemoteException {
        Parcel reply = transactForReply(7, obtainData());
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
      }

      public final IObjectHandle getResources() throws RemoteException {
        Parcel reply = transactForReply(6, obtainData());
        IObjectHandle result = IObjectHandle.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
      }

      public final int getId() throws RemoteException {
        Parcel reply = transactForReply(4, obtainData());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
      }

      public final String getTag() throws RemoteException {
        Parcel reply = transactForReply(8, obtainData());
        // Can be null when the fragment has no tag.
        String readString = reply.readString();
        reply.recycle();
        return readString;
      }

      public final int getTargetRequestCode() throws RemoteException {
        Parcel reply = transactForReply(10, obtainData());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
      }

      public final IObjectHandle getView() throws RemoteException {
        Parcel reply = transactForReply(12, obtainData());
        IObjectHandle result = IObjectHandle.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
      }

      public final boolean isAdded() throws RemoteException {
        Parcel reply = transactForReply(13, obtainData());
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
      }

      public final boolean isDetached() throws RemoteException {
        Parcel reply = transactForReply(14, obtainData());
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
      }

      public final boolean isHidden() throws RemoteException {
        Parcel reply = transactForReply(15, obtainData());
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
      }

      public final boolean isInLayout() throws RemoteException {
        Parcel reply = transactForReply(16, obtainData());
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
      }

      public final boolean isRemoving() throws RemoteException {
        Parcel reply = transactForReply(17, obtainData());
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
      }

      public final boolean isResumed() throws RemoteException {
        Parcel reply = transactForReply(18, obtainData());
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
      }

      public final boolean isVisible() throws RemoteException {
        Parcel reply = transactForReply(19, obtainData());
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
      }

      /**
       * Action methods write their arguments and use transactNoReply, so nothing is read back.
       */
      public final void registerForContextMenu(IObjectHandle view) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtils.writeStrongInterface(data, view);
        transactNoReply(20, data);
      }

      public final void setHasOptionsMenu(boolean hasMenu) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtils.writeBoolean(data, hasMenu);
        transactNoReply(21, data);
      }

      public final void setMenuVisibility(boolean visible) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtils.writeBoolean(data, visible);
        transactNoReply(22, data);
      }

      public final void setRetainInstance(boolean retain) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtils.writeBoolean(data, retain);
        transactNoReply(23, data);
      }

      public final void setUserVisibleHint(boolean visible) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtils.writeBoolean(data, visible);
        transactNoReply(24, data);
      }

      public final void startActivity(Intent intent) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtils.writeParcelable(data, intent);
        transactNoReply(25, data);
      }

      public final void startActivityForResult(Intent intent, int requestCode) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtils.writeParcelable(data, intent);
        // The request code follows the intent, matching the Stub's read order for code 26.
        data.writeInt(requestCode);
        transactNoReply(26, data);
      }

      public final void unregisterForContextMenu(IObjectHandle view) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtils.writeStrongInterface(data, view);
        transactNoReply(27, data);
      }
    }
  }
}
