// Stand-in for ARouter: the served router finds routes by scanning dex files or through a Gradle plugin,
// neither of which exists here. This one maps the @Route paths of the manifest's activities, starts the
// page with the extras, and injects @Autowired fields through the class's $$ARouter$$Autowired syringe.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();
    private static Application sContext;

    public static void init(Application application) {
        sContext = application;
        try {
            for (ActivityInfo info : application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                Class<?> page = Class.forName(info.name);
                Route route = page.getAnnotation(Route.class);
                if (route != null) {
                    ROUTES.put(route.path(), page);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public void inject(Object target) {
        try {
            ((ISyringe) Class.forName(target.getClass().getName() + "$$ARouter$$Autowired").getConstructor().newInstance()).inject(target);
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "No syringe for " + target.getClass().getName());
        }
    }

    /**
     * Always returns null here, whereas ARouter returns the registered provider for the service
     * type.
     */
    public <T> T navigation(Class<? extends T> service) {
        Log.w(TAG, "No provider registered for " + service.getName());
        return null;
    }

    public Object navigation(Postcard postcard) {
        Class<?> page = ROUTES.get(postcard.getPath());
        if (page == null) {
            Log.w(TAG, "There is no route matched the path [" + postcard.getPath() + "]");
            return null;
        }
        sContext.startActivity(new Intent(sContext, page).putExtras(postcard.getExtras()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return null;
    }
}
