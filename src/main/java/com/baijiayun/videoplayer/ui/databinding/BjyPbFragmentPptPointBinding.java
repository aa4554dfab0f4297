/*
 * Wraps a view tree that is already inflated, finding R.id.recycler_view once and keeping it. bind
 * checks nothing, so a root without that id leaves the field null.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.R;

/** View binding of layout bjy_pb_fragment_ppt_point, written by hand. */
public final class BjyPbFragmentPptPointBinding {
    public final RecyclerView recyclerView;

    private BjyPbFragmentPptPointBinding(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static BjyPbFragmentPptPointBinding bind(View root) {
        return new BjyPbFragmentPptPointBinding(root.findViewById(R.id.recycler_view));
    }
}
