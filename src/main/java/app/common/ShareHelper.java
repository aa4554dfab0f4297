/*
 * Fetches share content for an in-app route or link and shows the share dialog. A route URL is
 * parsed for its id and u_id query values and matched by path prefix against ROUTE_TYPES to get a
 * share type; sendShareRequest asks ShareApi for the share info and ShareSubscriber receives it.
 * For the clock-in type the subscriber first loads the clock activity to pick a poster image, then
 * shows the dialog, whose click handler passes url, title and detail to ShareModule. Parsed URLs
 * are kept in a small shared cache.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranevia.R;
import com.dranevia.base.BaseAppActivity;
import com.dranevia.bean.ClockActivityBean;
import com.dranevia.bean.share.ShareInfo;
import com.dranevia.bean.user.UserInfoBean;
import com.dranevia.widget.dialog.CommonShareDialog;

import api.ShareApi;

import bridge.ShareModule;

import http.HttpManager;

import log.Logger;

import http.BaseObserver;
import http.BaseResponse;

import rxlife.RxLifecycleUtils;

import share.SharePlatform;

import util.ToastUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 统一的分享
 */
public class ShareHelper {
    /**
     * Share type codes passed with each share request; route prefixes map to them in ROUTE_TYPES.
     */
    public static final String TYPE_GOODS = "1";
    public static final String TYPE_SHARE = "2";
    public static final String TYPE_NEWS = "3";
    public static final String TYPE_POST = "4";
    public static final String TYPE_TEACHER = "5";
    public static final String TYPE_COURSE_PACKAGE = "7";
    public static final String TYPE_PERIOD = "6";
    public static final String TYPE_CLOCKIN = "8";

    /**
     * Insertion-ordered cache of parsed URLs keyed by the raw string; when a 21st entry is added
     * the oldest inserted one is dropped, so it holds at most 20.
     */
    public static LinkedHashMap<String, URL> URL_CACHE = new LinkedHashMap<String, URL>() {
        @Override
        public boolean removeEldestEntry(Map.Entry eldest) {
            return size() > 20;
        }
    };

    /**
     * No key is a prefix of another, so the HashMap's unspecified iteration order never changes
     * which type a path gets.
     */
    public static final Map<String, String> ROUTE_TYPES = new HashMap<String, String>() {{
        put("/goods-detail", TYPE_GOODS);
        put("/news-detail", TYPE_NEWS);
        put("/post-detail", TYPE_POST);
        put("/class-group/post-detail", TYPE_POST);
        put("/teacher", TYPE_TEACHER);
        put("/course-package-detail", TYPE_COURSE_PACKAGE);
        put("/periods-detail", TYPE_PERIOD);
        put("/clockin/", TYPE_CLOCKIN);
    }};

    /**
     * 普通分享
     *
     * @param context Context
     * @param url     分享的路由url
     */
    public static void shareUrl(Context context, String url) {
        // Plain mode with an empty poster image.
        shareUrlTyped(context, url, "", ShareRequest.MODE_PLAIN);

    }

