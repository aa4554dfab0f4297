/*
 * Sets a top offset on every item whose adapter position is above 0, so the first row gets none.
 * Removed views report -1 and also get none.
 */
package com.baijiayun.videoplayer.ui.playback.ppt

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts `space` pixels between consecutive rows.
 */
class ListSpacingDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = space
    }
}
