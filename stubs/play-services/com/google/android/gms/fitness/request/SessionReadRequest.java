// Stand-in for Google Play services' Google Fit API: a session read.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

public final class SessionReadRequest {
    public DataType dataType;
    public boolean includeSleepSessions;
    public long startMillis;
    public long endMillis;

    public static class Builder {
        private final SessionReadRequest request = new SessionReadRequest();

        /** The stand-in keeps no app per session, so every read is from all apps. */
        public Builder readSessionsFromAllApps() {
            return this;
        }

        public Builder includeSleepSessions() {
            request.includeSleepSessions = true;
            return this;
        }

        public Builder read(DataType dataType) {
            // Keeps only the last type; Play services reads every type passed.
            request.dataType = dataType;
            return this;
        }

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            request.startMillis = unit.toMillis(start);
            request.endMillis = unit.toMillis(end);
            return this;
        }

        public SessionReadRequest build() {
            return request;
        }
    }
}
