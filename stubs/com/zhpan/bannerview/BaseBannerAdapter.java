// Stand-in for the BannerViewPager library's page adapter (not served): makes the view of one page.
package com.zhpan.bannerview;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseBannerAdapter<T> {
    public abstract View createPage(ViewGroup parent, T data, int position);
}
