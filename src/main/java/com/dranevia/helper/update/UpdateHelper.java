/*
 * Keeps the base URL and application in static fields, so init must run before checkUpdate.
 * checkUpdate fetches on an IO thread with a new OkHttpClient and parses the response's data
 * object into UpdateInfo with Gson. It then compares version codes on the main thread and reports
 * through the callback, ending with onComplete on both the success and the error path. The dialog
 * goes on whichever activity ActivityStack reports on top when the result arrives.
 */
package com.dranevia.helper.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.dranevia.R;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import manager.ActivityStack;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import updater.UpdateCallback;
import upgrade.UpdateInfo;

/**
 * 应用更新：向服务器要最新版本，版本号比本机新就弹更新框，点更新用浏览器打开下载地址
 */
public class UpdateHelper {
    private static String baseUrl;
    private static Application application;

    public static void init(String baseUrl, Application application) {
        UpdateHelper.baseUrl = baseUrl;
        UpdateHelper.application = application;
    }

    @SuppressLint("CheckResult")
    public static void checkUpdate(UpdateCallback callback) {
        // onStart fires synchronously on the caller's thread, before the request is made.
        callback.onStart();
        Observable.fromCallable(UpdateHelper::requestLatest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // Only version codes are compared: a server 12 against an installed 11 shows
                    // the dialog, while 11 against 11 reports the latest version.
                    if (info.versionCode > getVersionCode(application)) {
                        // The dialog is shown first, so onUpdateAvailable runs while it is already
                        // up.
                        showUpdateDialog(info, callback);
                        callback.onUpdateAvailable(info);
                    } else {
                        callback.onLatestVersion();
                    }
                    callback.onComplete();
                }, error -> {
                    // Network failures, non-2xx responses and parse errors all arrive here, and
                    // onComplete still follows.
                    callback.onError(error);
                    callback.onComplete();
                });
    }

    /**
     * 启动进入首页后静默检查：只有新版本时才弹框
     */
    public static void notifyMainSuccess() {
        // The anonymous callback overrides nothing. Any reaction beyond the dialog that
        // checkUpdate shows comes from UpdateCallback's own implementations.
        checkUpdate(new UpdateCallback() {
        });
    }

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        // The int versionCode field is deprecated, hence the suppression. Its value is what
        // checkUpdate compares against the server's versionCode.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    private static UpdateInfo requestLatest() throws IOException {
        // resolve treats the path as relative: a base path ending in /v1/ becomes
        // /v1/api/app/version, while one without a trailing slash loses its last segment. An
        // unparsable base URL makes HttpUrl.get throw, which takes the error path.
        Request request = new Request.Builder().url(HttpUrl.get(baseUrl).resolve("api/app/version")).build();
        // try-with-resources closes the response on both success and failure, releasing its
        // connection.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // Only the data member of the top-level object is mapped. If data is missing, Gson
            // returns null, and fromCallable turns that null into an error.
            return new Gson().fromJson(JsonParser.parseString(response.body().string()).getAsJsonObject().get("data"), UpdateInfo.class);
        }
    }

    private static void showUpdateDialog(UpdateInfo info, UpdateCallback callback) {
        // Taken when the result arrives, which may be a different activity from the one that
        // started the check.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_title, info.versionName))
                .setMessage(info.content)
                .setPositiveButton(R.string.update_now, (dialog, which) -> {
                    // Any app that handles ACTION_VIEW for the URL receives it. onDownloading
                    // fires right after the launch, not when a download finishes.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl)));
                    callback.onDownloading(info);
                })
                .setNegativeButton(R.string.update_later, null)
                .show();
    }
}
