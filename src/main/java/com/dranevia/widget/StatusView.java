/*
 * The whole view is the retry target: setOnRetryClickListener sets its ordinary click listener,
 * replacing any earlier one.
 */
package com.dranevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 页面状态视图，点击重试
 */
public class StatusView extends AppCompatTextView {
    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
