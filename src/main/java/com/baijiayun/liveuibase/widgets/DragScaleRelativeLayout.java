/*
 * A RelativeLayout that decides whether to take touch streams away from its children, based on
 * where ACTION_DOWN lands. A press in the bottom-right corner square counts as a scale touch, and
 * a press in the top strip (minus an optional right margin) counts as a drag touch. Any other
 * press falls back to the default RelativeLayout decision. Setting forceNotConsume overrides all
 * of these so nothing is intercepted.
 */
package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.baijiayun.bjyutils.kt.UtilsKt;

/**
 * 可拖到和缩放的layout
 */
public class DragScaleRelativeLayout extends RelativeLayout {

    private int threshold;
    private boolean forceNotConsume;

    /**
     * Gates only the scale-corner check in onInterceptTouchEvent; the drag-strip check ignores it.
     */
    private boolean canScaleOrDrag = true;

    public DragScaleRelativeLayout(Context context) {
        this(context, null);
    }

    /**
     * 拖动所需满足的y值
     */
    private int dragThresholdY;
    /**
     * 拖动排除右边的客户区域
     */
    private int dragThresholdXExcludeRight;


    public DragScaleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DragScaleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DragScaleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        // Side of the square corner zone, converted from 24 dp to pixels.
        threshold = UtilsKt.getDp(24);
        // With 0, the drag check never passes for a press inside the view, because getY() is not
        // below 0 there, until setDragThreshold is called.
        dragThresholdY = 0;
    }

    public void setCanScaleOrDrag(boolean canScaleOrDrag) {
        this.canScaleOrDrag = canScaleOrDrag;
    }

    /**
     * 判断是否touch到缩放区域
     *
     * @return true表示touch到缩放按钮
     */
    public boolean isDownActionInScaleThreshold(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();

            // Example: width 300, height 200, threshold 72 px needs x > 228 and y > 128.
            return getWidth() - x < threshold && getHeight() - y < threshold;
        }
        return false;
    }

    public void setDragThreshold(int dragThresholdY) {
        // Keeps the full width eligible, with no right-side exclusion.
        setDragThreshold(0, dragThresholdY);
    }

    public void setDragThreshold(int dragThresholdXExcludeRight, int dragThresholdY) {
        this.dragThresholdY = dragThresholdY;
        this.dragThresholdXExcludeRight = dragThresholdXExcludeRight;
    }

    private boolean isDownActionInDragThreshold(MotionEvent ev) {
        // Example: width 400, exclusion 100, dragThresholdY 50; a down at (250,30) matches, but
        // (350,30) or (250,60) does not.
        return ev.getAction() == MotionEvent.ACTION_DOWN
                && ev.getY() < dragThresholdY
                && ev.getX() < getWidth() - dragThresholdXExcludeRight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && binds tighter than ||, so canScaleOrDrag guards only the corner test.
        boolean intercept = canScaleOrDrag && isDownActionInScaleThreshold(ev)
                || isDownActionInDragThreshold(ev)
                || super.onInterceptTouchEvent(ev);
        // forceNotConsume wins even when the super call would intercept.
        return !forceNotConsume && intercept;
    }

    public void setForceNotConsume(boolean forceNotConsume) {
        this.forceNotConsume = forceNotConsume;
    }
}
