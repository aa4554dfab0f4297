/*
 * When run, re-measures a RefreshLayout at exactly its current width and height and lays it out
 * again at its current position, so it can be posted to the view's message queue.
 */
package com.dranevia.manager;

import android.view.View;

public class RefreshLayoutRunnable  implements Runnable {
    public final RefreshLayout layout;
    @Override
    public void run() {
        layout.measure(View.MeasureSpec.makeMeasureSpec(
                layout.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(
                        layout.getHeight(), View.MeasureSpec.EXACTLY));

        layout.layout(layout.getLeft(), layout.getTop(),
                layout.getRight(), layout.getBottom());
    }

    public RefreshLayoutRunnable(RefreshLayout layout) {
        this.layout = layout;
    }
}
