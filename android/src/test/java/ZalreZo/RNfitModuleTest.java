/*
 * Builds the module through RNfitPackage on a Robolectric HostActivity, as React Native does, then
 * calls its methods with a JsPromise and checks what each one settles with. Each test reads only
 * the data points and sessions it adds to the signed-in account. GoogleSignIn and
 * GoogleApiAvailability keep static state, so setUp restores both before every test.
 */
package ZalreZo;

import static com.google.android.gms.fitness.data.DataType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/** Drives RNfitModule as React Native does, through the package on an attached activity. */
@RunWith(RobolectricTestRunner.class)
public class RNfitModuleTest {
    private static final long MINUTE = 60_000;
    private static final long DAY = 24 * 60 * MINUTE;
    private static final long START = 1_700_000_000_000L;
    /**
     * Formats in the default time zone and locale, so expected strings match only while the module
     * formats its dates with this same pattern.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());

    /**
     * Built anew for each test instance, so data added by one test never reaches another; step
     * counts are not among the granted types.
     */
    private final GoogleSignInAccount account =
            new GoogleSignInAccount(TYPE_HEART_RATE_BPM, AGGREGATE_HEART_RATE_SUMMARY, TYPE_ACTIVITY_SEGMENT, TYPE_SLEEP_SEGMENT);
    private final JsPromise promise = new JsPromise();
    private ReactApplicationContext context;
    private HostActivity activity;
    private ZalreZo_2 module;

    @Before
    public void setUp() {
        GoogleSignIn.setLastSignedInAccount(account);
        GoogleApiAvailability.getInstance().setStatus(ConnectionResult.SUCCESS);
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Attached before the package is asked for modules, because creating the module asks this
        // activity for a permission and the detached case below throws.
        context.onHostResume(activity);
        module = (ZalreZo_2) new RNfitPackage().createNativeModules(context).get(0);
    }

    /** The screen opened for result after the permission screen that creation opened. */
    private int consentRequestCode() {
        // Drops the first started screen; if no second one was started, the null result makes the
        // next line throw a NullPointerException.
        shadowOf(activity).getNextStartedActivityForResult();
        return shadowOf(activity).getNextStartedActivityForResult().requestCode;
    }

    @Test
    public void registersModuleAndAsksForActivityRecognition() {
        assertEquals("RNfitModule", module.getName());
        assertEquals(TimeZone.getDefault().getID(), module.getConstants().get("timeZone"));
        // setUp alone made this request; its code is the enum constant's ordinal, so reordering
        // FitActionRequestCode changes it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, request.requestedPermissions);
        assertEquals(FitActionRequestCode.INSERT_AND_READ_DATA.ordinal(), request.requestCode);
    }

    @Test
    public void registrationFailsWithoutPermissionAwareActivity() {
        // First with no activity, then with a plain Activity that takes no PermissionListener;
        // each fails at module creation with its own message.
        ReactApplicationContext detached = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        assertEquals("Tried to use permissions API while not attached to an Activity.",
                assertThrows(IllegalStateException.class, () -> new RNfitPackage().createNativeModules(detached)).getMessage());
        detached.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("Tried to use permissions API but the host Activity doesn't implement PermissionAwareActivity.",
                assertThrows(IllegalStateException.class, () -> new RNfitPackage().createNativeModules(detached)).getMessage());
    }

    @Test
    public void createFitnessClientResolvesAtOnceWhenApproved() {
        // Signed in with the granted types and Play services available, the promise resolves with
        // null before the call returns, and no consent screen follows.
        module.createFitnessClient(promise);
        assertEquals("resolved null", promise.toString());
        shadowOf(activity).getNextStartedActivityForResult();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void createFitnessClientSettlesFromConsentScreenOnce() {
        // Signed out, so a consent screen is needed and the promise waits for the activity result.
        GoogleSignIn.setLastSignedInAccount(null);
        module.createFitnessClient(promise);
        assertEquals(0, consentRequestCode());
        assertEquals(0, promise.settled);
        // RESULT_OK with request code 0 resolves, even though the device is still signed out here.
        context.onActivityResult(activity, 0, Activity.RESULT_OK, null);
        assertEquals("resolved null", promise.toString());

        JsPromise canceled = new JsPromise();
        module.createFitnessClient(canceled);
        // A cancel rejects with code Error; the later OK settles neither this promise nor the
        // first one again, as both counts of 1 show.
        context.onActivityResult(activity, 0, Activity.RESULT_CANCELED, null);
        context.onActivityResult(activity, 0, Activity.RESULT_OK, null);
        assertEquals("rejected Error: login canceled", canceled.toString());
        assertEquals(1, promise.settled);
        assertEquals(1, canceled.settled);
    }

    @Test
    public void createFitnessClientShowsErrorDialogWithoutPlayServices() {
        // A missing service counts as user-resolvable, so an error dialog shows, and the consent
        // screen with code 0 is still started afterwards.
        GoogleApiAvailability.getInstance().setStatus(ConnectionResult.SERVICE_MISSING);
        module.createFitnessClient(promise);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, consentRequestCode());
    }

