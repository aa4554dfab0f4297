/*
 * Robolectric tests of the download feature: downloading from the file preview page, refusing
 * storage permission, the my-downloads list, video type mapping, token checks, validity rules, the
 * server sync of end times, and the type lookup tables. Before each test, setUp starts a local
 * server, saves it as the app host, builds a plain activity and initialises DownloadManager with a
 * "dl" folder in the app's files directory. The video, preview and record helpers rely on that
 * state. Progress is checked by polling with await while the main looper is drained.
 */
package download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.JsonHelper;

import com.dranevia.R;
import com.dranevia.bean.BjyTokenData;
import com.dranevia.bean.BjyVideoInfoBean;
import com.dranevia.bean.DownloadExtraInfoBean;
import com.dranevia.ui.FilePreviewActivity;
import com.dranevia.ui.MyDownloadActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import model.DownloadRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sdk.SdkConfig;
import server.AppServer;
import settings.AppSettings;
import task.DownloadTask.FileType;
import util.ServerTimeManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
  /**
   * The Robolectric application, used for permission grants and as the base of the download
   * folder.
   */
  final Application ctx = RuntimeEnvironment.getApplication();
  AppCompatActivity activity;
  /**
   * Server base URL with no trailing slash: saveHost gets it with "/" added, and file URLs are
   * built as server + "/files/" + name.
   */
  String server;
  /**
   * Download path given to the SDK config; tests compare bytes of files written here with the
   * server's source files.
   */
  File folder;

  @Before
  public void setUp() throws Exception {
    server = AppServer.start();
    AppSettings.saveHost(server + "/");
    // The activity is built before DownloadManager.init because the config builder takes it, and
    // the server must already be started so the saved host is valid.
    activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    folder = new File(ctx.getFilesDir(), "dl");
    DownloadManager.init(new SdkConfig.Builder(activity).setUserId("9").setDomain("d").setDownloadPath(folder.getPath()).build());
  }

  /**
   * Polls at most 100 times, draining the main looper and then sleeping 50 ms each time, so it
   * waits about 5 seconds at most and stops early once done is true. Draining runs main-thread
   * work queued by the download code between checks. A final false fails the test, and an
   * exception thrown inside done ends the wait at once instead of being retried.
   */
  static void await(BooleanSupplier done) throws Exception {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(50);
    }
    assertTrue(done.getAsBoolean());
  }

  /**
   * Reads the source file under stubs/server/files, relative to the working directory, so a
   * download can be compared byte for byte.
   */
  static byte[] served(String name) throws Exception {
    return Files.readAllBytes(new File("stubs/server/files/" + name).toPath());
  }

  /**
   * Grants storage permission, then parses the token into BjyTokenData and builds the video info
   * from fixed course fields (title 课程, period 第一讲, chapter 7, valid time 0) with the caller's
   * fields spliced into the same object. One looper drain lets the request's main-thread steps
   * run.
   */
  void video(String token, String info) {
    shadowOf(ctx).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    app.common.DownloadHelper.requestVideoDownload(activity, JsonHelper.getInstance().fromJson(token, BjyTokenData.class),
        JsonHelper.getInstance().fromJson("{BJYCourseTitle:'课程',BJYCoursePeriodTitle:'第一讲',BJYChapterId:7,BJYCourseValiabeTime:0," + info + "}", BjyVideoInfoBean.class));
    ShadowLooper.idleMainLooper();
  }

  /**
   * Does not grant permission itself, so callers choose whether the page asks for it. The extras
   * give the file URL, name 讲义, parent 一班 with id 3 and classification BJYClassWareFile; the
   * download button is clicked once the page is set up.
   */
  FilePreviewActivity preview(String name) {
    Intent intent = new Intent(ctx, FilePreviewActivity.class).putExtra("fileUrl", server + "/files/" + name).putExtra("fileName", "讲义")
        .putExtra("parentName", "一班").putExtra("parentId", "3").putExtra("downloadClassification", "BJYClassWareFile");
    FilePreviewActivity page = Robolectric.buildActivity(FilePreviewActivity.class, intent).setup().get();
    page.findViewById(R.id.tv_download).performClick();
    ShadowLooper.idleMainLooper();
    return page;
  }

  @Test
  public void previewDownloadsItsFileIntoTheFolderAndRecordsFailures() throws Exception {
    String url = server + "/files/notes.pdf";
    shadowOf(ctx).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    FilePreviewActivity page = preview("notes.pdf");
    // The page's WebView loads the same file URL that is being downloaded.
    assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_native_privacy)).getLastLoadedUrl());
    // A record must already exist when polling starts, because a null from queryFileByUrl would
    // throw here instead of being retried.
    await(() -> app.common.DownloadHelper.queryFileByUrl(url).getStatus() == 1);
    DownloadRecord record = app.common.DownloadHelper.queryFileByUrl(url);
    assertEquals(100, record.getProgress());
    // The classification, parentName and parentId extras from the preview intent must all be
    // copied onto the record.
    assertEquals("BJYClassWareFile 一班 3", record.classification + " " + record.parentName + " " + record.parentId);
    // The file is saved as the fileName extra plus the URL's .pdf extension, here 讲义.pdf, and must
    // match the served file byte for byte.
    assertArrayEquals(served("notes.pdf"), Files.readAllBytes(new File(folder, "讲义.pdf").toPath()));
    assertNull(app.common.DownloadHelper.queryFileByUrl(server + "/files/other.pdf"));

    // The permission granted above still holds, and this download's record is expected to reach
    // STATUS_FAILED.
    preview("missing.pdf");
    await(() -> app.common.DownloadHelper.queryFileByUrl(server + "/files/missing.pdf").getStatus() == DownloadRecord.STATUS_FAILED);
  }

  @Test
  public void refusedPermissionToastsAndStartsNothing() {
    // No permission is granted here, so the page requests it. The test then answers with a denial,
    // using the request code the page itself used.
    FilePreviewActivity page = preview("notes.pdf");
    int code = shadowOf(page).getLastRequestedPermission().requestCode;
    page.onRequestPermissionsResult(code, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
    ShadowLooper.idleMainLooper();
    assertEquals("您需要打开存储权限", ShadowToast.getTextOfLatestToast());
    // The denial must leave the download table empty, so no record was created before the
    // permission result.
    assertTrue(DownloadDatabase.get().where(DownloadRecord.class).findAll().isEmpty());
  }

  @Test
  public void myDownloadsListsTagsIconsAndExpiresAfterTheSync() throws Exception {
    // One file download and video 101 (course type 7) are both completed before the page opens.
    shadowOf(ctx).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    preview("notes.pdf");
    video("{type:'2',video_id:'101',room_id:'0',token:'t'}", "BJYCourseType:7,BJYDownloadVideoId:'101'");
    await(() -> app.common.DownloadHelper.queryVideoById(101).getStatus() == 1);
    MyDownloadActivity page = Robolectric.buildActivity(MyDownloadActivity.class).setup().get();
    LinearLayout list = page.findViewById(R.id.ll_download_list);
    // Waits until there are six rows and row 3 reads 课程（已过期）; both must hold in the same check.
    await(() -> list.getChildCount() == 6 && "课程（已过期）".equals(((TextView) list.getChildAt(3)).getText().toString()));
    String[] texts = {"课程下载", "一班", "[PDF]讲义 已完成", "课程（已过期）", "第一讲 已过期", "资料下载"};
    // Zero means that row's icon is not checked.
    int[] icons = {0, 0, R.drawable.download_type_file, 0, R.drawable.download_type_audio, 0};
    for (int i = 0; i < 6; i++) {
      View row = list.getChildAt(i);
      // A row that is itself a TextView is read as its text; any other row is read as its tv_title
      // and tv_state joined by a space.
      String text = row instanceof TextView t ? t.getText().toString() : ((TextView) row.findViewById(R.id.tv_title)).getText() + " " + ((TextView) row.findViewById(R.id.tv_state)).getText();
      assertEquals(texts[i], text);
      // The icon is compared by the resource id its drawable was created from, taken from the
      // drawable's shadow.
      if (icons[i] != 0) assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.iv_type_icon)).getDrawable()).getCreatedFromResId());
    }
  }

  @Test
  public void videoTypesComeFromTheCourseAndMediaFromThePlatform() throws Exception {
    // Course type 7 gives TYPE_VIDEO_AUDIO and a package file name that replaces the course title
    // as parentName. Course type 4 gives TYPE_VIDEO with parentName 课程. Token type 4 with sub_type
    // huifang and a room gives TYPE_PLAY_BACK.
    video("{type:'2',video_id:'101',room_id:'0',token:'t'}", "BJYCourseType:7,BJYDownloadVideoId:'101',BJYFileClassify:'BJYCoursePackageFile',bJYCoursePackageFileName:'课时包'");
    video("{type:'2',video_id:'102',token:'t'}", "BJYCourseType:4,BJYDownloadVideoId:'102'");
    video("{type:'4',sub_type:'huifang',room_id:'55',token:'t'}", "BJYCourseType:6,BJYDownloadVideoId:'103'");
    // Only video 103 is awaited, yet 102's status is asserted right after, so 102 must also have
    // finished by then.
    await(() -> app.common.DownloadHelper.queryVideoById(103).getStatus() == 1);
    DownloadRecord audio = app.common.DownloadHelper.queryVideoById(101), video = app.common.DownloadHelper.queryVideoById(102);
    assertEquals(FileType.TYPE_VIDEO_AUDIO.name(), audio.fileType);
    assertEquals("课时包", audio.parentName);
    assertEquals(FileType.TYPE_VIDEO.name(), video.fileType);
    assertEquals("课程", video.parentName);
    assertEquals(FileType.TYPE_PLAY_BACK.name(), app.common.DownloadHelper.queryVideoById(103).fileType);
    assertEquals(1, video.getStatus());
    assertArrayEquals(served("lesson.mp4"), Files.readAllBytes(new File(video.filePath).toPath()));
  }

  @Test
  public void tokenRulesStopBeforeATask() {
    // All three calls use video id 104, and the final null check shows that none of them created a
    // record. Type 1 huifang with an empty room toasts 暂无回放, type 4 live shows no toast, and type
    // 2 with an empty video_id toasts 未获取到下载资源.
    video("{type:'1',sub_type:'huifang',room_id:'',token:'t'}", "BJYDownloadVideoId:'104'");
    assertEquals("暂无回放", ShadowToast.getTextOfLatestToast());
    // Clears earlier toasts so the null check that follows concerns only the live call.
    ShadowToast.reset();
    video("{type:'4',sub_type:'live',room_id:'55',token:'t'}", "BJYDownloadVideoId:'104'");
    assertNull(ShadowToast.getLatestToast());
    video("{type:'2',video_id:'',room_id:'0',token:'t'}", "BJYDownloadVideoId:'104'");
    assertEquals("未获取到下载资源", ShadowToast.getTextOfLatestToast());
    assertNull(app.common.DownloadHelper.queryVideoById(104));
  }

  /**
   * Builds a record whose downloadId and chapter id are both the chapter string and whose extra
   * info is JSON holding the given validEndTime. copyToRealmOrUpdate replaces any row with the
   * same key. The returned object is the instance built here, not the copy Realm manages.
   */
  DownloadRecord record(String chapter, int validEndTime) {
    DownloadRecord r = new DownloadRecord();
    r.downloadId = chapter;
    r.chapter = new DownloadRecord.Chapter();
    r.chapter.id = chapter;
    DownloadExtraInfoBean extra = new DownloadExtraInfoBean();
    extra.setValidEndTime(validEndTime);
    r.extraInfo = JsonHelper.getInstance().toJson(extra);
    DownloadDatabase.get().executeTransaction(realm -> realm.copyToRealmOrUpdate(r));
    return r;
  }

  @Test
  public void validityIsForeverAtZeroAndEndsStrictly() {
    int now = ServerTimeManager.getInstance().getServerTime();
    // An end time of 0 is valid forever. An end time equal to now is already invalid, while now +
    // 100 is valid, so a record is valid only while now is less than its end time.
    assertTrue(DownloadHelper.isStillValid(record("1", 0)));
    assertFalse(DownloadHelper.isStillValid(record("2", now)));
    assertTrue(DownloadHelper.isStillValid(record("3", now + 100)));
    // Records ending at 0 and at 1 make isLastValid false; a null list makes it true.
    assertFalse(DownloadHelper.isLastValid(Arrays.asList(record("4", 0), record("5", 1))));
    assertTrue(DownloadHelper.isLastValid(null));
  }

  @Test
  public void syncUpdatesOnlyTheChaptersTheServerNames() throws Exception {
    List<DownloadRecord> records = Arrays.asList(record("7", 5), record("8", 5), record("9", 5));
    // All three chapters start with end time 5. After the sync, chapter 7 holds 1000 and chapter 8
    // holds 0, while chapter 9, which the server reply is expected not to name, keeps 5. Only
    // chapter 7 is awaited; the other two are read straight after.
    DownloadHelper.syncCourseValidEndTime(activity, records);
    await(() -> DownloadHelper.loadExtraInfo(records.get(0)).getValidEndTime() == 1000);
    assertEquals(0, DownloadHelper.loadExtraInfo(records.get(1)).getValidEndTime());
    assertEquals(5, DownloadHelper.loadExtraInfo(records.get(2)).getValidEndTime());
  }

  @Test
  public void typeTables() {
    // Category 1 maps to four types in this order, category 2 to the library type only, and any
    // other category to null.
    assertArrayEquals(new FileType[]{FileType.TYPE_PLAY_BACK, FileType.TYPE_VIDEO, FileType.TYPE_VIDEO_AUDIO, FileType.TYPE_CUSTOM}, DownloadHelper.getFileTypes(1));
    assertArrayEquals(new FileType[]{FileType.TYPE_LIBRARY}, DownloadHelper.getFileTypes(2));
    assertNull(DownloadHelper.getFileTypes(3));
    assertEquals("课时包排课下载", DownloadHelper.getFileTypeName("BJYCoursePackageFile"));
    assertEquals("一对一约课课件下载", DownloadHelper.getFileTypeName("BJYOTOCourseWareFile"));
    assertEquals("班级课件下载", DownloadHelper.getFileTypeName("BJYClassWareFile"));
    assertEquals("课程点播回放下载", DownloadHelper.getFileTypeName("BJYCommonFile"));
    // An unknown classification gives an empty name rather than null.
    assertEquals("", DownloadHelper.getFileTypeName("x"));
    // Pairs of type and expected icon: 2 and 5 give the file icon, 4 and 6 the video icon, 7 and
    // 41 the audio icon, and 3 gives no icon (0).
    int[][] icons = {{2, R.drawable.download_type_file}, {5, R.drawable.download_type_file}, {4, R.drawable.download_type_video},
        {6, R.drawable.download_type_video}, {7, R.drawable.download_type_audio}, {41, R.drawable.download_type_audio}, {3, 0}};
    for (int[] i : icons) assertEquals(i[1], DownloadHelper.getFileTypeIcon(i[0]));
  }
}
