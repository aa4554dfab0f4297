// Stand-in for the BannerViewPager library (not served): pages from an adapter and data on a
// ViewPager2, looping on an interval, page clicks with the position, an indicator view.
package com.zhpan.bannerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private final ViewPager2 pager;
    private final List<T> data = new ArrayList<>();
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener clickListener;
    private View indicatorView;
    private int interval = 3000;
    private boolean autoPlay;
    private boolean canLoop;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = data.size();
            if (count > 1 && (canLoop || pager.getCurrentItem() < count - 1)) {
                // From the last page (current + 1) % count gives 0, e.g. page 2 of 3 goes to 0, so
                // with canLoop the pager scrolls back to the first page instead of moving on as
                // the library does.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        super(context);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                FrameLayout page = new FrameLayout(parent.getContext());
                page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(page) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                FrameLayout page = (FrameLayout) holder.itemView;
                page.removeAllViews();
                page.addView(adapter.createPage(page, data.get(position), position));
                page.setOnClickListener(v -> {
                    if (clickListener != null) clickListener.onPageClick(holder.getBindingAdapterPosition());
                });
            }

            @Override
            public int getItemCount() {
                return adapter == null ? 0 : data.size();
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicatorView instanceof IIndicator) ((IIndicator) indicatorView).onPageSelected(position);
            }
        });
    }

    public void setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setData(List<T> list) {
        data.clear();
        data.addAll(list);
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        if (indicatorView instanceof IIndicator) {
            ((IIndicator) indicatorView).setPageSize(data.size());
            ((IIndicator) indicatorView).onPageSelected(0);
        }
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * The loop runs only between startLoop and stopLoop; unlike the library, nothing here pauses
     * it on touch or stops it on detach.
     */
    public void startLoop() {
        stopLoop();
        if (autoPlay) postDelayed(next, interval);
    }

    public void stopLoop() {
        removeCallbacks(next);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        clickListener = listener;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setIndicatorView(View indicator) {
        if (indicatorView != null) removeView(indicatorView);
        indicatorView = indicator;
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return this;
    }

    /** Only the normal (0) slide mode, where the indicator jumps to the selected page, is kept. */
    public BannerViewPager<T> setIndicatorSlideMode(int mode) {
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        indicatorView.setVisibility(visibility);
        return this;
    }

    /** 0 centre, 2 left, 4 right, along the bottom. */
    public BannerViewPager<T> setIndicatorGravity(int gravity) {
        ((LayoutParams) indicatorView.getLayoutParams()).gravity = Gravity.BOTTOM
                | (gravity == 2 ? Gravity.START : gravity == 4 ? Gravity.END : Gravity.CENTER_HORIZONTAL);
        indicatorView.requestLayout();
        return this;
    }

    private int pageMargin;
    private int revealWidth;

    public BannerViewPager<T> setPageMargin(int margin) {
        pageMargin = margin;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int width) {
        revealWidth = width;
        return this;
    }

    /** Shows the neighbours by revealWidth + pageMargin; style 8 also scales them down. */
    public BannerViewPager<T> setPageStyle(int style) {
        // Padding and transformer are fixed at this call, so margin and reveal width must be set
        // before it, unlike the library, which applies them when the banner is created; e.g.
        // reveal 20 and margin 10 pad each side by 30.
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        int side = revealWidth + pageMargin;
        list.setPadding(side, 0, side, 0);
        list.setClipToPadding(false);
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(pageMargin));
        if (style == 8) {
            transformer.addTransformer((page, position) -> page.setScaleY(1 - 0.15f * Math.min(1, Math.abs(position))));
        }
        pager.setPageTransformer(transformer);
        return this;
    }
}
