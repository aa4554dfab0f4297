package com.dranevia;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Collections;
import java.util.List;

import manager.ActivityStack;
import utils.AppContext;

public class MainApplication extends Application implements ReactApplication {
    private static MainApplication application;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.singletonList(new AppReactPackage());
        }
    };

    public static MainApplication getApplication() {
        return application;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        AppContext.init(this);
        ARouter.init(this);
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }
}
