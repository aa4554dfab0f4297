/*
 * Exercises the app shell under Robolectric: the main activity with its splash and React host, the
 * routed web page and the network video page. Pages are reached as in the app, through ARouter
 * navigation. The intent that navigation started is taken from the application shadow and used to
 * build and set up the activity, so extras pass through the router's injection. The checks then
 * read views, shadows and activity state after lifecycle and configuration changes.
 */
package com.dranevia;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dranevia.module.AppActionModule;
import com.dranevia.ui.NativeWebViewActivity;
import com.dranevia.ui.VideoPlayActivity;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.Set;

import rn.ReactNativeManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * Takes the next intent started on the application, or null if there is none. Each call
     * consumes one intent, so it matches the latest navigation only when nothing else is still
     * queued.
     */
    private static Intent routed() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Routes to the network video with a fixed mp4 URL and the given name, then creates, starts
     * and resumes the page from the routed intent.
     */
    private static ActivityController<VideoPlayActivity> openVideo(String name) {
        ARouter.getInstance().build("/public/video_network").withString("videoUrl", "https://example.org/v/movie.mp4").withString("videoName", name).navigation();
        return Robolectric.buildActivity(VideoPlayActivity.class, routed()).setup();
    }

    /**
     * The title bar is taken to be the parent of the title text view, so this is that bar's
     * visibility.
     */
    private static int titleBar(VideoPlayActivity activity) {
        return ((View) activity.getTitleTextView().getParent()).getVisibility();
    }

    @Test
    public void startShowsSplashUntilJsHidesItAndHostsReact() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The splash is the latest dialog, shown while the main activity was being set up.
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());

        ReactContext context = ReactNativeManager.getInstance().getReactContext();
        // The manager's context is the host's current React context, and that context reports the
        // main activity as current.
        assertSame(MainApplication.getApplication().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), context);
        assertSame(main, context.getCurrentActivity());

        ReactInstanceManager host = MainApplication.getApplication().getReactNativeHost().getReactInstanceManager();
        // The sets must match exactly, so an extra or a missing native module or view manager
        // fails the test.
        assertEquals(Set.of("AppActionModule", "AppInfoModule", "AliPayModule"), host.nativeModules.keySet());
        assertEquals(Set.of("RCTBannerManager", "RCTRefreshManager"), host.viewManagers.keySet());
        ((AppActionModule) host.nativeModules.get("AppActionModule")).nativeLinkToReactNativePage();
        // The call from the JS side hides the splash only once queued main-thread work has run,
        // hence the idle.
        ShadowLooper.idleMainLooper();
        assertFalse(splash.isShowing());
    }

    @Test
    public void webPageLoadsUrlTakesTitleAndGoesBackThroughHistory() {
        // The url extra becomes the address the page's WebView loads on setup.
        ARouter.getInstance().build("/public/native_web_view").withString("url", "https://example.org/a.html").navigation();
        NativeWebViewActivity page = Robolectric.buildActivity(NativeWebViewActivity.class, routed()).setup().get();
        WebView webView = page.webView;
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://example.org/a.html", shadow.getLastLoadedUrl());

        // A title reported through the WebView's chrome client replaces the page title.
        shadow.getWebChromeClient().onReceivedTitle(webView, "课程介绍");
        assertEquals("课程介绍", page.getTitleTextView().getText().toString());

        // While the WebView has history, back goes back one step and keeps the page open. With no
        // history, back finishes the page.
        shadow.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadow.setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void videoPlaysTitledByFileNameRotatesAndBackReturnsToPortrait() {
        // With no name given, the title falls back to the last path segment of the URL, here
        // movie.mp4.
        ActivityController<VideoPlayActivity> controller = openVideo(null);
        VideoPlayActivity page = controller.get();
        assertEquals("movie.mp4", page.getTitleTextView().getText().toString());
        assertEquals(BaseVideoView.STATE_STARTED, page.videoView.getState());

        // Switching the qualifiers to landscape and applying the configuration change sets the
        // landscape flag and hides the title bar.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertTrue(page.isLandscape);
        assertEquals(View.GONE, titleBar(page));

        // In landscape, back does not finish the page; it requests portrait, and the portrait
        // change shows the title bar again.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertFalse(page.isLandscape);
        assertEquals(View.VISIBLE, titleBar(page));

        // Pausing the activity pauses the video, and resuming starts it again.
        controller.pause();
        assertEquals(BaseVideoView.STATE_PAUSED, page.videoView.getState());
        controller.resume();
        assertEquals(BaseVideoView.STATE_STARTED, page.videoView.getState());
        // A screen-off broadcast leaves the page open, and back in portrait then finishes it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void routerPassesExtrasToInjectedFields() {
        // Extras on the route reach the intent unchanged. The videoName extra is injected into its
        // field and also used as the title.
        ARouter.getInstance().build("/public/video_network").withString("videoName", "第一课").withInt("id", 7).navigation();
        Intent intent = routed();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("id", 0));
        VideoPlayActivity page = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        assertEquals("第一课", page.videoName);
        assertEquals("第一课", page.getTitleTextView().getText().toString());
    }

    @Test
    public void userPausedVideoStaysPausedAndStoppedVideoReplaysOnResume() {
        ActivityController<VideoPlayActivity> controller = openVideo("第一课");
        VideoPlayActivity page = controller.get();
        // After event -66001, a pause and resume cycle leaves the video paused instead of
        // restarting it.
        page.eventHandler.onAssistHandle(page.videoView, -66001, null);
        controller.pause().resume();
        assertEquals(BaseVideoView.STATE_PAUSED, page.videoView.getState());

        // After event -111, pausing stops the video, and resuming starts it again.
        page.eventHandler.onAssistHandle(page.videoView, -111, null);
        controller.pause();
        assertEquals(BaseVideoView.STATE_STOPPED, page.videoView.getState());
        controller.resume();
        assertEquals(BaseVideoView.STATE_STARTED, page.videoView.getState());

        // Event -104 requests landscape orientation, and event -100 finishes the page.
        page.eventHandler.onAssistHandle(page.videoView, -104, null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        page.eventHandler.onAssistHandle(page.videoView, -100, null);
        assertTrue(page.isFinishing());
    }
}
