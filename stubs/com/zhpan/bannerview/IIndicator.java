// Stand-in for the BannerViewPager library's indicator contract (not served).
package com.zhpan.bannerview;

public interface IIndicator {
    void setPageSize(int pageSize);

    void onPageSelected(int position);
}
