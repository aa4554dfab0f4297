// Stand-in for React Native's ReadableArray: a plain Java list here.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class ReadableArray extends ArrayList<Object> {
    public boolean getBoolean(int index) {
        return (Boolean) get(index);
    }
}
