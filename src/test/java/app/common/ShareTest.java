/*
 * Drives sharing from a web page activity against a local test server under Robolectric: opening
 * the share dialog, the system share sheet it leads to, poster availability, the missing-host
 * error, and the pure URL and request helpers. setUp points the saved host at a fresh server
 * before each test and clears the logged-in user, so every test starts with a reachable host and
 * no user. Dialogs and toasts are found through Robolectric shadows after await polls for them,
 * because the share info arrives asynchronously.
 */
package app.common;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevia.R;
import com.dranevia.bean.user.UserInfoBean;
import com.dranevia.ui.NativeWebViewActivity;
import com.dranevia.widget.dialog.CommonShareDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.common.ShareHelper.ShareRequest;
import app.common.ShareHelper.ShareSubscriber;
import com.dranevia.bean.ClockActivityBean;
import http.BaseResponse;
import server.AppServer;
import settings.AppSettings;

import static app.common.ShareHelper.*;
import static com.dranevia.module.ModulesTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    final Gson gson = new Gson();
    NativeWebViewActivity page;
    String server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        AppSettings.saveHost(server + "/");
        page = Robolectric.buildActivity(NativeWebViewActivity.class, new Intent().putExtra("url", "about:blank")).setup().get();
        // Cleared because requestKinds sets a current user, and this static field would otherwise
        // carry into later tests.
        UserLoginManager.currentUser = null;
    }

    /**
     * Depth-first collection of visible TextViews into out, used to read every label the share
     * dialog shows.
     */
    static List<TextView> texts(View v, List<TextView> out) {
        if (v instanceof TextView t && v.isShown()) out.add(t);
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        return out;
    }

    @Test
    public void shareUrlAsksServerThenSharesItsInfoThroughTheSystemSheet() throws Exception {
        String url = server + "/news-detail?id=7&u_id=1";
        ShareHelper.shareUrl(page, url);
        // Waits for the dialog because the share info is fetched from the server before it
        // appears.
        await(() -> ShadowDialog.getLatestDialog() instanceof CommonShareDialog);
        List<String> shown = new ArrayList<>();
        TextView wechat = null;
        for (TextView t : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())) {
            shown.add(t.getText().toString());
            if (t.getText().toString().equals("微信")) wechat = t;
        }
        // The dialog for this link must offer neither the other-apps entry nor the poster entry;
        // the list of shown labels becomes the failure message.
        assertFalse(shown.toString(), shown.contains("其他应用") || shown.contains("海报"));
        // wechat stays null, and this call throws, if no label matches.
        wechat.performClick();

        // The click must start a chooser wrapping an ACTION_SEND intent whose text is two lines of
        // share info from the server followed by the original URL.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("春季新课上线\n名师直播课限时开放\n" + url, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void clockPosterFollowsASchoolSwitchAndNoHostEndsInTheErrorToast() throws Exception {
        String url = server + "/clockin/5";
        ShareHelper.shareUrl(page, url);
        await(() -> ShadowDialog.getLatestDialog() instanceof CommonShareDialog);
        Dialog first = ShadowDialog.getLatestDialog();
        // Switching the host to a second server between the two shares checks that the poster
        // state comes from the current host, not from the first answer.
        AppSettings.saveHost(AppServer.start() + "/");
        ShareHelper.shareUrl(page, url);
        // Compares with the first dialog so the wait ends only when the second share has shown its
        // own dialog.
        await(() -> ShadowDialog.getLatestDialog() != first);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_poster).getVisibility());

        // With no host saved, shareLink must end in the toast saying no server address is set.
        AppSettings.saveHost(null);
        ShareHelper.shareLink(page, "9", null);
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("未设置服务器地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void routesAndQueries() throws Exception {
        // A route type needs a segment after the route name; a bare /clockin maps to the empty
        // string.
        assertEquals(TYPE_POST, getRouteType("/class-group/post-detail/9"));
        assertEquals(TYPE_CLOCKIN, getRouteType("/clockin/3"));
        assertEquals("", getRouteType("/clockin"));
        // A missing or empty parameter gives an empty string; with no query the last path segment
        // is used instead, e.g. 42 from /news-detail/42, and a trailing slash gives empty.
        assertEquals("7", getQueryParam("id", "https://h.cn/news-detail?id=7&u_id=1"));
        assertEquals("", getQueryParam("x", "https://h.cn/news-detail?id=7&u_id=1"));
        assertEquals("", getQueryParam("id", "https://h.cn/news-detail?id=&u_id=1"));
        assertEquals("42", getQueryParam("id", "https://h.cn/news-detail/42"));
        assertEquals("", getQueryParam("id", "https://h.cn/news-detail/"));
        // Only absolute URLs with a share route qualify; a bare path does not.
        assertTrue(isShareRoute("https://h.cn/goods-detail?id=1"));
        assertFalse(isShareRoute("https://h.cn/home"));
        assertFalse(isShareRoute("/goods-detail"));
        // A course period URL is recognised from the from=periods-detail query, not from the path.
        assertTrue(isCoursePeriodUrl("https://h.cn/home?from=periods-detail"));
        assertFalse(isCoursePeriodUrl("https://h.cn/news-detail"));
    }

    @Test
    public void requestKinds() {
        ShareRequest r = new ShareRequest();
        r.type = "";
        assertTrue(r.isDefaultType());
        r.type = TYPE_NEWS;
        assertFalse(r.isDefaultType() || r.isOthersPost() || r.hasPosterImage());
        // With no logged-in user a post with any userId counts as someone else's; once the current
        // user's id equals it, it no longer does.
        r.type = TYPE_POST;
        r.userId = "1";
        assertTrue(r.isOthersPost());
        UserLoginManager.currentUser = gson.fromJson("{\"id\":1}", UserInfoBean.class);
        assertFalse(r.isOthersPost());
        r.posterImg = "p.png";
        assertTrue(r.hasPosterImage());
    }

    @Test
    public void urlCacheDropsTheEarliestPastTwenty() throws Exception {
        // Cleared first because URL_CACHE is static; 21 insertions (0 through 20) then leave 20
        // entries with the first one gone, showing eviction of the earliest entry at a bound of
        // 20.
        URL_CACHE.clear();
        for (int i = 0; i <= 20; i++) toUrlCached("https://h.cn/" + i);
        assertEquals(20, URL_CACHE.size());
        assertFalse(URL_CACHE.containsKey("https://h.cn/0"));
        assertTrue(URL_CACHE.containsKey("https://h.cn/20"));
    }

    /**
     * Feeds a clock-activity answer, or an error when clockJson is null, straight into the poster
     * callback and returns the poster image the request ends with; the poster entry's visibility
     * must agree with hasPosterImage.
     */
    String poster(String clockJson) {
        ShareRequest r = new ShareRequest();
        r.type = TYPE_CLOCKIN;
        r.posterImg = "old.png";
        ShareSubscriber.PosterCallback callback = new ShareSubscriber.PosterCallback(new ShareSubscriber(r, page, null), null);
        if (clockJson == null) callback.onError(new Exception("offline"));
        else callback.onSuccess(gson.fromJson(clockJson, TypeToken.getParameterized(BaseResponse.class, ClockActivityBean.class).getType()));
        assertEquals(r.hasPosterImage(), ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_poster).getVisibility() == View.VISIBLE);
        return r.posterImg;
    }

    @Test
    public void posterFollowsTheClockActivity() {
        // hasPost true takes the server's image, false or a failed request clears it, and a
        // non-200 code keeps the old one.
        assertEquals("new.png", poster("{\"code\":200,\"data\":{\"hasPost\":true,\"posterImg\":\"new.png\"}}"));
        assertEquals("", poster("{\"code\":200,\"data\":{\"hasPost\":false,\"posterImg\":\"new.png\"}}"));
        assertEquals("old.png", poster("{\"code\":500}"));
        assertEquals("", poster(null));
    }
}
