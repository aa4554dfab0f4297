/*
 * Tests the native modules the app registers with React, mainly the app action module. They run
 * against a local AppServer whose address is saved as the host before the main activity is set up.
 * The test calls the modules directly. Effects are read from settings, the Realm-backed download
 * database, shadows of system services, the latest dialog or toast, and the events recorded on
 * ReactContext. Promise results collect in one list, and work done off the main thread is waited
 * for with await, which keeps idling the main looper.
 */
package com.dranevia.module;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.CookieManager;
import android.view.WindowManager;
import android.widget.TextView;

import com.dranevia.MainActivity;
import com.dranevia.MainApplication;
import com.dranevia.ui.BookWebViewActivity;
import com.dranevia.ui.LibraryActivity;
import com.dranevia.ui.NativeWebViewActivity;
import com.dranevia.ui.VideoPlayActivity;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.common.DownloadHelper;
import app.common.LoadingHelper;
import app.common.UserLoginManager;
import common.EyeProtectManager;
import download.DownloadDatabase;
import model.DownloadRecord;
import server.AppServer;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
  final Application app = RuntimeEnvironment.getApplication();
  final List<String> settled = new ArrayList<>();
  /**
   * Records each settlement in call order as "resolve value" or "reject code", so a test can check
   * several calls by index.
   */
  final Promise promise = new Promise() {
    public void resolve(Object value) { settled.add("resolve " + value); }
    public void reject(String code, String message) { settled.add("reject " + code); }
    public void reject(Throwable t) { settled.add("reject " + t); }
  };
  ActivityController<MainActivity> main;
  AppActionModule action;
  String server;

  @Before
  public void start() throws Exception {
    // The server is started and its address saved, with a trailing slash, before MainActivity is
    // built and the module is fetched.
    server = AppServer.start();
    AppSettings.saveHost(server + "/");
    main = Robolectric.buildActivity(MainActivity.class).setup();
    action = module("AppActionModule");
  }

  @SuppressWarnings("unchecked")
  static <T> T module(String name) {
    // Looks up a registered native module by name and casts it to the type the caller expects. An
    // unknown name gives null, and a wrong type fails at the assignment.
    return (T) MainApplication.getApplication().getReactNativeHost().getReactInstanceManager().nativeModules.get(name);
  }

  public static void await(BooleanSupplier done) throws Exception {
    // Polls up to 100 times, idling the main looper and sleeping 30 ms each round, so a condition
    // gets about 3 s before the final assertion fails.
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(30);
    }
    assertTrue(done.getAsBoolean());
  }

  static WritableMap map(Object... kv) {
    WritableMap map = new WritableMap();
    // Fills the map from alternating keys and values. Keys must be strings, and an odd count
    // throws at the last key.
    for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
    return map;
  }

  Intent routed() {
    return shadowOf(app).getNextStartedActivity();
  }

  /** Opens the routed page as the system would and gives the url its WebView loads. */
  String loaded(Class<? extends NativeWebViewActivity> page) {
    Intent intent = routed();
    assertEquals(page.getName(), intent.getComponent().getClassName());
    // Checks that the routed intent targets the expected page class before building that page from
    // it.
    return shadowOf(Robolectric.buildActivity(page, intent).setup().get().webView).getLastLoadedUrl();
  }

  VideoPlayActivity video() {
    return Robolectric.buildActivity(VideoPlayActivity.class, new Intent(app, VideoPlayActivity.class).putExtra("videoUrl", "https://x/v.mp4")).setup().get();
  }

  View overlay() {
    // Finds the eye-protect overlay by its tag, the EyeProtectManager instance; null means the
    // main window has no overlay.
    return main.get().getWindow().getDecorView().findViewWithTag(EyeProtectManager.getInstance());
  }

  @Test
  public void userIsKeptOverARestartUntilLogout() {
    CookieManager.getInstance().setCookie("https://h.cn", "sid=1");
    action.saveInfo("{\"id\":7,\"loginToken\":\"t\"}");
    // Clearing the cached user acts as a restart, so the new manager must read the saved user
    // back.
    UserLoginManager.currentUser = null;
    assertEquals(7, new UserLoginManager().getUser().getId());
    // Logout drops the saved user and clears the WebView cookies.
    action.logout();
    assertNull(new UserLoginManager().getUser());
    assertNull(CookieManager.getInstance().getCookie("https://h.cn"));
  }

  @Test
  public void schoolHostIsNormalisedAndServed() {
    String[][] cases = {{"a.com", "https://a.com/"}, {"b.com/", "https://b.com/"}, {"http://127.0.0.1:8", "http://127.0.0.1:8/"}, {"https://c.com/x/", "https://c.com/x/"}};
    for (String[] c : cases) {
      action.saveSwitchSchoolInfo("{\"pc\":\"" + c[0] + "\"}");
      assertEquals(c[1], action.getAppNetworkHost());
      assertEquals(c[1], action.getSiteNetworkHost());
    }
    // An empty pc value and an empty string are both ignored, leaving the last host saved.
    action.saveSwitchSchoolInfo("{\"pc\":\"\"}");
    action.saveSwitchSchoolInfo("");
    assertEquals("https://c.com/x/", AppSettings.getHost());
  }

  @Test
  public void loadingDialogShowsAndHides() {
    action.showLoadingDialog();
    Dialog first = ShadowDialog.getLatestDialog();
    // Showing the dialog twice and hiding once leaves neither dialog showing.
    action.showLoadingDialog();
    Dialog loading = ShadowDialog.getLatestDialog();
    assertTrue(loading.isShowing());
    action.hideLoadingDialog();
    assertFalse(loading.isShowing() || first.isShowing());
  }

  @Test
  public void badgeCountIsPostedAndClearedWhenDisabled() {
    NotificationManager manager = app.getSystemService(NotificationManager.class);
    // The badge count is posted as a notification's number. Disabling badges removes the
    // notification, and a count of 0 posts none.
    action.setBadgerNumber(5);
    assertEquals(5, shadowOf(manager).getAllNotifications().get(0).number);
    action.setBadgerEnable(false);
    assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    action.setBadgerEnable(true);
    action.setBadgerNumber(0);
    assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
  }

  @Test
  public void eyeOverlayFollowsTheSwitchAndComesBackFromTheSetting() {
    // A colour that cannot be parsed falls back to the default overlay colour asserted below, and
    // switching on also saves the setting.
    action.initProtectEye("not a colour", true);
    action.switchEyeProtect(true);
    ShadowLooper.idleMainLooper();
    assertEquals(0x26C9AC54, ((ColorDrawable) overlay().getBackground()).getColor());
    assertTrue(AppSettings.isEyeProtect());
    action.switchEyeProtect(false);
    ShadowLooper.idleMainLooper();
    assertNull(overlay());

    // Saving the setting directly, not through the switch, is enough for the overlay to appear in
    // the colour given to initProtectEye. A newly opened video page also gets its own overlay.
    action.initProtectEye("#40FF0000", false);
    AppSettings.saveEyeProtect(true);
    assertEquals("true", action.getEyeProtect());
    ShadowLooper.idleMainLooper();
    assertEquals(0x40FF0000, ((ColorDrawable) overlay().getBackground()).getColor());
    assertNotNull(video().getWindow().getDecorView().findViewWithTag(EyeProtectManager.getInstance()));

    main.pause().stop().destroy();
    // With the main activity destroyed, a new colour still reaches a video page opened afterwards.
    action.initProtectEye("#400000FF", true);
    assertEquals(0x400000FF, ((ColorDrawable) video().getWindow().getDecorView().findViewWithTag(EyeProtectManager.getInstance()).getBackground()).getColor());
  }

  @Test
  public void signInAndDeleteSettleThePromise() {
    action.authorLogin(1, promise);
    action.deleteOauth(1, promise);
    ShadowLooper.idleMainLooper();
    // Results arrive in call order: sign-in resolves with data containing a uid, and deletion
    // resolves with the platform it was given.
    assertTrue(settled.get(0), settled.get(0).startsWith("resolve") && settled.get(0).contains("uid="));
    assertEquals("resolve {platform=1}", settled.get(1));
  }

  @Test
  public void downloadsTakeTheSdkUserAndTokenAndAnswerTheirState() throws Exception {
    // Downloading runs with the storage permission granted and the SDK initialised. The uid set
    // here is later stored on the record.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    action.initBjySdk(map("domain", "school.example"));
    ShadowLooper.idleMainLooper();
    action.updateDownloadUid("42");
    action.configDownloadRequestToken("tk");
    // Both arguments use single quotes and unquoted keys. Starting the download sends a
    // property-change event carrying the video and chapter ids.
    action.downloadVideoInfo("{BJYCourseTitle:'课程',BJYCoursePeriodTitle:'第一讲',BJYChapterId:7,BJYCourseType:4,BJYDownloadVideoId:'101'}", "{type:'2',video_id:'101',room_id:'0',token:'t'}");
    assertEquals("[downLoadManagerPropertyChange, {BJYDownloadVideoId=101, BJYChapterId=7}]", String.valueOf(List.of(ReactContext.sentToJS.get(ReactContext.sentToJS.size() - 1))));
    await(() -> "1".equals(action.isValidateCompleteItemWithVideoId("101", "")));
    DownloadRecord record = DownloadHelper.queryVideoById(101);
    assertEquals("42", record.uid);
    // The downloaded file is placed under the app's external FileDownload directory.
    assertTrue(record.filePath.startsWith(main.get().getExternalFilesDir("FileDownload").getPath()));

    String url = server + "/files/notes.pdf";
    // The first courseware download shows a started toast. A repeat request for the same URL shows
    // an already-added toast, and a request without fileUrl asks for courseware to be set.
    action.downloadFileInfo("{fileUrl:'" + url + "',fileType:'BJYClassWareFile',fileName:'讲义',className:'一班',courseId:'3'}");
    ShadowLooper.idleMainLooper();
    assertEquals("已开始下载，可到“个人中心-我的下载”查看", ShadowToast.getTextOfLatestToast());
    await(() -> "1".equals(action.isValidateCompleteItemWithFileUrl(url)));
    action.downloadFileInfo("{fileUrl:'" + url + "'}");
    assertEquals("已添加到下载，可到“个人中心-我的下载”查看", ShadowToast.getTextOfLatestToast());
    action.downloadFileInfo("{}");
    assertEquals("请配置课件", ShadowToast.getTextOfLatestToast());
  }

  static DownloadRecord record(int id, int status) {
    // Uses one id as download id and video id, u followed by the id as file URL, and sets progress
    // to 40.
    DownloadRecord record = new DownloadRecord();
    record.downloadId = "" + id;
    record.videoId = id;
    record.fileUrl = "u" + id;
    record.status = status;
    record.progress = 40;
    return record;
  }

  @Test
  public void statusQueriesAnswerPerRecordState() {
    DownloadRecord downloading = record(5, DownloadRecord.STATUS_DOWNLOADING), failed = record(6, DownloadRecord.STATUS_FAILED);
    DownloadDatabase.get().executeTransaction(r -> { r.copyToRealmOrUpdate(downloading); r.copyToRealmOrUpdate(failed); });
    // Each answer joins "1" or "0" flags with a progress value. Downloading record 5 gives
    // complete 0, downloading 1 and progress 40, so 0140, and its URL gives 01. Failed record 6
    // gives 000, and unknown id 9 gives 000 with progress 0.
    String[] answers = {
        action.isValidateCompleteItemWithVideoId("5", "") + action.isValidateDownloadingItemWithVideoId("5", "") + action.getValidateDownloadingProgressWithVideoId("5", ""),
        action.isValidateCompleteItemWithFileUrl("u5") + action.isValidateDownloaingItemWithFileUrl("u5"),
        action.isValidateCompleteItemWithVideoId("6", "") + action.isValidateDownloadingItemWithVideoId("6", "") + action.isValidateDownloaingItemWithFileUrl("u6"),
        action.isValidateCompleteItemWithVideoId("9", "") + action.getValidateDownloadingProgressWithVideoId("9", "") + action.isValidateCompleteItemWithFileUrl("u9")};
    assertArrayEquals(new String[]{"0140", "01", "000", "000"}, answers);
  }

  @Test
  public void toPageOpensTheThreePagesWithTheirExtras() {
    // Numbers arrive as doubles, as they do from JS. The preview page gets warkType 3.0 as int
    // fileType 3 and id 12.0 as string parentId "12".
    action.toPage("preview/detail", map("uri", "https://x/a.pdf", "title", "讲义", "className", "一班", "warkType", 3.0, "id", 12.0, "fileType", "BJYClassWareFile"));
    Intent preview = routed();
    assertEquals("FilePreviewActivity", preview.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    assertEquals(3, preview.getIntExtra("fileType", 0));
    assertEquals("12 BJYClassWareFile 讲义", preview.getStringExtra("parentId") + " " + preview.getStringExtra("downloadClassification") + " " + preview.getStringExtra("fileName"));
    action.toPage("library/detail", map("id", 9.0));
    // library/detail opens the library page on the saved host, with id 9 written without a
    // fraction.
    assertEquals(server + "/library/detail?id=9", loaded(LibraryActivity.class));
    action.toPage("download/my_downloaded", map());
    assertTrue(routed().getComponent().getClassName().endsWith("MyDownloadActivity"));
    // An unknown route starts no activity.
    action.toPage("course/detail", map("id", 1.0));
    assertNull(routed());
  }

  @Test
  public void eBookOpensTheBookPage() {
    action.toNativeAndroidEBook("书", "https://x/book", "tok", "3");
    // The token and school id are appended to the book URL as query parameters.
    assertEquals("https://x/book?token=tok&schoolId=3", loaded(BookWebViewActivity.class));
  }

  @Test
  public void cacheSizeIsCountedAndClearedWithAToast() throws Exception {
    File nested = new File(app.getCacheDir(), "img/a.bin");
    nested.getParentFile().mkdirs();
    // 1536 bytes in a nested internal cache file plus 1024 in the external cache make 2560 bytes,
    // shown as 2.5KB.
    Files.write(nested.toPath(), new byte[1536]);
    Files.write(new File(app.getExternalCacheDir(), "b.bin").toPath(), new byte[1024]);
    assertEquals("2.5KB", action.getCacheSize());
    // Clearing runs asynchronously and ends with a toast. Afterwards the nested file is gone and
    // the size reads 0B.
    action.clearCache();
    await(() -> "已清除缓存".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(nested.exists());
    assertEquals("0B", action.getCacheSize());
  }

  static String message() {
    // Returns the text of the latest dialog's message view, or empty when there is no dialog or no
    // such view.
    Dialog dialog = ShadowDialog.getLatestDialog();
    TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
    return text == null ? "" : text.getText().toString();
  }

  @Test
  public void updateCheckComparesTheServersVersionWithTheApps() throws Exception {
    action.checkAppUpdate();
    // With the server's default version data, the check opens a dialog listing the changes.
    await(() -> message().startsWith("1. 新增护眼模式"));
    // With the server's versionCode at 1, equal to the app's, the dialog says the current version
    // is the latest.
    AppServer.data.getAsJsonObject("app_version").addProperty("versionCode", 1);
    action.checkAppUpdate();
    await(() -> message().equals("1.0.0当前版本为最新版本"));
    // Pointing the host at the /down path makes the check end in the failure toast.
    action.saveSwitchSchoolInfo("{\"pc\":\"" + server + "/down\"}");
    action.checkAppUpdate();
    await(() -> "检查更新失败".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("1.0.0 1", action.getVersionName() + " " + action.getVersionCode());
  }

  @Test
  public void appScoreOpensTheMarketOrToasts() {
    // The first call starts a market intent for the app's package. Once activity resolution is
    // checked and finds nothing, a toast is shown instead.
    action.goToAppScore();
    assertEquals("market://details?id=com.dranevia", routed().getDataString());
    shadowOf(app).checkActivities(true);
    action.goToAppScore();
    assertEquals("您的手机没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void recordedResponseSecuresTheWindows() {
    // Passing 1 sets FLAG_SECURE on the main window, x leaves it as it is, and 0 clears it.
    action.configApprecordedResponseEvent("1");
    action.configApprecordedResponseEvent("x");
    ShadowLooper.idleMainLooper();
    assertNotEquals(0, main.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    action.configApprecordedResponseEvent("0");
    ShadowLooper.idleMainLooper();
    assertEquals(0, main.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
  }

  @Test
  public void deviceIdIsTheSameForBothModules() {
    String id = action.getDeviceId();
    // The id is 32 characters long, and both modules return the same one.
    assertEquals(32, id.length());
    assertEquals(id, ((AppInfoModule) module("AppInfoModule")).getDeviceId());
  }

  @Test
  public void closingTheFloatVideoEndsThePageAndTheScreenReceiver() {
    VideoPlayActivity page = video();
    // Closing the float video finishes the video page, after which no receiver for screen-off
    // remains.
    action.closeFloatVideoPlayerView();
    ShadowLooper.idleMainLooper();
    assertTrue(page.isFinishing());
    assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
  }

  @Test
  public void payAnswersUnpaidAndRejectsWithoutAnActivity() throws Exception {
    AliPayModule pay = module("AliPayModule");
    // With an activity present, payment resolves with a result that carries status 6001.
    pay.pay("app_id=1&biz_content=%7B%7D&sign=s", true, promise);
    await(() -> settled.size() == 1);
    assertTrue(settled.get(0), settled.get(0).contains("resultStatus=6001"));
    main.pause().stop().destroy();
    // With no live activity, the call rejects with NoActivity at once, so no waiting is needed.
    pay.pay("app_id=1", false, promise);
    assertEquals("reject NoActivity", settled.get(1));
  }
}
