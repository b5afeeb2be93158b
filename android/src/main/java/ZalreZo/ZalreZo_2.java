/*
 * Exposes Google Fit reads to React Native as promise-returning methods: a sign-in check, daily
 * step counts, heart-rate averages, sleep sessions and sign-out. The constructor builds the
 * read-only fitness scopes and asks for the activity-recognition permission. createFitnessClient
 * then checks or requests OAuth consent, keeping the JavaScript promise in signInPromise until
 * fitSignIn or the activity listener settles it. Each read method builds a history or session
 * request for a caller-given millisecond range, and its success listener turns buckets or sessions
 * into WritableArray or WritableMap entries with formatted timestamps before resolving. All reads
 * use the last signed-in Google account, which the sign-in flow leaves behind.
 */
package ZalreZo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.fitness.result.SessionReadResponse;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

public class ZalreZo_2 extends ReactContextBaseJavaModule {
    /**
     * Package name of the Google Fit app, compared against each step point's original source
     * package in processStep.
     */
    private static final String googleFitIdentifier = "com.google.android.apps.fitness";

    /**
     * Formats an instant as local date and time with milliseconds and a numeric offset such as
     * +0100. A double or long argument is boxed to a Number, which DateFormat turns into a Date
     * from its long value, so a fraction of a millisecond is dropped: 1000.9 formats as the
     * instant 1000.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()) {
        // The Fit listeners format on the main thread too, so one at a time.
        @Override
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
            return super.format(date, toAppendTo, pos);
        }
    };
    /**
     * Same pattern but not synchronized; readHearRate uses it only to parse back strings that
     * dateFormat produced.
     */
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());


    private static final String TAG = "zalreZo";
    /**
     * Request code for the Play Services error dialog; it is not 0, so onActivityResult ignores
     * the dialog's result.
     */
    private static final int GOOGLE_PLAY_SERVICE_ERROR_DIALOG = 2404;
    private static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 111;

    /**
     * Written by createFitnessClient with today's bounds and overwritten by readHearRate, which is
     * the only reader and reads them right after writing.
     */
    private long startTime;
    private long endTime;

    private final ReactApplicationContext reactContext;
    private FitnessOptions fitnessOptions;

    /**
     * Promise of the pending sign-in, or null when none is pending. Only one sign-in can be
     * pending, because a new createFitnessClient call replaces the stored value.
     */
    private Promise signInPromise;

    public ZalreZo_2(@Nonnull ReactApplicationContext reactContext){
        super(reactContext);
        this.reactContext = reactContext;
        // Registered before any permission request, so that a consent result can reach the
        // listener.
        reactContext.addActivityEventListener(mActivityEventListener);

        // Read-only scopes for four data types; oAuthPermissionsApproved checks exactly this set
        // and fitSignIn requests exactly this set.
        fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.AGGREGATE_HEART_RATE_SUMMARY, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_SLEEP_SEGMENT, FitnessOptions.ACCESS_READ)
                .build();

        // Runs from the constructor, so building the module needs an attached
        // PermissionAwareActivity; otherwise getPermissionAwareActivity throws
        // IllegalStateException out of the constructor.
        requestPermission(FitActionRequestCode.INSERT_AND_READ_DATA);
    }

    @Override
    public String getName() {
        // Name under which JavaScript finds the module in NativeModules.
        return "RNfitModule";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        // Device default zone ID, such as America/New_York, exported once as a constant so
        // JavaScript can read the zone the formatted timestamps use.
        constants.put("timeZone", TimeZone.getDefault().getID());
        return constants;
    }

    /**
     * Throws rather than returning null, so requestPermission cannot go on without a usable
     * activity.
     */
    private PermissionAwareActivity getPermissionAwareActivity() {
        Activity activity = getCurrentActivity();
        if(activity == null){
            throw new IllegalStateException("Tried to use permissions API while not attached to an " + "Activity.");
        }else if(!(activity instanceof PermissionAwareActivity)){
            throw new IllegalStateException("Tried to use permissions API but the host Activity doesn'" + "t implement PermissionAwareActivity.");
        }else{
            return (PermissionAwareActivity) activity;
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. A user-resolvable error shows the Play
     * Services dialog first but still returns false, so oAuthPermissionsApproved reports no
     * approval and fitSignIn goes on to request permissions.
     */
    private static boolean isGooglePlayServicesAvailable(Activity activity){
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        if(status != ConnectionResult.SUCCESS){
            if(googleApiAvailability.isUserResolvableError(status)){
                googleApiAvailability.getErrorDialog(activity, status, GOOGLE_PLAY_SERVICE_ERROR_DIALOG).show();
            }
            return false;
        }
        return true;
    }

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener(){
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
            // Only the consent screen opened by createFitnessClient settles the sign-in.
            if(requestCode != FitActionRequestCode.INSERT_AND_READ_DATA.ordinal()){
                return;
            }
            // The null checks cover results that arrive with no pending sign-in. A result code
            // other than OK or CANCELED leaves the promise stored and unsettled.
            if(resultCode == Activity.RESULT_CANCELED && signInPromise != null){
                signInPromise.reject("Error", "login canceled");
                signInPromise = null;
            }else if(resultCode == Activity.RESULT_OK && signInPromise != null){
                signInPromise.resolve(null);
                signInPromise = null;
            }
        }
    };

    @ReactMethod
    public void createFitnessClient(Promise promise){
        // Only hour, minute and second are set, so the millisecond field keeps its current value:
        // called at 15:42:10.345, startTime becomes 00:00:00.345 today and endTime 23:59:59.345
        // today, in local time.
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.HOUR_OF_DAY, 00);
        endCalendar.set(Calendar.MINUTE, 00);
        endCalendar.set(Calendar.SECOND, 00);

        startTime = endCalendar.getTimeInMillis();

        endCalendar.set(Calendar.HOUR_OF_DAY,23);  //11 PM
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);

        endTime = endCalendar.getTimeInMillis();

        // Stored before fitSignIn, because fitSignIn and the activity listener both settle the
        // call through this field.
        signInPromise = promise;
        Log.i(TAG, "createFitnessClient: "+endCalendar.getTime());

        // INSERT_AND_READ_DATA has ordinal 0, the only request code that onActivityResult acts on.
        fitSignIn(FitActionRequestCode.INSERT_AND_READ_DATA);

    }

    private boolean oAuthPermissionsApproved(){
        Activity activity = getCurrentActivity();
        if(isGooglePlayServicesAvailable(activity)){
            // Reached only when Play Services is available; otherwise approval is reported as
            // false without checking the account.
            return GoogleSignIn.hasPermissions(getGoogleAccount(), fitnessOptions);
        }
        return false;
    }

    /** Gets the last signed-in Google account, used for creating the Fitness clients.
     * Can return `null` if there has not been a sign in before. */
    private GoogleSignInAccount getGoogleAccount() {
        // Uses the current activity's application context, so it needs an attached activity.
        return GoogleSignIn.getLastSignedInAccount(getCurrentActivity().getApplicationContext());
    }

    private void fitSignIn(FitActionRequestCode requestCode) {
        try {
            // Already-granted scopes resolve at once. Otherwise the consent screen opens and the
            // promise stays pending until onActivityResult settles it.
            if (oAuthPermissionsApproved()) {
                signInPromise.resolve(null);
                signInPromise = null;
            } else {
                // The request code is the enum ordinal. UPDATE_AND_READ_DATA (1) or DELETE_DATA
                // (2) would not match the listener's filter, so their result would never settle
                // signInPromise.
                GoogleSignIn.requestPermissions(
                        reactContext.getCurrentActivity(),
                        requestCode.ordinal(),
                        getGoogleAccount(),
                        fitnessOptions);
            }
        } catch (Exception err) {
            // Any exception during the check or request rejects the promise, so JavaScript is
            // never left waiting.
            signInPromise.reject("Error", err.toString());
            signInPromise = null;
        }
    }

    private void requestPermission(FitActionRequestCode fitActionRequestCode){
        // Asks for the runtime activity-recognition permission with request code 0 and no
        // listener, so its outcome is not observed in this module.
        getPermissionAwareActivity().requestPermissions(
                new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, fitActionRequestCode.ordinal(), null);
    }

    @ReactMethod
    public void readSteps(double startDate, double endDate ,final Promise promise){
        // The double timestamps are boxed and formatted through the synchronized dateFormat
        // override.
        Log.i(TAG, "readSteps:  startDate" + dateFormat.format(startDate));
        Log.i(TAG, "readSteps:  endDate" + dateFormat.format(endDate));
        // Bucketing by one day from the start time gives, for a range of exactly 72 hours, three
        // buckets. Each bucket holds one data set of the aggregated step type.
        DataReadRequest readRequest = new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange((long) startDate, (long) endDate, TimeUnit.MILLISECONDS)
                .build();

    // Uses the last signed-in account. The listeners below run on the main thread.
    Fitness.getHistoryClient(getCurrentActivity(), getGoogleAccount()).readData(readRequest)
                .addOnSuccessListener(new OnSuccessListener<DataReadResponse>() {

                    @Override
                    public void onSuccess(DataReadResponse dataReadResponse) {
                        WritableArray dataSteps = Arguments.createArray();

                        // With no buckets the promise still resolves, with an empty array.
                        if (dataReadResponse.getBuckets().size() > 0) {
                            for (Bucket bucket : dataReadResponse.getBuckets()) {
                                for (DataSet dataSet : bucket.getDataSets()) {
                                    Log.i(TAG, "onSuccess: dataSet " + dataSet);
                                    processStep(dataSet,dataSteps);
                                }
                            }
                        }

                        // Resolves with one map per step data point that passed the source filter
                        // in processStep.
                        promise.resolve(dataSteps);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.i(TAG, "onFailure: +++ aquii");
                        // Rejects with code "Error" and the exception's string form as the
                        // message.
                        promise.reject("Error",e.toString());
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<DataReadResponse>() {
                    @Override
                    public void onComplete(@NonNull Task<DataReadResponse> task) {
                        Log.i(TAG, "onComplete:  executed");
                    }
                });
    }

    /**
     * Adds one map per field of each kept data point. The aggregated step type has the single
     * field steps, so each daily point yields one entry; for example, value 8432 with unit steps
     * and the point's start and end times. The value is read as an int.
     */
    private void processStep(DataSet dataSet,WritableArray data) {
        for(DataPoint dp : dataSet.getDataPoints()) {
            WritableMap step = Arguments.createMap();

            // Data points coming from the Google Fit app itself are skipped
            if(!googleFitIdentifier.equals(dp.getOriginalDataSource().getAppPackageName())){
                for(Field field : dp.getDataType().getFields()) {


                    int val = dp.getValue(field).asInt();

                    step.putString("startDate", dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)));
                    step.putString("endDate", dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)));
                    step.putInt("value", val);
                    step.putString("unit", "steps");
                    step.putString("sourceOS", "Android");
                    step.putString("sourceBundleId", dp.getOriginalDataSource().getAppPackageName());
                    // An explicit null keeps the sourceName key present, with a null value on the
                    // JavaScript side.
                    step.putString("sourceName", (String) null);
                    data.pushMap(step);
                }
            }
        }

    }

    @ReactMethod
    public void readHearRate(double startDate,double endDate, final Promise promise) throws ParseException {

        Calendar startCalendar = Calendar.getInstance();
        // Formats the double and parses the string back with the same pattern, milliseconds and
        // offset included, so startTime ends up equal to (long) startDate. A string that fails to
        // parse throws ParseException out of the method.
        startCalendar.setTime(simpleDateFormat.parse(dateFormat.format(startDate)));
        startTime = startCalendar.getTimeInMillis();

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(simpleDateFormat.parse(dateFormat.format(endDate)));
        endTime = endCalendar.getTimeInMillis();

        // Aggregating heart rate returns summary points with average, max and min fields, one per
        // 3-minute bucket. A 30-minute range gives 10 buckets, and a bucket without readings adds
        // no entry.
        DataReadRequest readRequest = new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_HEART_RATE_BPM)
                .setTimeRange(startTime,endTime,TimeUnit.MILLISECONDS)
                .bucketByTime(3,TimeUnit.MINUTES)
                        .build();

                Fitness.getHistoryClient(getCurrentActivity(), getGoogleAccount()).readData(readRequest)
                .addOnSuccessListener(new OnSuccessListener<DataReadResponse>() {

            @Override
            public void onSuccess(DataReadResponse dataReadResponse) {
                WritableArray heartRates = Arguments.createArray();
                if (dataReadResponse.getBuckets().size() > 0) {
                    for (Bucket bucket : dataReadResponse.getBuckets()) {
                        for (DataSet dataSet : bucket.getDataSets()) {
                            processHeartRate(dataSet,heartRates);
                        }
                    }
                }
                Log.i(TAG, "onSuccess: "+heartRates);
                // Resolves with one entry per bucket that has readings, or with an empty array.
                promise.resolve(heartRates);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                promise.reject("Error", e.toString());
            }
        }).addOnCompleteListener(new OnCompleteListener<DataReadResponse>() {
            @Override
            public void onComplete(@NonNull Task<DataReadResponse> task) {

            }
        });

    }

    private void processHeartRate(DataSet dataSet,WritableArray data) {
        for(DataPoint dp : dataSet.getDataPoints()) {
            WritableMap heartRate = Arguments.createMap();
            for(Field field : dp.getDataType().getFields()) {

                // Only the average field is kept, so each summary point yields at most one map,
                // with its float value stored as a double in bpm.
                if(field.getName().equals("average")){
                    float val = dp.getValue(field).asFloat();
                    heartRate.putString("startDate", dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)));
                    heartRate.putString("endDate", dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)));
                    heartRate.putDouble("value", val);
                    heartRate.putString("unit", "bpm");
                    heartRate.putString("sourceOS", "Android");

                    // Unlike processStep, this keeps points from every source package.
                    heartRate.putString("sourceBundleId", dp.getOriginalDataSource().getAppPackageName());
                    heartRate.putString("sourceName", (String) null);
                    data.pushMap(heartRate);
                }
            }
        }
    }

    @ReactMethod
    public void readSleepTime(double startDate, double endDate, final Promise promise){
        Log.i(TAG, "readSleepTime: sleep");
        // The window logged below runs from 19:00 the previous day (midnight minus 5 hours) to
        // 12:00 today (plus 17 hours). The request itself uses the caller's startDate and endDate
        // instead.
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.HOUR_OF_DAY, 00);
        endCalendar.set(Calendar.MINUTE, 00);
        endCalendar.set(Calendar.SECOND, 00);
        endCalendar.add(Calendar.HOUR_OF_DAY, -5);
        long _startTime = endCalendar.getTimeInMillis();
        endCalendar.add(Calendar.HOUR_OF_DAY, 17);
        long _endTime = endCalendar.getTimeInMillis();
        Log.i(TAG, "readSleepTime: " + dateFormat.format(_startTime));
        Log.i(TAG, "_endTime: " + dateFormat.format(_endTime));


        // Reads sleep sessions written by any app, together with their sleep-segment data sets,
        // within the caller's millisecond range.
        SessionReadRequest readRequest = new SessionReadRequest.Builder()
                .readSessionsFromAllApps()
                .includeSleepSessions()
                .read(DataType.TYPE_SLEEP_SEGMENT)
                .setTimeInterval((long) startDate,(long)endDate, TimeUnit.MILLISECONDS)
                .build();

        Fitness.getSessionsClient(getCurrentActivity(), getGoogleAccount()).readSession(readRequest)
                .addOnSuccessListener(new OnSuccessListener<SessionReadResponse>() {
                    @Override
                    public void onSuccess(SessionReadResponse sessionReadResponse){
                        // One map is shared by all sessions, and each session with activity
                        // "sleep" overwrites its fields. The promise therefore resolves with the
                        // last matching session in response order, or with an empty map if none
                        // match.
                        WritableMap sleep = Arguments.createMap();
                        for(Session session : sessionReadResponse.getSessions()){
                            Log.i(TAG, "sleep: "+session);
                            if(session.getActivity().equals("sleep")){
                                List<DataSet> dataSets = sessionReadResponse.getDataSet(session);
                                sleep.putString("startDate", dateFormat.format(session.getStartTime(TimeUnit.MILLISECONDS)));
                                sleep.putString("endDate", dateFormat.format(session.getEndTime(TimeUnit.MILLISECONDS)));
                                sleep.putString("value", "sleep.total");
                                // Reset to null for each matching session, so the source bundle
                                // set below comes from that session's own data points.
                                sleep.putString("sourceBundleId", null);
                                sleep.putString("sourceOS", "Android");
                                sleep.putString("sourceName", null);
                                sleep.putString("unit", "activity");

                                Log.i(TAG, "dios123123123: "+session);
                                for (DataSet dataSet : dataSets) {
                                    for (DataPoint dp : dataSet.getDataPoints()) {
                                        // Each data point is one sleep segment, whose stage is
                                        // read from the sleep segment type field along with its
                                        // start and end.
                                        int sleepStage = dp.getValue(Field.FIELD_SLEEP_SEGMENT_TYPE).asInt();
                                        long sleepStageStart = dp.getStartTime(TimeUnit.MILLISECONDS);
                                        long sleepStageEnd = dp.getEndTime(TimeUnit.MILLISECONDS);


                                        // The first data point's source app is taken as the session source
                                        if(sleep.getString("sourceBundleId")==null){
                                            sleep.putString("sourceBundleId", dp.getOriginalDataSource().getAppPackageName());
                                        }
                                    }
                                }

                            }
                        }
                        Log.i(TAG, "sourceBundleId: "+sleep.getString("sourceBundleId"));

                        // Resolves with a single map, not an array as readSteps and readHearRate
                        // do.
                        promise.resolve(sleep);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e(TAG, "onFailure: "+e.toString());
                        promise.reject("Error", e.toString());
                    }
                }).addOnCompleteListener(new OnCompleteListener<SessionReadResponse>() {
                    @Override
                    public void onComplete(@NonNull Task<SessionReadResponse> task) {

                    }
                });
    }

    @ReactMethod
    public void disconnect(final Promise promise){
        // Signs out a client built with default sign-in options. It resolves true on success,
        // false if the task is canceled, and rejects with the exception on failure.
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(
                getCurrentActivity(),
                new GoogleSignInOptions.Builder(
                        GoogleSignInOptions.DEFAULT_SIGN_IN
                ).build()
        );

        googleSignInClient
                .signOut()
                .addOnCanceledListener(new OnCanceledListener() {
                    @Override
                    public void onCanceled(){
                        promise.resolve(false);
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid){
                        promise.resolve(true);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e){
                        promise.reject(e);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e){
                        promise.reject(e);
                    }
                });
    }
}
