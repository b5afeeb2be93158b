// Stand-in for Google Play services' Google Fit API: the app that recorded data.
package com.google.android.gms.fitness.data;

public final class DataSource {
    private final String appPackageName;

    DataSource(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }
}
