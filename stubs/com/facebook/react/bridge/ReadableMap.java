// Stand-in for React Native's ReadableMap: a plain Java map here.
package com.facebook.react.bridge;

import java.util.Map;

public interface ReadableMap extends Map<String, Object> {
}
