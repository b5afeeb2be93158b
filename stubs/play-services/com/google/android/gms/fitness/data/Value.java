// Stand-in for Google Play services' Google Fit API: the value of one field.
package com.google.android.gms.fitness.data;

public final class Value {
    private final double value;

    Value(double value) {
        this.value = value;
    }

    public int asInt() {
        // Truncates any value; Play services throws for a non-integer field.
        return (int) value;
    }

    public float asFloat() {
        return (float) value;
    }
}
