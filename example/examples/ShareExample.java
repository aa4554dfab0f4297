package examples;

import android.app.Activity;

import org.robolectric.shadows.ShadowLog;

import app.common.ShareHelper;
import manager.ActivityStack;

/** Shares the shown page's url (its "url" extra) through ShareHelper, printing what it logs; Link shares link id 9. */
public class ShareExample implements Runnable {
  @Override
  public void run() {
    Activity page = ActivityStack.getInstance().getTopActivity();
    ShadowLog.clear();
    ShareHelper.shareUrl(page, page.getIntent().getStringExtra("url"));
    ShadowLog.getLogsForTag("dranevia").forEach(l -> System.out.println("log " + l.tag + " " + l.throwable));
  }

  public static class Link implements Runnable {
    @Override
    public void run() {
      ShareHelper.shareLink(ActivityStack.getInstance().getTopActivity(), "9", (view, bean) -> System.out.println("tapped " + bean.title));
    }
  }
}
