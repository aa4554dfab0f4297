/*
 * Base activity that places each subclass page inside a shared frame with a title bar, a back
 * button and a status view. onCreate runs a fixed sequence: read intent arguments, optionally let
 * ARouter inject fields, and set the shared layout. It then inflates getLayoutId() into the
 * content container and calls initViews, setListeners and initData in that order. Both the system
 * back press and the title bar's back button go through onBackPressedSupport, so a subclass
 * overrides that one method to change back handling.
 */
package com.dranevia.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dranevia.R;
import com.dranevia.widget.StatusView;

/**
 * 页面基类：标题栏、状态页，子类按模板方法填充内容
 */
public abstract class BaseAppActivity extends AppCompatActivity {

    protected StatusView mStatusView;
    private View titleBar;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before injection and before any view exists, so overrides may only read the intent
        // and set fields.
        readIntentArgs();
        if (needAutoInject()) {
            ARouter.getInstance().inject(this);
        }
        setContentView(R.layout.base_activity);
        titleBar = findViewById(R.id.rl_title_bar);
        titleView = findViewById(R.id.tv_title);
        mStatusView = findViewById(R.id.status_view);
        findViewById(R.id.tv_back).setOnClickListener(v -> onBackPressedSupport());
        ViewGroup content = findViewById(R.id.fl_content);
        // Index 0 places the page beneath any children fl_content already has from base_activity,
        // so those draw over it.
        content.addView(getLayoutInflater().inflate(getLayoutId(), content, false), 0);
        initViews(savedInstanceState);
        setListeners();
        initData(savedInstanceState);
    }

    public void readIntentArgs() {
    }

    public abstract int getLayoutId();

    public boolean needAutoInject() {
        return true;
    }

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void setListeners();

    public abstract void initData(Bundle savedInstanceState);

    /**
     * titleView is found before initViews runs, so this works from initViews on; called from
     * readIntentArgs it would hit a null view.
     */
    public void setPageTitle(String title) {
        titleView.setText(title);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public void setToolBarVisible(boolean visible) {
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void closeLoadV() {
        mStatusView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        // Goes straight to the framework's back handling, because calling onBackPressed here would
        // loop back through the override.
        super.onBackPressed();
    }
}
