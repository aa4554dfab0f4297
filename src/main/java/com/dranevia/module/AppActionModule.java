/*
 * Exposes native Android actions to React Native JavaScript through one bridge module: login
 * authorization, loading dialogs, badge count, an eye-protection overlay, user and host storage,
 * video SDK setup, video and file downloads, page routing, cache handling, update checks and fixed
 * app values. Methods marked as blocking synchronous run on the JS thread and hand their value
 * back directly, while the others run asynchronously and return nothing or settle a Promise.
 * Several methods rely on shared singletons: initBjySdk configures DownloadManager with the saved
 * user's id and the path from getVideoDownLoadPath, and downloadFileInfo checks
 * isValidateCompleteItemWithFileUrl before queuing a file. UI work is moved to the main thread
 * through runOnUiThread or RxJava schedulers.
 */
package com.dranevia.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baijiayun.livecore.LiveSDK;
import com.dranevia.MainActivity;
import com.dranevia.MainApplication;
import com.dranevia.R;
import com.dranevia.bean.BjyTokenData;
import com.dranevia.bean.BjyVideoInfoBean;
import com.dranevia.bean.FileInfoBean;
import com.dranevia.bean.SwitchSchoolBean;
import com.dranevia.bean.DownloadExtraInfoBean;
import com.dranevia.bean.file.IFileInfo;
import com.dranevia.bean.user.UserInfoBean;
import com.dranevia.helper.update.UpdateHelper;
import com.dranevia.service.ScreenStatusReceiver;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import config.ServerConfig;

import androidx.annotation.NonNull;

import java.io.File;

import utils.AppContext;
import utils.CacheUtils;
import util.StringUtils;
import util.ToastUtils;

import app.common.DialogFactory;
import app.common.DownloadHelper;
import app.common.EventEmitter;
import common.EyeProtectManager;
import app.common.JsonHelper;
import app.common.LoadingHelper;
import common.ReadableMapUtils;
import common.RecordedEventManager;
import app.common.UserLoginManager;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.schedulers.Schedulers;

import player.FloatVideoManager;

import log.Logger;

import download.DownloadManager;

import token.DownloadTokenManager;

import settings.AppSettings;

import sdk.SdkConfig;

import updater.UpdateCallback;

import manager.ActivityStack;
import manager.BadgeManager;

import upgrade.UpdateInfo;

import model.DownloadItem;

import auth.AuthHelper;

public class AppActionModule extends ReactContextBaseJavaModule {
  private static final String TAG = "AppActionModule";

  public AppActionModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @NonNull
  @Override
  public String getName() {
    // JavaScript looks the module up by this exact name, so changing it breaks every JS caller.
    return "AppActionModule";
  }

  @ReactMethod
  public void authorLogin(int type, final Promise promise) {
    // The Promise is handed to AuthHelper, so the JS result is settled there and not in this
    // method; type is passed through unchanged.
    new AuthHelper(getCurrentActivity(), type, promise).authorize();
  }

  @ReactMethod
  public void deleteOauth(int type, final Promise promise) {
    new AuthHelper(getCurrentActivity(), type, promise).deauthorize();
  }

  @ReactMethod
  public void showLoadingDialog() {
    LoadingHelper.showLoading("加载中");
  }

  @ReactMethod
  public void hideLoadingDialog() {
    LoadingHelper.dismissLoading();
  }

  @ReactMethod
  public void setBadgerNumber(int number) {
    BadgeManager.getInstance().setNumber(number);
  }

