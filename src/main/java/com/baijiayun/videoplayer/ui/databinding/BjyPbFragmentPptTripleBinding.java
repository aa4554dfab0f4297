/*
 * Wraps an inflated view tree, looking up the TabLayout at R.id.tab and the ViewPager at
 * R.id.view_pager once each. bind does no inflation and no null check, so either field is null
 * when its id is missing.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.baijiayun.videoplayer.ui.R;
import com.google.android.material.tabs.TabLayout;

/** View binding of layout bjy_pb_fragment_ppt_triple, written by hand. */
public final class BjyPbFragmentPptTripleBinding {
    public final TabLayout tab;
    public final ViewPager viewPager;

    private BjyPbFragmentPptTripleBinding(TabLayout tab, ViewPager viewPager) {
        this.tab = tab;
        this.viewPager = viewPager;
    }

    public static BjyPbFragmentPptTripleBinding bind(View root) {
        return new BjyPbFragmentPptTripleBinding(root.findViewById(R.id.tab), root.findViewById(R.id.view_pager));
    }
}
