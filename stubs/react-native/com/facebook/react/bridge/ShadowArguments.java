// Stand-in for React Native's native bridge: Arguments hands out maps and arrays backed by JNI,
// whose native library can't load on the JVM. Under Robolectric this shadow hands out React
// Native's own Java-only maps and arrays instead, which do the same job in plain Java.
package com.facebook.react.bridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Arguments.class)
public class ShadowArguments {
    @Implementation
    protected static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    @Implementation
    protected static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
