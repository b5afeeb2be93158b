package ZalreZo;

import static com.google.android.gms.fitness.data.DataType.*;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays React Native's part for RNfitModule and prints what JavaScript would receive from each job.
 * Run by the README's start command; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * One hour in milliseconds; every time in this example is built from it.
     */
    private static final long HOUR = 3_600_000;

    @Test
    public void run() throws Exception {
        // Integer division truncates to a whole day since the epoch, so today is midnight UTC, not
        // local midnight. day is the UTC midnight 24 hours earlier.
        long today = System.currentTimeMillis() / (24 * HOUR) * (24 * HOUR);
        long day = today - 24 * HOUR;
        // The user's Google Fit data: steps from two apps on two days, heart rates, one night's sleep.
        GoogleSignInAccount user = new GoogleSignInAccount(TYPE_HEART_RATE_BPM, AGGREGATE_HEART_RATE_SUMMARY, TYPE_ACTIVITY_SEGMENT, TYPE_SLEEP_SEGMENT);
        user.dataPoints.add(new DataPoint(TYPE_STEP_COUNT_DELTA, "com.example.walk", day + 9 * HOUR, day + 10 * HOUR, 3200));
        user.dataPoints.add(new DataPoint(TYPE_STEP_COUNT_DELTA, "com.example.run", day + 18 * HOUR, day + 19 * HOUR, 5400));
        user.dataPoints.add(new DataPoint(TYPE_STEP_COUNT_DELTA, "com.example.walk", today + 8 * HOUR, today + 9 * HOUR, 1800));
        for (long minute = 0; minute < 6; minute++) {
            // One reading a minute: minute * HOUR / 60 gives 0, 60000, ... 300000 ms, with values
            // 62, 65, ... 77.
            long time = today + 8 * HOUR + minute * HOUR / 60;
            user.dataPoints.add(new DataPoint(TYPE_HEART_RATE_BPM, "com.example.watch", time, time, 62 + 3 * minute));
        }
        user.sessions.add(new Session("sleep", day + 23 * HOUR, today + 7 * HOUR));
        user.dataPoints.add(new DataPoint(TYPE_SLEEP_SEGMENT, "com.example.sleep", day + 23 * HOUR, today + 7 * HOUR, 4));
        // With no account, createFitnessClient takes the consent path instead of resolving at
        // once.
        GoogleSignIn.setLastSignedInAccount(null);

        // React Native starts the app's activity, then creates the modules of the listed package.
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Must come before the module is created, because its constructor asks the current
        // activity for a permission and throws without one.
        context.onHostResume(activity);
        ZalreZo_2 module = (ZalreZo_2) new RNfitPackage().createNativeModules(context).get(0);
        System.out.println("RNfitModule.timeZone: " + module.getConstants().get("timeZone"));

        JsPromise signIn = new JsPromise();
        module.createFitnessClient(signIn);
        // On the consent screen the user signs in and approves; the host forwards the result.
        GoogleSignIn.setLastSignedInAccount(user);
        // Request code 0 is the one the module's listener accepts. The account is set first so the
        // later reads find it.
        context.onActivityResult(activity, 0, Activity.RESULT_OK, null);
        System.out.println("createFitnessClient: " + signIn);
        JsPromise steps = new JsPromise();
        // Spans both days, so the result has one bucket per 24 hours starting at day.
        module.readSteps(day, today + 24 * HOUR, steps);
        System.out.println("readSteps: " + steps);
        JsPromise heartRate = new JsPromise();
        // HOUR / 10 is six minutes, so the heart rates fall into two three-minute buckets.
        module.readHearRate(today + 8 * HOUR, today + 8 * HOUR + HOUR / 10, heartRate);
        System.out.println("readHearRate: " + heartRate);
        JsPromise sleep = new JsPromise();
        // Noon to noon contains the whole 23:00 to 07:00 sleep session.
        module.readSleepTime(day + 12 * HOUR, today + 12 * HOUR, sleep);
        System.out.println("readSleepTime: " + sleep);
        JsPromise disconnect = new JsPromise();
        module.disconnect(disconnect);
        System.out.println("disconnect: " + disconnect);
    }
}
