/*
 * Binds an already inflated view tree without inflating it. It looks up R.id.recycler_view once
 * and keeps the result in a final field. If that id is absent, recyclerView is null.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.R;

/** View binding of layout bjy_pb_fragment_ppt_outline, written by hand. */
public final class BjyPbFragmentPptOutlineBinding {
    public final RecyclerView recyclerView;

    private BjyPbFragmentPptOutlineBinding(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static BjyPbFragmentPptOutlineBinding bind(View root) {
        return new BjyPbFragmentPptOutlineBinding(root.findViewById(R.id.recycler_view));
    }
}