    @Test
    public void readStepsSumsEachDayPerAppSkippingGoogleFit() {
        account.dataPoints.add(new DataPoint(TYPE_STEP_COUNT_DELTA, "app.walk", START, START + MINUTE, 100));
        account.dataPoints.add(new DataPoint(TYPE_STEP_COUNT_DELTA, "app.walk", START + MINUTE, START + 2 * MINUTE, 50));
        account.dataPoints.add(new DataPoint(TYPE_STEP_COUNT_DELTA, "com.google.android.apps.fitness", START, START + MINUTE, 999));
        account.dataPoints.add(new DataPoint(TYPE_STEP_COUNT_DELTA, "app.run", START + DAY, START + DAY + MINUTE, 70));
        // Two daily buckets: day one gives app.walk 100 + 50 = 150 and leaves out the Google Fit
        // app's 999; day two gives app.run 70.
        module.readSteps(START, START + 2 * DAY, promise);

        ReadableArray steps = (ReadableArray) promise.value;
        assertEquals(2, steps.size());
        assertEquals(JavaOnlyMap.of("startDate", FORMAT.format(START), "endDate", FORMAT.format(START + DAY), "value", 150.0,
                "unit", "steps", "sourceOS", "Android", "sourceBundleId", "app.walk", "sourceName", null), steps.getMap(0));
        assertEquals(70, steps.getMap(1).getInt("value"));
    }

    @Test
    public void readsRejectWhenNotSignedIn() throws Exception {
        // With no account every Fit read fails and all three reject with code Error; the check
        // relies on each settling before its call returns.
        GoogleSignIn.setLastSignedInAccount(null);
        JsPromise heartRate = new JsPromise();
        JsPromise sleep = new JsPromise();
        module.readSteps(START, START + DAY, promise);
        module.readHearRate(START, START + DAY, heartRate);
        module.readSleepTime(START, START + DAY, sleep);
        assertEquals("Error Error Error", promise.code + " " + heartRate.code + " " + sleep.code);
    }

    @Test
    public void readHearRateAveragesEachThreeMinutes() throws Exception {
        for (long minute : new long[]{0, 1, 4}) {
            account.dataPoints.add(new DataPoint(TYPE_HEART_RATE_BPM, "app.watch", START + minute * MINUTE, START + minute * MINUTE, 60 + 10 * minute));
        }
        // Three-minute buckets over six minutes: the first holds 60 and 70, average 65; the second
        // holds only 100 from minute 4 and starts at START + 3 minutes.
        module.readHearRate(START, START + 6 * MINUTE, promise);

        ReadableArray heartRate = (ReadableArray) promise.value;
        assertEquals(2, heartRate.size());
        assertEquals(65, heartRate.getMap(0).getDouble("value"), 0);
        assertEquals(FORMAT.format(START + 3 * MINUTE), heartRate.getMap(1).getString("startDate"));
        assertEquals(100, heartRate.getMap(1).getDouble("value"), 0);
    }

    @Test
    public void readSleepTimeGivesLastSleepSessionWithItsFirstApp() {
        // Two sleep sessions and a later running one; the expected result is the later sleep
        // session, night.
        long night = START + DAY / 3;
        account.sessions.add(new Session("sleep", START, START + 60 * MINUTE));
        account.sessions.add(new Session("sleep", night, night + 60 * MINUTE));
        account.sessions.add(new Session("running", night + 61 * MINUTE, night + 90 * MINUTE));
        account.dataPoints.add(new DataPoint(TYPE_SLEEP_SEGMENT, "app.first", START, START + MINUTE, 4));
        // app.bed's point comes first within the night session, so it names the source, even
        // though app.other follows.
        account.dataPoints.add(new DataPoint(TYPE_SLEEP_SEGMENT, "app.bed", night, night + MINUTE, 4));
        account.dataPoints.add(new DataPoint(TYPE_SLEEP_SEGMENT, "app.other", night + MINUTE, night + 2 * MINUTE, 5));
        module.readSleepTime(START, START + DAY, promise);

        ReadableMap sleep = (ReadableMap) promise.value;
        assertEquals(FORMAT.format(night), sleep.getString("startDate"));
        assertEquals("sleep.total", sleep.getString("value"));
        assertEquals("app.bed", sleep.getString("sourceBundleId"));
    }

    @Test
    public void readSleepTimeWithoutSleepGivesEmptyMap() {
        // Only a running session exists, so the promise resolves with an empty map rather than
        // rejecting.
        account.sessions.add(new Session("running", START, START + MINUTE));
        module.readSleepTime(START, START + DAY, promise);
        assertTrue(((ReadableMap) promise.value).toHashMap().isEmpty());
    }

    @Test
    public void disconnectSignsOut() {
        // Resolves with true and clears the static signed-in account; setUp signs in again before
        // the next test.
        module.disconnect(promise);
        assertEquals(true, promise.value);
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
    }
}
