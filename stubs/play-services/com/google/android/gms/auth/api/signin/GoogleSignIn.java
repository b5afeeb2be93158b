// Stand-in for Google Play services' sign-in, a service that is not rebuilt: the device's
// signed-in account is held in memory, none at first.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.fitness.FitnessOptions;

public final class GoogleSignIn {
    private static GoogleSignInAccount lastSignedInAccount;

    /** Signs the device in to the account, or out with null, as the sign-in screen would. */
    public static void setLastSignedInAccount(GoogleSignInAccount account) {
        lastSignedInAccount = account;
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    /** True only for an account that was granted every data type of the options. */
    public static boolean hasPermissions(GoogleSignInAccount account, FitnessOptions options) {
        return account != null && account.getGrantedDataTypes().containsAll(options.getDataTypes());
    }

    /** Opens the consent screen; the answer comes back as the activity's result with the code. */
    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, FitnessOptions options) {
        // The account and options are not passed on, unlike Play services, which asks for the
        // options' data types.
        activity.startActivityForResult(new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN"), requestCode);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
