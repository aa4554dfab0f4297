/*
 * Exposes a pull-to-refresh and load-more container to React Native as RCTRefreshManager, backed
 * by SmartRefreshLayout. createViewInstance builds a RefreshLayout with a classic header and
 * footer settings, and caches the JS event emitter. addEventEmitters then forwards the layout's
 * refresh and load-more callbacks as the direct events onRefresh and onLoadMore. JavaScript ends a
 * cycle by sending the FINISH_LOADING command with a boolean, which closes both indicators and
 * turns load-more on or off. A child added from React is set as the layout's refresh content.
 */
package com.dranevia.manager;

import android.util.Log;
import android.view.View;

import com.dranevia.R;
import com.dranevia.refresh.NewClassicsHeader;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.common.MapBuilder;

import java.util.List;
import java.util.Map;

import com.facebook.react.uimanager.ThemedReactContext;

import com.facebook.react.uimanager.annotations.ReactProp;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class RefreshManager  extends ViewGroupManager<SmartRefreshLayout> {
        public static final String REACT_CLASS = "RCTRefreshManager";
        /**
         * Command name matched in receiveCommand; JavaScript must dispatch this exact string.
         */
        private static final String FINISH_LOADING = "FINISH_LOADING";
        /**
         * 加载结束
         *
         * @param hasMore 是否还有更多
         */
        public void finishLoading(final SmartRefreshLayout layout, boolean hasMore) {
            // Both indicators are finished whichever one is running, so one command ends either a
            // refresh or a load-more; e.g. hasMore false then disables load-more until it is
            // enabled again.
            layout.finishRefresh();
            layout.finishLoadMore();
            layout.setEnableLoadMore(hasMore);
        }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Direct events go only to the view's own onLoadMore and onRefresh props, and the keys
        // equal the names passed to receiveEvent in the listener.
        return MapBuilder.builder()
                .put("onLoadMore", MapBuilder.of("registrationName", "onLoadMore"))
                .put("onRefresh", MapBuilder.of("registrationName", "onRefresh"))
                .build();
    }

    @ReactProp(name = "primaryColor", defaultInt = 0)
        public void setPrimaryColor(SmartRefreshLayout layout, int color) {
        }

        @ReactProp(name = "enableRefresh", defaultBoolean = true)
        public void setEnableRefresh(SmartRefreshLayout layout, boolean isEnable) {
            layout.setEnableRefresh(isEnable);
            Log.d("SmartRefreshLayout", "setEnableRefresh");
        }

        @ReactProp(name = "enableLoadMore", defaultBoolean = true)
        public void setEnableLoadMore(SmartRefreshLayout layout, boolean enable) {
            // finishLoading also sets this flag, so whichever of this prop and the last
            // FINISH_LOADING argument was applied most recently wins.
            layout.setEnableLoadMore(enable);

        }

        /**
         * Assigned in createViewInstance and read by the listeners installed in addEventEmitters,
         * which React calls after the view instance is created.
         */
        private RCTEventEmitter mEventEmitter;

    @Override
    public void addEventEmitters(@NonNull final ThemedReactContext reactContext, @NonNull final SmartRefreshLayout layout) {
        super.addEventEmitters(reactContext, layout);
        layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
               public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                   // The body is empty: JavaScript only learns that a refresh started on the
                   // layout with this React tag.
                   WritableMap event = Arguments.createMap();
                  mEventEmitter.receiveEvent(layout.getId(), "onRefresh", event);
                                       }
                @Override
                public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                    WritableMap event = Arguments.createMap();
                    mEventEmitter.receiveEvent(layout.getId(),"onLoadMore", event);
                }
            });
    }

    @Override
    public void addView(SmartRefreshLayout parent, View child, int index) {
        // Instead of being added as an ordinary child, the view is handed to SmartRefreshLayout as
        // its scrollable content, and the index is ignored.
        parent.setRefreshContent(child);
    }

    @Override
    public void addViews(SmartRefreshLayout parent, List<View> views) {
        super.addViews(parent, views);
    }

    @Override
        @NonNull
        public String getName() {
            return REACT_CLASS;
        }

        @NonNull
        @Override
        public SmartRefreshLayout createViewInstance(@NonNull final ThemedReactContext reactContext) {
            // A RefreshLayout subclass is built from this manager and the context, then given
            // default header and footer heights of 56 and 60 with both refresh and load-more
            // enabled.
            final SmartRefreshLayout layout = new RefreshLayout(this,reactContext);
            layout.setRefreshHeader(new NewClassicsHeader(reactContext).setTextTimeMarginTop(6));
            layout.setFooterHeight(60).
                    setEnableFooterFollowWhenNoMoreData(true).
                    setEnableFooterTranslationContent(true).
                    setEnableHeaderTranslationContent(true).
                    setEnableRefresh(true).
                    setEnableLoadMore(true).
                    setHeaderHeight(56).
                    setPrimaryColorsId(R.color.primary_color, R.color.primary_color1);
            mEventEmitter = reactContext.getJSModule(RCTEventEmitter.class);
            return layout;
        }

    @Override
    public void onAfterUpdateTransaction(@NonNull SmartRefreshLayout view) {
        super.onAfterUpdateTransaction(view);
    }

    @Override
    public void receiveCommand(@NonNull SmartRefreshLayout root, String commandId, @Nullable ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        Log.d("SmartRefreshLayout", "SmartRefreshLayout" + "haha" + commandId + "---" + args.getBoolean(0));
        // Only FINISH_LOADING is handled, and its first argument is the hasMore flag; any other
        // command id does nothing beyond the superclass call.
        switch (commandId) {
            case FINISH_LOADING:
                finishLoading(root, args.getBoolean(0));
                break;
        }
    }
}
