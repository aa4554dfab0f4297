/*
 * The setters return this, so they can be chained. Size and page count feed onMeasure, while the
 * selected position feeds only onDraw. Drawables must be set before the first draw with a nonzero
 * page count, because onDraw uses them without a null check.
 */
package com.dranevia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zhpan.bannerview.IIndicator;

/** One drawable per page in a row: the focused one for the selected page, the normal one for the rest. */
public class DrawableIndicator extends View implements IIndicator {
    private Drawable normal;
    private Drawable focused;
    private int gap;
    private int normalWidth;
    private int normalHeight;
    private int focusedWidth;
    private int focusedHeight;
    private int pageSize;
    private int current;

    public DrawableIndicator(Context context) {
        super(context);
    }

    public DrawableIndicator setIndicatorGap(int gap) {
        this.gap = gap;
        return this;
    }

    public DrawableIndicator setIndicatorDrawable(int normalRes, int focusedRes) {
        normal = ContextCompat.getDrawable(getContext(), normalRes);
        focused = ContextCompat.getDrawable(getContext(), focusedRes);
        return this;
    }

    public DrawableIndicator setIndicatorSize(int normalWidth, int normalHeight, int focusedWidth, int focusedHeight) {
        this.normalWidth = normalWidth;
        this.normalHeight = normalHeight;
        this.focusedWidth = focusedWidth;
        this.focusedHeight = focusedHeight;
        // New sizes change the measured width and height, so a layout pass is requested rather
        // than a redraw only.
        requestLayout();
        return this;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        requestLayout();
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        // As long as the position is in range, selection moves the focused slot without changing
        // the total width, so a redraw is enough.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Counts one focused slot plus pageSize - 1 normal slots, each normal slot followed by a
        // gap. For example, 4 pages with normal width 10, focused width 20 and gap 5 give 3 * 15 +
        // 20 = 65. The parent's measure specs are ignored, and the height is the taller of the two
        // drawables.
        int width = pageSize == 0 ? 0 : (pageSize - 1) * (normalWidth + gap) + focusedWidth;
        setMeasuredDimension(width, Math.max(normalHeight, focusedHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = 0;
        for (int i = 0; i < pageSize; i++) {
            // If current is outside 0 to pageSize - 1, no slot is focused and the row draws
            // narrower than measured. In the example above it would draw 4 * 15 = 60 of 65 pixels.
            boolean selected = i == current;
            Drawable drawable = selected ? focused : normal;
            int w = selected ? focusedWidth : normalWidth;
            int h = selected ? focusedHeight : normalHeight;
            // Each slot is centred vertically; integer division puts an odd leftover pixel below
            // it. For example, height 20 and h 9 give top 5.
            int top = (getHeight() - h) / 2;
            drawable.setBounds(left, top, left + w, top + h);
            drawable.draw(canvas);
            left += w + gap;
        }
    }
}