    /**
     * 指定海报和模式的分享
     *
     * @param context   Context
     * @param value     路由
     * @param posterImg 海报
     * @param scene     模式
     */
    public static void shareUrlTyped(Context context, String value, String posterImg, int scene) {
        // Any failure, such as a malformed URL, is only logged and no request is sent.
        try {
            ShareRequest request = new ShareRequest();
            request.url = value;
            request.id = getQueryParam("id", value);
            request.userId = getQueryParam("u_id", value);
            // The path prefix decides the type, e.g. path "/teacher/9" gives TYPE_TEACHER ("5"),
            // and an unmatched path gives "".
            request.type = getRouteType(toUrlCached(value).getPath());
            request.posterImg = posterImg;
            request.scene = scene;
            sendShareRequest(context, request, null);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    public static void shareUrlWithTitle(Context context, String value, String title) {
        // The title is stored as posterImg, so a non-empty title makes hasPosterImage true and
        // that flag is passed to the dialog.
        shareUrlTyped(context, value, title, ShareRequest.MODE_EXTENDED);
    }

    /**
     * 获取查询参数
     *
     * @param key 参数键名
     * @param url 路由
     * @return 值
     * @throws MalformedURLException 路由有误
     */
    public static String getQueryParam(String key, String url) throws MalformedURLException {
        // Values are not URL-decoded. If the key is absent, "" is returned.
        String query = toUrlCached(url).getQuery();
        // Parsing needs a query with at least one "="; each pair is split at its first "=" only,
        // so a value may itself contain "=".
        if (query != null && query.contains("=")) {
            String[] arr = query.split("&");
            String value = "";
            for (String s : arr) {
                String[] nv = s.split("=", 2);
                if (key.equals(nv[0])) {
                    value = nv[1];
                    break;
                }
            }
            return value;
        }
        // Without such a query the text after the last "/" of the whole string is returned for any
        // key, e.g. a value ending "/teacher/42" gives "42".
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * 发送分享请求
     *
     * @param context  Context
     * @param request  请求参数
     * @param customer 自定义监听
     */
    public static void sendShareRequest(Context context, ShareRequest request, CommonShareDialog.ShareAdapter.OnItemClickListener customer) {
        // The context is cast to LifecycleOwner and the subscription is bound to its lifecycle;
        // the transformer delivers results to ShareSubscriber on the main thread.
        HttpManager.getInstance()
                .getRetrofit()
                .create(ShareApi.class)
                .getShareInfo(request.id, request.type, request.url, request.scene)
                .compose(RxSchedulers.ioMainTransformer())
                .as(RxLifecycleUtils.bindLifecycle((androidx.lifecycle.LifecycleOwner) context))
                .subscribe(new ShareSubscriber(request, context, customer));
    }

    /**
     * 获取状态栏的高度
     *
     * @param context Context
     * @return 高度
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the resource is missing, and getDimensionPixelSize then
        // throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 获取分享类型
     *
     * @param routeUrl url
     * @return 类型
     */
    public static String getRouteType(String routeUrl) {
        // The first key that prefixes the path wins; "/clockin/" keeps its trailing slash, so a
        // bare "/clockin" path does not match.
        for (String key : ROUTE_TYPES.keySet()) {
            if (routeUrl.startsWith(key)) {
                return ROUTE_TYPES.get(key);
            }
        }
        return "";
    }

    /**
     * 使用缓存的URL
     *
     * @param value 路由
     * @return URL对象
     * @throws MalformedURLException 格式有误
     */
    @org.jetbrains.annotations.NotNull
    public static URL toUrlCached(String value) throws MalformedURLException {
        // The cache is static, so a string parsed once is reused by later calls; a string that
        // fails to parse throws before anything is cached.
        URL url = URL_CACHE.get(value);
        if (url == null) {
            url = new URL(value);
            URL_CACHE.put(value, url);
        }
        return url;
    }

    /**
     * 把弹框底部替换为“其他应用”分享项
     *
     * @param dialog   弹框
     * @param listener 自定义的监听
     */
    public static void addMoreShareItem(CommonShareDialog dialog, CommonShareDialog.ShareAdapter.OnItemClickListener listener) {
        View view = LayoutInflater.from(dialog.getMoreContainer().getContext()).inflate(R.layout.public_layout_share_dialog_more, dialog.getMoreContainer(), false);
        // The inflated view replaces whatever the more container held.
        dialog.getMoreContainer().removeAllViews();
        dialog.getMoreContainer().addView(view);
        RecyclerView rvOpen = view.findViewById(R.id.rv_open);
        // A four-column vertical grid that holds a single item.
        rvOpen.setLayoutManager(new GridLayoutManager(rvOpen.getContext(), 4, RecyclerView.VERTICAL, false));
        CommonShareDialog.ShareAdapter rvAdapter = new CommonShareDialog.ShareAdapter(rvOpen.getContext());
        rvOpen.setAdapter(rvAdapter);
        rvAdapter.addData(new CommonShareDialog.ShareBean(R.drawable.public_ic_share_open_more, "其他应用", SharePlatform.NONE));
        if (listener != null) {
            // Without a listener the item is shown but its clicks are not handled here.
            rvAdapter.setOnItemClickListener(listener);
        }
    }

    /**
     * Delegates to showShareDialog with the same arguments.
     */
    public static void showShare(BaseResponse<ShareInfo> data, Context context, ShareRequest request, CommonShareDialog.ShareAdapter.OnItemClickListener customer) {
        showShareDialog(data, context, request, customer);
    }

    /**
     * 显示分享弹框
     *
     * @param data       分享信息
     * @param context    Context
     * @param request    请求
     * @param customer 自定义监听者
     */
    public static void showShareDialog(BaseResponse<ShareInfo> data, Context context, ShareRequest request, CommonShareDialog.ShareAdapter.OnItemClickListener customer) {
        // The poster flag comes from the request's posterImg, which for clock-in shares
        // PosterCallback sets from the server reply.
        CommonShareDialog dialog = new CommonShareDialog(context, request.hasPosterImage());
        // Only the default type, TYPE_SHARE as set by shareLink, gets the extra item for other
        // apps.
        if (request.isDefaultType()) {
            addMoreShareItem(dialog, customer);
        }
        // Whatever platform is picked, the same fetched share info is forwarded to
        // shareToPlatform.
        dialog.setOnShareClickListener((scene, view, bean) -> shareToPlatform(data, context, scene, view, bean))
                .show();
    }

    /**
     * 按所选平台发起分享
     */
    public static void shareToPlatform(BaseResponse<ShareInfo> data, Context context, int scene, View view, CommonShareDialog.ShareBean bean) {
        // shareType is fixed at 0, url, title and desc come from the fetched ShareInfo, and the
        // context must be a BaseAppActivity for the ShareModule call.
        Map<String, Object> params = new HashMap<>();
        params.put("scene", scene);
        params.put("shareType", 0);
        params.put("url", data.getData().getUrl());
        params.put("title", data.getData().getTitle());
        params.put("desc", data.getData().getDetail());
        // 这种方式是把封装好的参数传过去
        new ShareModule().share(params, null, (BaseAppActivity) context);
    }

    /**
     * 分享直接路由方式
     *
     * @param context  Context
     * @param link     分享对象的id
     * @param customer 自定义监听者
     */
    public static void shareLink(Context context, String link, CommonShareDialog.ShareAdapter.OnItemClickListener customer) {
        // Link shares skip URL parsing: the link is sent as the id with TYPE_SHARE and an empty
        // url, so the dialog shows the extra item.
        ShareRequest request = new ShareRequest();
        request.id = link;
        request.type = TYPE_SHARE;
        request.url = "";
        sendShareRequest(context, request, customer);
    }

    /**
     * 是否是可分享的url
     *
     * @param value 路由
     * @return 结果
     */
    public static boolean isShareRoute(String value) {
        try {
            URL url = toUrlCached(value);
            // Same prefix test as getRouteType, but a malformed string gives false instead of
            // throwing.
            if (url.getPath() == null) {
                return false;
            }
            for (String key : ROUTE_TYPES.keySet()) {
                if (url.getPath().startsWith(key)) {
                    return true;
                }
            }
        } catch (MalformedURLException e) {
            return false;
        }
        return false;
    }

    public static boolean isCoursePeriodUrl(String url) {
        // Matches the substring anywhere in the string, not only in the path.
        return url.contains("course-package-detail") || url.contains("periods-detail");
    }

    /**
     * Parameters of one share request; posterImg may be changed by PosterCallback before the
     * dialog is shown.
     */
    public static class ShareRequest {
        public final static int MODE_PLAIN = 0;
        public final static int MODE_EXTENDED = 1;

        public String id;
        public String type;
        public String url;
        public String posterImg;
        public int scene;
        public String userId;

        /**
         * 是否默认类型
         *
         * @return 结果
         */
        public boolean isDefaultType() {
            // True when TYPE_SHARE ends with type, so both "2" and "" count as the default type.
            return TYPE_SHARE.endsWith(type);
        }

        /**
         * 是否他人发布的帖子
         *
         * @return 结果
         */
        public boolean isOthersPost() {
            // A post counts as someone else's unless a logged-in user's id, as text, equals
            // userId; with no user every post counts as others'.
            UserInfoBean user = UserLoginManager.getInstance().getUser();
            boolean isOwn = false;
            if (user != null && userId != null && userId.equals(String.valueOf(user.getId()))) {
                isOwn = true;
            }

            return !isOwn && TYPE_POST.equals(type);
        }

        /**
         * 模式 是海报还是其他的
         *
         * @return 结果
         */
        public boolean isScene() {
            // True only in MODE_EXTENDED, the mode used by shareUrlWithTitle.
            return scene == MODE_EXTENDED;
        }

        /**
         * 是否有海报图片
         *
         * @return 结果
         */
        public boolean hasPosterImage() {
            return !TextUtils.isEmpty(posterImg);
        }
    }

    /**
     * 分享数据的订阅
     */
    public static class ShareSubscriber extends BaseObserver<BaseResponse<ShareInfo>> {
        /**
         * For clock-in the subscriber chains a second request before the dialog appears; otherwise
         * it closes the activity's loading view and shows the dialog at once.
         */
        private final ShareRequest request;
        private final Context context;
        private final CommonShareDialog.ShareAdapter.OnItemClickListener callback;

        public ShareSubscriber(ShareRequest request, Context context, CommonShareDialog.ShareAdapter.OnItemClickListener callback) {
            this.request = request;
            this.context = context;
            this.callback = callback;
        }

        /**
         * Empty override, so nothing runs when the subscription starts.
         */
        @Override
        public void onStart() {

        }


        @Override
        public void onError(Exception e) {
            if (context instanceof BaseAppActivity) {
                ((BaseAppActivity) context).closeLoadV();
            }
            // An error ends with a toast of the exception message and no dialog.
            ToastUtils.show(context, e.getMessage());
        }

        @Override
        public void onSuccess(BaseResponse<ShareInfo> data) {
            if (TYPE_CLOCKIN.equals(request.type)) {
                // The loading view stays open until PosterCallback finishes; this second call
                // stays subscribed until the owner is destroyed.
                ApiHolder.getApi().getClockActivity(request.id)
                        .compose(RxSchedulers.ioMainTransformer())
                        .as(RxLifecycleUtils.bindLifecycleUntilDestroy((androidx.lifecycle.LifecycleOwner) context))
                        .subscribe(new PosterCallback(this, data));
            } else {
                if (context instanceof BaseAppActivity) {
                    ((BaseAppActivity) context).closeLoadV();
                }
                ShareHelper.showShare(data, context, request, callback);
            }
        }

        /**
         * Completes a clock-in share once the clock activity arrives, showing the dialog with the
         * first response on both success and error.
         */
        public static class PosterCallback extends BaseObserver<BaseResponse<ClockActivityBean>> {
            private final BaseResponse<ShareInfo> response;
            private final ShareSubscriber subscriber;

            public PosterCallback(ShareSubscriber subscriber, BaseResponse<ShareInfo> data) {
                this.subscriber = subscriber;
                response = data;
            }

            @Override
            public void onSuccess(BaseResponse<ClockActivityBean> data) {
                if (subscriber.context instanceof BaseAppActivity) {
                    ((BaseAppActivity) subscriber.context).closeLoadV();
                }
                if (data.isSuccess()) {
                    // If the reply is not a success, posterImg is left as it was; otherwise it
                    // becomes the poster image only when the activity has one, else "".
                    subscriber.request.posterImg = data.getData().isHasPost() ? data.getData().posterImg : "";
                }
                ShareHelper.showShare(response, subscriber.context, subscriber.request, subscriber.callback);
            }

            @Override
            public void onError(Exception e) {
                if (subscriber.context instanceof BaseAppActivity) {
                    ((BaseAppActivity) subscriber.context).closeLoadV();
                }
                // On failure the dialog opens without a poster.
                subscriber.request.posterImg = "";
                ShareHelper.showShare(response, subscriber.context, subscriber.request, subscriber.callback);
            }
        }

    }
}
