// Stand-in for Google Play services' Google Fit API: one reading.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataType dataType;
    private final DataSource originalDataSource;
    private final long startMillis;
    private final long endMillis;
    private final Map<Field, Value> values = new HashMap<>();

    /** A point recorded by the app over [start, end), with one value per field of the type, in order. */
    public DataPoint(DataType dataType, String appPackageName, long startMillis, long endMillis, double... values) {
        this.dataType = dataType;
        this.originalDataSource = new DataSource(appPackageName);
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        for (int i = 0; i < values.length; i++) {
            this.values.put(dataType.getFields().get(i), new Value(values[i]));
        }
    }

    public DataType getDataType() {
        return dataType;
    }

    public DataSource getOriginalDataSource() {
        return originalDataSource;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public Value getValue(Field field) {
        return values.get(field);
    }
}