  @ReactMethod
  public void setBadgerEnable(boolean enable) {
    BadgeManager.getInstance().setEnabled(enable);
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String getEyeProtect() {
    // Reads the saved flag, reinitializes the overlay manager with it when an activity exists,
    // then reapplies it through switchEyeProtect, which saves it again; the return is the string
    // "true" or "false" because the boolean is concatenated with an empty string.
    boolean eye = AppSettings.isEyeProtect();
    Activity activity = getCurrentActivity();
    if (activity != null) {
      EyeProtectManager.getInstance().setEnabled(eye).init(activity.getApplication());
    }

    switchEyeProtect(eye);
    return eye + "";
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @SuppressLint("CheckResult")
  public void switchEyeProtect(boolean eye) {
    final Activity activity = getCurrentActivity();
    // Without a current activity nothing is saved or shown, so the stored flag stays as it was.
    if (activity == null) {
      return;
    }

    // subscribeOn the main thread moves the save and the enable or disable onto the main thread,
    // where the overlay must be changed, so the change lands after this synchronous call has
    // already returned.
    Observable.just(eye)
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe(new Consumer<Boolean>() {
        @Override
        public void accept(Boolean eye) throws Exception {
          AppSettings.saveEyeProtect(eye);
          if (eye) {
            EyeProtectManager.getInstance().enable(activity);
          } else {
            EyeProtectManager.getInstance().disable(activity);
          }
        }
      });
  }

  @ReactMethod
  public void initProtectEye(String color, boolean enable) {
    int backgroundColor;
    // A color string that Color.parseColor cannot read falls back to the fixed translucent color,
    // so the overlay is still initialized.
    try {
      backgroundColor = Color.parseColor(color);
    } catch (Exception e) {
      e.printStackTrace();
      backgroundColor = Color.parseColor("#26C9AC54");
    }

    EyeProtectManager.getInstance()
      .setEnabled(enable)
      .setColor(backgroundColor)
      .init((Application) getReactApplicationContext().getApplicationContext());

  }


  @ReactMethod(isBlockingSynchronousMethod = true)
  public void saveInfo(String params) {
    // Gson yields null for a null or empty string, and that null is passed to saveUser as is.
    UserInfoBean userInfo = new Gson().fromJson(params, UserInfoBean.class);
    UserLoginManager.getInstance().saveUser(userInfo);
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public void saveSwitchSchoolInfo(String params) {
    Logger.info(TAG + " saveSwitchSchoolInfo json : " + params);
    if (StringUtils.isEmpty(params)) {
      return;
    }

    SwitchSchoolBean switchSchoolBean = new Gson().fromJson(params, SwitchSchoolBean.class);
    // Empty input, a null parse result or an empty pc leave the saved host untouched.
    if (switchSchoolBean == null || StringUtils.isEmpty(switchSchoolBean.getPc()))
      return;

    String pc = switchSchoolBean.getPc();
    if (!pc.startsWith("http://") && !pc.startsWith("https://")) {
      if (!pc.endsWith("/")) {
        pc += "/";
      }
      pc = "https://" + pc;
    } else {
      // 已经存在链接头, 只保证后面带/
      if (!pc.endsWith("/")) {
        pc += "/";
      }
    }
    AppSettings.saveHost(pc);
  }


  @ReactMethod
  public void initBjySdk(final ReadableMap reactMap) {
    Logger.info(TAG + " initBjySdk ReadableMap : " + reactMap);
    // The setup runs inside a Runnable on the UI thread of the current activity, which must be
    // non-null when this is called.
    getCurrentActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        String domain = ReadableMapUtils.getString(reactMap, "domain");
        Logger.info(TAG + " -------initBjySdk : " + domain);
        // A missing domain falls back to the same constant that getPlayDomianAppId returns.
        if (TextUtils.isEmpty(domain)) {
          domain = "YOUR_BJY_DOMAIN";
        }
        Logger.info(TAG + " ++++++++initBjySdk : " + domain);

        UserInfoBean userInfo = UserLoginManager.getInstance().getUser();
        // With no saved user the id is "-1", so downloads are still registered under some uid.
        final String userId = String.valueOf(userInfo != null ? userInfo.getId() : -1);
        Log.d(TAG, "initBjySdk: "+userId);
        // The same domain goes into the live SDK prefix and into the download config, keeping both
        // consistent.
        LiveSDK.customEnvironmentPrefix = domain;
        SdkConfig.Builder configBuilder = new SdkConfig.Builder(getCurrentActivity());
        configBuilder.setUserId(userId);
        configBuilder.setDomain(domain);
        // DownloadManager is initialized with the directory from getVideoDownLoadPath before the
        // uid is set; updateDownloadUid can replace that uid later.
        DownloadManager.init(configBuilder
          .setDownloadPath(getVideoDownLoadPath())
          .build());

        DownloadManager.setUid(userId);
      }
    });
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public WritableMap getBjyPlaySDKVersion() {
    // Reports fixed version strings under the keys live_ui, live_core, on_demand_core,
    // on_demand_ui and replay, logging each first; nothing is queried from the SDKs.
    WritableMap map = Arguments.createMap();
    String bjySdkLiveCore = "4.18.0";
    String bjySdkLiveUi = "4.18.0";
    String bjySdkDemandCore = "4.18.0";
    String bjySdkDemandUi = "4.18.0";
    String bjySdkReplay = "4.18.0";

    Logger.info(TAG + " getBjyPlaySDKVersion bjySdkLiveCore : " + bjySdkLiveCore);
    Logger.info(TAG + " getBjyPlaySDKVersion bjySdkLiveUi : " + bjySdkLiveUi);
    Logger.info(TAG + " getBjyPlaySDKVersion bjySdkDemandCore : " + bjySdkDemandCore);
    Logger.info(TAG + " getBjyPlaySDKVersion bjySdkDemandUi : " + bjySdkDemandUi);
    Logger.info(TAG + " getBjyPlaySDKVersion bjySdkReplay : " + bjySdkReplay);

    map.putString("live_ui", bjySdkLiveUi);
    map.putString("live_core", bjySdkLiveCore);
    map.putString("on_demand_core", bjySdkDemandCore);
    map.putString("on_demand_ui", bjySdkDemandUi);
    map.putString("replay", bjySdkReplay);
    return map;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public void downloadVideoInfo(final String mVideoBeanStr, final String token) {
    // Both JSON strings must parse to objects, since videoInfoBean is read right after queuing the
    // download.
    BjyTokenData mBean = JsonHelper.getInstance().fromJson(token, BjyTokenData.class);
    BjyVideoInfoBean videoInfoBean = JsonHelper.getInstance().fromJson(mVideoBeanStr, BjyVideoInfoBean.class);
    DownloadHelper.requestVideoDownload(getCurrentActivity(), mBean, videoInfoBean);

    WritableMap map = Arguments.createMap();
    map.putString("BJYDownloadVideoId", videoInfoBean.getBJYDownloadVideoId());
    map.putInt("BJYChapterId", videoInfoBean.getBJYChapterId());
    // The event carries the video id and chapter id so JS can refresh that item's download state.
    EventEmitter.emitEvent("downLoadManagerPropertyChange", map);
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public void downloadFileInfo(final String mjSonStr) {
    // Files without a URL and files whose download is already complete stop here with a toast;
    // otherwise the download is queued on the UI thread.
    final FileInfoBean fileInfo = JsonHelper.getInstance().fromJson(mjSonStr, FileInfoBean.class);

    if (TextUtils.isEmpty(fileInfo.getFileUrl())) {
      ToastUtils.showMessage("请配置课件");
      return;
    }

    String complete = isValidateCompleteItemWithFileUrl(fileInfo.getFileUrl());
    if ("1".equals(complete)) {
      ToastUtils.showMessage("已添加到下载，可到“个人中心-我的下载”查看");
      return;
    }

    getCurrentActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Adapts the parsed bean to IFileInfo: course-package files use the secondary name as
        // parent name and others the file name, while the file name shown comes from getClassName
        // and the parent id from the course id.
        DownloadHelper.requestFileDownload(getCurrentActivity(), new IFileInfo() {
          @Override
          public String getParentName() {
            return "BJYCoursePackageFile".equals(fileInfo.getFileType()) ?
              fileInfo.getSecFileName() : fileInfo.getFileName();
          }

          @Override
          public String getDownloadClassification() {
            return fileInfo.getFileType();
          }

          @Override
          public DownloadExtraInfoBean getDownloadExtraInfo() {
            // Each request gets a new, empty extra-info bean.
            return new DownloadExtraInfoBean();
          }

          @Override
          public String getFileName() {
            return fileInfo.getClassName();
          }

          @Override
          public String getFileUrl() {
            return fileInfo.getFileUrl();
          }

          @Override
          public String getParentId() {
            return fileInfo.getCourseId();
          }
        });
        // Shown right after the request call in the same Runnable, whatever requestFileDownload
        // does with the request.
        ToastUtils.showMessage("已开始下载，可到“个人中心-我的下载”查看");
      }
    });
  }


