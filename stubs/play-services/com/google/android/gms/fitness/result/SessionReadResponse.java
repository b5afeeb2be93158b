// Stand-in for Google Play services' Google Fit API: the sessions of a
// read, each with its data sets.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SessionReadResponse {
    private final Map<Session, List<DataSet>> dataSets;

    public SessionReadResponse(Map<Session, List<DataSet>> dataSets) {
        this.dataSets = dataSets;
    }

    public List<Session> getSessions() {
        return new ArrayList<>(dataSets.keySet());
    }

    public List<DataSet> getDataSet(Session session) {
        return dataSets.get(session);
    }
}
