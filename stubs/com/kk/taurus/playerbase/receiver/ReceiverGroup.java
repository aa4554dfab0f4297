// Stand-in for PlayerBase's ReceiverGroup: the covers of a video view and their shared values.
package com.kk.taurus.playerbase.receiver;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReceiverGroup {
    private final Map<String, BaseCover> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue = new GroupValue();

    public void addReceiver(String key, BaseCover receiver) {
        receivers.put(key, receiver);
    }

    public Collection<BaseCover> getReceivers() {
        return receivers.values();
    }

    public GroupValue getGroupValue() {
        return groupValue;
    }
}
