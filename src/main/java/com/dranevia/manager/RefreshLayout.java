package com.dranevia.manager;

import android.content.Context;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * React Native lays out native children itself and drops their own layout requests, so a request
 * here schedules a measure and layout at the current bounds.
 */
public class RefreshLayout extends SmartRefreshLayout {
    public RefreshLayout(RefreshManager manager, Context context) {
        super(context);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        post(new RefreshLayoutRunnable(this));
    }
}
