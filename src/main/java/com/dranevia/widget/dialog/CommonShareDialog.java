/*
 * Builds its whole UI in the constructor. That includes a bottom-anchored, full-width window, a
 * four-column grid of platform items, a cancel button and a container that callers fill through
 * getMoreContainer. Items are ShareBean values held by the nested ShareAdapter. A tap dismisses
 * the dialog and reports the bean's SharePlatform ordinal as the scene, the same index that
 * ShareModule.share turns back into a platform.
 */
package com.dranevia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranevia.R;

import java.util.ArrayList;
import java.util.List;

import share.SharePlatform;

/**
 * 分享弹框：平台列表，有海报时显示海报区，底部区域可被替换
 */
public class CommonShareDialog extends Dialog {
    private final ViewGroup moreContainer;
    private OnShareClickListener onShareClickListener;

    public CommonShareDialog(Context context) {
        // Without a poster flag, the poster entry is hidden.
        this(context, false);
    }

    public CommonShareDialog(Context context, boolean hasPoster) {
        super(context);
        // Must come before setContentView, because Android refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.public_dialog_share);
        getWindow().setGravity(Gravity.BOTTOM);
        // MATCH_PARENT width with WRAP_CONTENT height, together with bottom gravity, makes a
        // full-width sheet along the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_share_poster).setVisibility(hasPoster ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
        moreContainer = findViewById(R.id.fl_share_more);
        RecyclerView rvShare = findViewById(R.id.rv_share);
        rvShare.setLayoutManager(new GridLayoutManager(context, 4));
        ShareAdapter adapter = new ShareAdapter(context);
        rvShare.setAdapter(adapter);
        // Items appear in the order they are added. The scene reported for each comes from its
        // platform, not its grid position.
        adapter.addData(new ShareBean(R.drawable.public_ic_share_wechat, "微信", SharePlatform.WECHAT));
        adapter.addData(new ShareBean(R.drawable.public_ic_share_moments, "朋友圈", SharePlatform.WECHAT_MOMENTS));
        adapter.addData(new ShareBean(R.drawable.public_ic_share_qq, "QQ", SharePlatform.QQ));
        adapter.addData(new ShareBean(R.drawable.public_ic_share_weibo, "微博", SharePlatform.WEIBO));
        adapter.setOnItemClickListener((view, bean) -> {
            // The dialog is dismissed before the listener is called. With no listener set, a tap
            // only closes it.
            dismiss();
            if (onShareClickListener != null) {
                // The scene is the enum ordinal, so reordering the SharePlatform constants changes
                // which scene each item reports.
                onShareClickListener.onShareClick(bean.platform.ordinal(), view, bean);
            }
        });
    }

    public ViewGroup getMoreContainer() {
        return moreContainer;
    }

    public CommonShareDialog setOnShareClickListener(OnShareClickListener listener) {
        onShareClickListener = listener;
        return this;
    }

    public interface OnShareClickListener {
        void onShareClick(int scene, View view, ShareBean bean);
    }

    public static class ShareBean {
        public final int drawableRes;
        public final String title;
        public final SharePlatform platform;

        public ShareBean(int drawableRes, String title, SharePlatform platform) {
            this.drawableRes = drawableRes;
            this.title = title;
            this.platform = platform;
        }
    }

    public static class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final LayoutInflater inflater;
        private final List<ShareBean> data = new ArrayList<>();
        private OnItemClickListener onItemClickListener;

        public ShareAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void addData(ShareBean bean) {
            data.add(bean);
            // Only the new last position is announced, so existing items are not rebound.
            notifyItemInserted(data.size() - 1);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            onItemClickListener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Anonymous subclass because RecyclerView.ViewHolder is abstract. The item layout's
            // root must be a TextView, since onBindViewHolder casts it.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.public_item_share, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ShareBean bean = data.get(position);
            TextView item = (TextView) holder.itemView;
            item.setText(bean.title);
            // Puts the icon above the text at its intrinsic size; 0 means no drawable on that
            // side.
            item.setCompoundDrawablesWithIntrinsicBounds(0, bean.drawableRes, 0, 0);
            // Reset on every bind, so a recycled view reports the bean at its current position.
            item.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public interface OnItemClickListener {
            void onItemClick(View view, ShareBean bean);
        }
    }
}
