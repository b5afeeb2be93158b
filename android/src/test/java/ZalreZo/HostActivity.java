package ZalreZo;

import android.app.Activity;

import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

/** Plays the app's React Native activity: it asks Android for permissions as React Native's own does. */
public class HostActivity extends Activity implements PermissionAwareActivity {
    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Passes the request to Activity.requestPermissions and ignores the listener. The module
        // passes null as the listener anyway.
        requestPermissions(permissions, requestCode);
    }
}
