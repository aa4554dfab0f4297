// Stand-in for React Native's ViewGroupManager: creates a view, hooks its events, applies @ReactProp
// setters by prop name (null takes the setter's default), adds children and takes commands.
package com.facebook.react.uimanager;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager {
    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(int reactTag, ThemedReactContext reactContext, Map<String, Object> props) {
        T view = createViewInstance(reactContext);
        view.setId(reactTag);
        addEventEmitters(reactContext, view);
        updateProperties(view, props);
        return view;
    }

    public void updateProperties(T view, Map<String, Object> props) {
        for (Method m : getClass().getMethods()) {
            ReactProp prop = m.getAnnotation(ReactProp.class);
            if (prop == null || !props.containsKey(prop.name())) continue;
            Object value = props.get(prop.name());
            // Only int and boolean setters get a converted value (null gives the annotation
            // default); any other type gets the raw value, where React Native also converts
            // floats, doubles and strings.
            Class<?> type = m.getParameterTypes()[1];
            if (type == int.class) value = value == null ? prop.defaultInt() : ((Number) value).intValue();
            else if (type == boolean.class) value = value == null ? prop.defaultBoolean() : value;
            try {
                m.invoke(this, view, value);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        onAfterUpdateTransaction(view);
    }

    protected void addEventEmitters(ThemedReactContext reactContext, T view) {
    }

    public Map getExportedCustomBubblingEventTypeConstants() {
        return null;
    }

    public Map getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public void addView(T parent, View child, int index) {
        parent.addView(child, index);
    }

    public void addViews(T parent, List<View> views) {
        for (int i = 0; i < views.size(); i++) {
            addView(parent, views.get(i), i);
        }
    }

    public void onAfterUpdateTransaction(T view) {
    }

    public void receiveCommand(T root, String commandId, ReadableArray args) {
    }
}
