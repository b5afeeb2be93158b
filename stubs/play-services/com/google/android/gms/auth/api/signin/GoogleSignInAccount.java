// Stand-in for Google Play services' signed-in account. It also holds
// the account's Google Fit data, which the Fitness history and sessions clients read.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleSignInAccount {
    private final List<DataType> grantedDataTypes;
    /** The data points of every type that apps have recorded for this account. */
    public final List<DataPoint> dataPoints = new ArrayList<>();
    /** The sessions that apps have recorded for this account. */
    public final List<Session> sessions = new ArrayList<>();

    /** An account whose user granted access to the given data types. */
    public GoogleSignInAccount(DataType... grantedDataTypes) {
        this.grantedDataTypes = Arrays.asList(grantedDataTypes);
    }

    public List<DataType> getGrantedDataTypes() {
        return grantedDataTypes;
    }
}
