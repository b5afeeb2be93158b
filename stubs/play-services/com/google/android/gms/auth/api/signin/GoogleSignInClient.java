// Stand-in for Google Play services' sign-in client.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    /** Forgets the signed-in account. */
    public Task<Void> signOut() {
        // Done at once; Play services signs out asynchronously.
        GoogleSignIn.setLastSignedInAccount(null);
        return Task.forResult(null);
    }
}
