// Stand-in for Google Play services' Google Fit API.
package com.google.android.gms.fitness;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public final class Fitness {
    public static HistoryClient getHistoryClient(Activity activity, GoogleSignInAccount account) {
        return new HistoryClient(account);
    }

    public static SessionsClient getSessionsClient(Activity activity, GoogleSignInAccount account) {
        return new SessionsClient(account);
    }

    /** What a read made with no signed-in account gives. */
    static <TResult> Task<TResult> notSignedIn() {
        return Task.forException(new IllegalStateException("4: The user must be signed in to make this API call."));
    }
}
