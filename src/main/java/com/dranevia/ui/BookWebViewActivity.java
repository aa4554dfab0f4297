/*
 * Builds the inherited url from intent extras in readIntentArgs, which runs before any view
 * exists, and sets the title from the title extra.
 */
package com.dranevia.ui;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 电子书：带上用户 token 和学校 id 打开电子书网页
 */
@Route(path = "/public/book_web_view")
public class BookWebViewActivity extends NativeWebViewActivity {
    @Override
    public void readIntentArgs() {
        // The url extra is required, because Uri.parse throws on null. appendQueryParameter
        // encodes each value and adds it after any query the url already has.
        url = Uri.parse(getIntent().getStringExtra("url")).buildUpon()
                .appendQueryParameter("token", getIntent().getStringExtra("token"))
                .appendQueryParameter("schoolId", getIntent().getStringExtra("schoolId"))
                .build().toString();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setPageTitle(getIntent().getStringExtra("title"));
    }
}
