// Stand-in for Google Play services' Google Fit API: an aggregate read.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

public final class DataReadRequest {
    public DataType inputType;
    public DataType outputType;
    public long bucketMillis;
    public long startMillis;
    public long endMillis;

    public static class Builder {
        private final DataReadRequest request = new DataReadRequest();

        public Builder aggregate(DataType inputType, DataType outputType) {
            request.inputType = inputType;
            request.outputType = outputType;
            return this;
        }

        /** Heart rate aggregates into its summary, other types into themselves. */
        public Builder aggregate(DataType inputType) {
            return aggregate(inputType, inputType == DataType.TYPE_HEART_RATE_BPM ? DataType.AGGREGATE_HEART_RATE_SUMMARY : inputType);
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            request.bucketMillis = unit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            request.startMillis = unit.toMillis(start);
            request.endMillis = unit.toMillis(end);
            return this;
        }

        /**
         * Unlike Google Fit, whose build throws when no valid time range is set, this stub returns
         * the request unchecked.
         */
        public DataReadRequest build() {
            return request;
        }
    }
}
