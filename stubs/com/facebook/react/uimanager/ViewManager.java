// Stand-in for React Native's ViewManager: a native view type JS creates by its name.
package com.facebook.react.uimanager;

public abstract class ViewManager {
    public abstract String getName();
}
