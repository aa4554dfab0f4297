// Stand-in for PlayerBase's BaseCover: a view laid over the video that sends requests to the video view.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.function.ObjIntConsumer;

public abstract class BaseCover {
    private final View view;
    private ObjIntConsumer<Bundle> onReceiverEventListener;

    public BaseCover(Context context) {
        view = onCreateCoverView(context);
    }

    protected abstract View onCreateCoverView(Context context);

    public View getView() {
        return view;
    }

    public void setOnReceiverEventListener(ObjIntConsumer<Bundle> onReceiverEventListener) {
        this.onReceiverEventListener = onReceiverEventListener;
    }

    protected void notifyReceiverEvent(int eventCode, Bundle bundle) {
        onReceiverEventListener.accept(bundle, eventCode);
    }
}
