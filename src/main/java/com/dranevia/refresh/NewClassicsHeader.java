package com.dranevia.refresh;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/** The pull-to-refresh library's classic header (arrow, text and last-update time). */
public class NewClassicsHeader extends ClassicsHeader {
    public NewClassicsHeader(Context context) {
        super(context);
    }
}
