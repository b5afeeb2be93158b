// Stand-in for Google Play services' Google Fit history API: does the
// Google Fit server's aggregation on the data points held by the signed-in account.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HistoryClient {
    private final GoogleSignInAccount account;

    HistoryClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /**
     * Splits [start, end) into buckets of the requested length counted from start. Each bucket
     * holds one data set of the aggregate type with one point per app that recorded input points
     * starting in that bucket.
     */
    public Task<DataReadResponse> readData(DataReadRequest request) {
        if (account == null) {
            return Fitness.notSignedIn();
        }
        List<Bucket> buckets = new ArrayList<>();
        for (long start = request.startMillis; start < request.endMillis; start += request.bucketMillis) {
            long end = Math.min(start + request.bucketMillis, request.endMillis);
            Map<String, List<Float>> valuesByApp = new LinkedHashMap<>();
            for (DataPoint point : account.dataPoints) {
                long pointStart = point.getStartTime(TimeUnit.MILLISECONDS);
                if (point.getDataType() == request.inputType && pointStart >= start && pointStart < end) {
                    valuesByApp.computeIfAbsent(point.getOriginalDataSource().getAppPackageName(), app -> new ArrayList<>())
                            .add(point.getValue(request.inputType.getFields().get(0)).asFloat());
                }
            }
            List<DataPoint> points = new ArrayList<>();
            for (Map.Entry<String, List<Float>> app : valuesByApp.entrySet()) {
                points.add(new DataPoint(request.outputType, app.getKey(), start, end, aggregate(request.outputType, app.getValue())));
            }
            buckets.add(new Bucket(Collections.singletonList(new DataSet(points))));
        }
        return Task.forResult(new DataReadResponse(buckets));
    }

    /** The heart rate summary gives average, max and min of the values; other types their sum. */
    private static double[] aggregate(DataType outputType, List<Float> values) {
        double sum = 0;
        double max = Double.NEGATIVE_INFINITY;
        double min = Double.POSITIVE_INFINITY;
        for (float value : values) {
            sum += value;
            max = Math.max(max, value);
            min = Math.min(min, value);
        }
        if (outputType == DataType.AGGREGATE_HEART_RATE_SUMMARY) {
            return new double[]{sum / values.size(), max, min};
        }
        return new double[]{sum};
    }
}