  @ReactMethod(isBlockingSynchronousMethod = true)
  public String isValidateCompleteItemWithVideoId(String videoID, String fileId) {
    String result = "0";
    DownloadItem mItem = DownloadHelper.queryVideoById(Long.parseLong(videoID));
    if (mItem != null && mItem.getStatus() == DownloadItem.STATUS_COMPLETE) { // 下载完成
      result = "1";
    }
    return result;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String isValidateDownloadingItemWithVideoId(String videoID, String fileId) {
    String result = "0";
    DownloadItem mItem = DownloadHelper.queryVideoById(Long.parseLong(videoID));
    if (mItem != null && mItem.getStatus() == DownloadItem.STATUS_DOWNLOADING) {
      result = "1";
    }
    return result;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public int getValidateDownloadingProgressWithVideoId(String videoID, String fileId) {
    int progress = 0;
    // The record is looked up twice, once for the null test and once for the progress; 0 is
    // returned when none exists.
    if (DownloadHelper.queryVideoById(Long.parseLong(videoID)) != null)
      progress = DownloadHelper.queryVideoById(Long.parseLong(videoID)).getProgress();
    return progress;
  }

  // 课件
  @ReactMethod(isBlockingSynchronousMethod = true)
  public String isValidateCompleteItemWithFileUrl(String fileUrl) {
    String result = "0";
    DownloadItem mItem = DownloadHelper.queryFileByUrl(fileUrl);
    if (mItem != null && mItem.getStatus() == DownloadItem.STATUS_COMPLETE) { // 下载完成
      result = "1";
    }
    return result;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String isValidateDownloaingItemWithFileUrl(String fileUrl) {
    // Counterpart of the file completion check, testing for the downloading status.
    String result = "0";
    DownloadItem mItem = DownloadHelper.queryFileByUrl(fileUrl);
    if (mItem != null && mItem.getStatus() == DownloadItem.STATUS_DOWNLOADING) {
      result = "1";
    }
    return result;
  }

  @ReactMethod
  public void nativeLinkToReactNativePage() {
    Activity activity = getCurrentActivity();
    // Only MainActivity holds the splash dialog, so any other activity is left as it is.
    if (activity != null && activity instanceof MainActivity) {
      ((MainActivity) activity).hideSplashDialog();
    }
  }

  @ReactMethod
  public void toNativeAndroidEBook(String title, String uri, String token, String schoolId) {
    Logger.info(TAG + " toNativeAndroidEBook url : " + uri + "，schoolId : " + schoolId);

    // Passes title, url, token and schoolId to the routed book web view as string extras under
    // those same keys.
    ARouter.getInstance()
      .build("/public/book_web_view")
      .withString("title", title)
      .withString("url", uri)
      .withString("token", token)
      .withString("schoolId", schoolId)
      .navigation();
  }

  @ReactMethod
  public void logout() {
    UserLoginManager.getInstance().clearUser();
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public void toPage(String uri, ReadableMap paramsMap) {
    // Maps a JS route name to a native route and does nothing for unknown names; library/detail
    // reads id as an int, while preview/detail reads it as a string.
    if ("library/detail".equals(uri)) {
      int id = ReadableMapUtils.getInt(paramsMap, "id");
      ARouter.getInstance()
        .build("/path/library")
        .withInt("libraryId", id)
        .navigation();
    } else if ("download/my_downloaded".equals(uri)) {
      ARouter.getInstance()
        .build("/download/my_download")
        .navigation();
    } else if ("preview/detail".equals(uri)) {
      String url = ReadableMapUtils.getString(paramsMap, "uri");
      String title = ReadableMapUtils.getString(paramsMap, "title");
      String className = ReadableMapUtils.getString(paramsMap, "className");
      int fileType = ReadableMapUtils.getInt(paramsMap, "warkType");
      String id = ReadableMapUtils.getString(paramsMap, "id");
      String downloadClassification = ReadableMapUtils.getString(paramsMap, "fileType");
      // The JS keys are renamed here: uri to fileUrl, title to fileName, className to parentName,
      // warkType to fileType, id to parentId and fileType to downloadClassification.
      ARouter.getInstance()
        .build("/path/file_preview")
        .withString("fileUrl", url)
        .withString("fileName", title)
        .withString("parentName", className)
        .withInt("fileType", fileType)
        .withString("parentId", id)
        .withString("downloadClassification", downloadClassification)
        .navigation();
    }

  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String getCacheSize() {
    // An empty string is returned when the size cannot be computed.
    String cache = "";
    try {
      cache = CacheUtils.getCacheSize(AppContext.getContext());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return cache;
  }

  @ReactMethod
  public void clearCache() {
    // Clearing runs on an io thread and the toast appears on the main thread after onNext; onError
    // is empty, so a failed clear shows nothing.
    Observable.create(new ObservableOnSubscribe<Object>() {
      @Override
      public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        CacheUtils.clearCache(AppContext.getContext());
        // The emitter is sent as the item only to fire onNext; its value is never read.
        emitter.onNext(emitter);
      }
    }).subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Observer<Object>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(Object o) {
          ToastUtils.show(AppContext.getContext(), "已清除缓存");
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
      });
  }

  @ReactMethod
  public void checkAppUpdate() {
    // UpdateHelper is initialized on each call before checking; only a failure or an
    // already-latest result is reported here, and the other callbacks are empty.
    UpdateHelper.init(ServerConfig.getBaseUrl(), MainApplication.getApplication());
    UpdateHelper.checkUpdate(new UpdateCallback() {
      @Override
      public void onStart() {

      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onError(Throwable error) {
        ToastUtils.show(MainApplication.getApplication(), "检查更新失败");
      }

      @Override
      public void onLatestVersion() {
        // Any exception while building or showing the dialog is caught here; if the version lookup
        // fails the message starts with an empty version.
        try {
          String version = "";
          try {
            version = UpdateHelper.getVersionName(getReactApplicationContext());
          } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
          }

          DialogFactory.createToast(ActivityStack.getInstance().getTopActivity())
            .setTitle("当前版本")
            .setMessage(version + "当前版本为最新版本")
            .setPositiveButton(R.string.common_confirm)
            .show();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onUpdateAvailable(UpdateInfo updateInfo) {

      }

      @Override
      public void onDownloading(UpdateInfo updateInfo) {

      }
    });
  }

  @ReactMethod
  public void goToAppScore() {
    try {
      // Opens the store page through the market: scheme; FLAG_ACTIVITY_NEW_TASK is needed because
      // the start comes from an application context, and when no app handles the intent the catch
      // shows a toast.
      Uri uri = Uri.parse("market://details?id=" + AppContext.getContext().getPackageName());
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      AppContext.getContext().startActivity(intent);
    } catch (Exception e) {
      Toast.makeText(AppContext.getContext(), "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
      e.printStackTrace();
    }
  }

  @ReactMethod
  public void configApprecordedResponseEvent(String event) {
    // Empty or non-numeric strings are ignored and leave the earlier response event in place; "3"
    // sets 3.
    if (StringUtils.isEmpty(event)) {
      return;
    }
    try {
      int responsiveEvent = Integer.parseInt(event);
      RecordedEventManager.getInstance().setResponseEvent(responsiveEvent);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
  }

  public String getVideoDownLoadPath() {
    String savePath = null;
    // Prefers the app-specific external FileDownload directory of the current activity, which must
    // be non-null.
    File externalFilesDir = getCurrentActivity().getExternalFilesDir("FileDownload");
    if (externalFilesDir != null) {
      savePath = externalFilesDir.getAbsolutePath();
    }

    // 外部文件目录不可用时, 退回到外部存储下的应用数据目录
    if (TextUtils.isEmpty(savePath) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      savePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.example.courseapp/files/";
    }
    return savePath;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String getBuglyAppId() {
    // A fixed literal; nothing is read at runtime.
    return "YOUR_BUGLY_APP_ID";
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String getWechatShareId() {
    return "YOUR_WECHAT_APP_ID";
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String getVersionName() {
    // Empty when the package lookup fails.
    String versionName = "";
    try {
      versionName = UpdateHelper.getVersionName(getReactApplicationContext());
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    return versionName;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public int getVersionCode() {
    // 0 when the package lookup fails.
    int versionCode = 0;
    try {
      versionCode = UpdateHelper.getVersionCode(getReactApplicationContext());
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    return versionCode;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String getPlayDomianAppId() {
    return "YOUR_BJY_DOMAIN";
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String getDeviceId() {
    // Returns the push agent's registration id; AppInfoModule.getDeviceId returns the same value.
    return PushAgent.getInstance(getReactApplicationContext()).getRegistrationId();
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String getAppName() {
    return "示例学堂";
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String getAppNetworkHost() {
    // Read from ServerConfig at each call.
    return ServerConfig.getAppHost();
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String getSiteNetworkHost() {
    return ServerConfig.getSiteHost();
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String isSaasSchool() {
    // Always "0".
    return "0";
  }

  @ReactMethod
  public void updateDownloadUid(String uid) {
    // Replaces the uid that initBjySdk set at its end.
    DownloadManager.setUid(uid);
  }

  @ReactMethod
  public void reactNativeLinkToMainSuccess() {
    // UpdateHelper is initialized again before notifying, as checkAppUpdate does, so the
    // notification does not depend on call order.
    UpdateHelper.init(ServerConfig.getBaseUrl(), MainApplication.getApplication());
    UpdateHelper.notifyMainSuccess();
  }

  @ReactMethod
  public void configDownloadRequestToken(String token) {
    // Stored in a shared singleton for later download requests.
    DownloadTokenManager.getInstance().setToken(token);
  }

  @ReactMethod
  public void closeFloatVideoPlayerView() {
    // Closing the floating player and unregistering the screen receiver happen together on the UI
    // thread; a current activity is required.
    getCurrentActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        FloatVideoManager.close();
        ScreenStatusReceiver.getInstance().unregister(getReactApplicationContext());
      }
    });
  }

}
