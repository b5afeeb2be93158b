// Stand-in for Google Play services' Google Fit sessions API: does the
// Google Fit server's session read on the sessions and data points held by the signed-in account.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResponse;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SessionsClient {
    private final GoogleSignInAccount account;

    SessionsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /**
     * The sessions that overlap the interval, sleep ones only when asked for, each with the points
     * of the read type that lie within it. The stand-in keeps no app per session, so every session
     * is read as if from all apps.
     */
    public Task<SessionReadResponse> readSession(SessionReadRequest request) {
        if (account == null) {
            return Fitness.notSignedIn();
        }
        Map<Session, List<DataSet>> dataSets = new LinkedHashMap<>();
        for (Session session : account.sessions) {
            long start = session.getStartTime(TimeUnit.MILLISECONDS);
            long end = session.getEndTime(TimeUnit.MILLISECONDS);
            boolean sleep = "sleep".equals(session.getActivity());
            if (start < request.endMillis && end > request.startMillis && (request.includeSleepSessions || !sleep)) {
                List<DataPoint> points = new ArrayList<>();
                for (DataPoint point : account.dataPoints) {
                    if (point.getDataType() == request.dataType
                            && point.getStartTime(TimeUnit.MILLISECONDS) >= start
                            && point.getEndTime(TimeUnit.MILLISECONDS) <= end) {
                        points.add(point);
                    }
                }
                dataSets.put(session, Collections.singletonList(new DataSet(points)));
            }
        }
        return Task.forResult(new SessionReadResponse(dataSets));
    }
}
