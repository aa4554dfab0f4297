// Stand-in for PlayerBase's GroupValue: values shared by the receivers of a group.
package com.kk.taurus.playerbase.receiver;

import java.util.HashMap;
import java.util.Map;

public class GroupValue {
    private final Map<String, Object> values = new HashMap<>();

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }
}
