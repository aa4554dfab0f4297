/*
 * A ClassicsHeader subclass that only passes its context through and adds no behavior.
 */
package com.dranevia.refresh;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

public class NewClassicsHeader extends ClassicsHeader {
    public NewClassicsHeader(Context context) {
        super(context);
    }
}
