// Stand-in for Google Play services' Google Fit API: a field of a data type.
package com.google.android.gms.fitness.data;

public final class Field {
    public static final Field FIELD_STEPS = new Field("steps");
    public static final Field FIELD_BPM = new Field("bpm");
    public static final Field FIELD_AVERAGE = new Field("average");
    public static final Field FIELD_MAX = new Field("max");
    public static final Field FIELD_MIN = new Field("min");
    public static final Field FIELD_ACTIVITY = new Field("activity");
    public static final Field FIELD_SLEEP_SEGMENT_TYPE = new Field("sleep_segment_type");

    private final String name;

    /**
     * Unlike Google Fit, whose fields also carry a value format, this stub keeps only a name.
     */
    private Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
