/*
 * Exposes a looping, auto-playing banner carousel to React Native as the native view
 * RCTBannerManager. createViewInstance builds each pager with its adapter, a drawable indicator
 * and page spacing. The data prop parses a JSON array with Gson, feeds it to the pager and
 * restarts the loop, using the view tag to skip strings already applied. A page tap is sent to
 * JavaScript as a bubbling topClickPosition event carrying the tapped position, which the exported
 * constants map to the onItemClick prop.
 */
package com.dranevia.manager;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.dranevia.R;
import com.dranevia.widget.DrawableIndicator;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.zhpan.bannerview.BannerViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.common.MapBuilder;

import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import com.facebook.react.uimanager.ThemedReactContext;

import com.facebook.react.uimanager.annotations.ReactProp;

import adapter.PageAdapter;

public class BannerManager  extends ViewGroupManager<BannerViewPager> {

    /**
     * Native event name; it must match the key registered in
     * getExportedCustomBubblingEventTypeConstants so the event reaches the JS onItemClick handler.
     */
    private static final String TOP_ITEM_CLICK = "topClickPosition";
        /**
         * eventBody
         */
        private WritableMap serializeEventData(int position) {
            // The event body is a single-key map, e.g. a tap reported as position 2 is sent as
            // {position: 2}.
            WritableMap event = Arguments.createMap();
            event.putInt("position", position);
            return event;
        }

    @Nullable
    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        // Puts topClickPosition under phasedRegistrationNames.bubbled, so React delivers it as the
        // bubbling onItemClick prop.
        return MapBuilder.builder()
                .put(TOP_ITEM_CLICK, MapBuilder.of("phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onItemClick")))
                .build();
    }


    /**
         * 渲染Banner视图
         */
        @ReactProp(name = "data")
        public void setData(final BannerViewPager bannerViewPager, String data) {
            Log.d("setData",data+"");
            if (data == null) {
                return;
            }
            // The last applied JSON string is kept as the view tag, so an identical string sent
            // again by React returns here without stopping the loop or resetting the pages.
            if(data.equals(bannerViewPager.getTag())) {
                return;
            }
            // A raw List target makes Gson produce its default element types (objects as maps,
            // numbers as doubles), and these untyped elements are what the adapter receives.
            List bannerData = new Gson().fromJson(data,List.class);
            // The loop is stopped before the data is swapped and restarted afterwards, with the
            // 3000 ms interval and auto-play set again on every new data string.
            bannerViewPager.stopLoop();
            bannerViewPager.setData(bannerData);
            bannerViewPager.setTag(data);
            bannerViewPager.setInterval(3000);
            bannerViewPager.setAutoPlay(true);
            bannerViewPager.startLoop();
            // 手动触发测量和布局
            bannerViewPager.post(() -> {
                // Runs on a later message-loop pass: it re-measures the pager at exactly its
                // current width and height, then lays it out at its current bounds, so the new
                // pages get sized and placed without the view changing size.
                bannerViewPager.measure(View.MeasureSpec.makeMeasureSpec(
                        bannerViewPager.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(
                                bannerViewPager.getHeight(), View.MeasureSpec.EXACTLY));
                bannerViewPager.layout(bannerViewPager.getLeft(), bannerViewPager.getTop(),
                        bannerViewPager.getRight(), bannerViewPager.getBottom());
            });
        }

    @Override
    public void addEventEmitters(@NonNull final ThemedReactContext reactContext, @NonNull final BannerViewPager pager) {
        super.addEventEmitters(reactContext, pager);
        // Installed once per view; each click fetches the JS event emitter and sends
        // topClickPosition targeted at this pager's React tag.
        pager.setOnPageClickListener(position ->
                reactContext.getJSModule(RCTEventEmitter.class)
                        .receiveEvent(pager.getId(), TOP_ITEM_CLICK, serializeEventData(position))
        );
    }

    @Override
        @NonNull
        public String getName() {
            // The name JavaScript uses to look up this native view manager.
            return "RCTBannerManager";
        }

    /**
     * 初始化并渲染
     */
    @NonNull
    @Override
    public BannerViewPager createViewInstance(@NonNull ThemedReactContext reactContext) {
        // 创建适配器
        BannerViewPager bannerViewPager = new BannerViewPager<>(reactContext);
        PageAdapter pageAdapter = new PageAdapter(13);
        bannerViewPager.setAdapter(pageAdapter);
        //配置指示器控件
        DrawableIndicator indicator = new DrawableIndicator(reactContext);
        //指示器间距
        indicator.setIndicatorGap(dip2px(reactContext, 3))
                //选中和默认的指示器选项
                .setIndicatorDrawable(R.drawable.banner_indicator_nornal, R.drawable.banner_indicator_focus)
                //设置小圆点的大小
                .setIndicatorSize(dip2px(reactContext, 5),dip2px(reactContext, 5),
                                                        dip2px(reactContext, 18),dip2px(reactContext, 5));
        bannerViewPager
                //开启循环
                .setCanLoop(true)
                //自定义指示器
                .setIndicatorView(indicator)
                //设置指示器的动画效果
                .setIndicatorSlideMode(0)
                //是否显示指示器
                .setIndicatorVisibility(View.VISIBLE)
                //设置指示器的位置
                .setIndicatorGravity(0);
        //配置ViewPager相关参数
        //设置Item的左右间距
        int pageMargin = dip2px(reactContext, 7);
        //设置Item的主动露出宽度
        int revealWidth = dip2px(reactContext, 11);
        // Neighbouring pages are separated by a 7 dp margin, and 11 dp of each neighbour stays
        // visible at the sides, both converted to pixels by dip2px.
        bannerViewPager.setPageMargin(pageMargin).setRevealWidth(revealWidth).setPageStyle(8);
        return bannerViewPager;
    }

    private static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts dp to whole pixels by multiplying by the screen density and rounding half up
        // through +0.5 then truncation, e.g. 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, cast
        // to 14.
        return (int) (dpValue * scale + 0.5f);
    }
}
