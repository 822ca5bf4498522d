/*
 * Adapts the MeasurementApi interface onto a wrapped g1 instance and adds no logic or state of its
 * own. Each call that returns nothing wraps its arguments in a new task object built around the
 * same g1 and passes it to measurement.b. resetData and setUserId differ only in the trailing int
 * of the v0_2 they build: 1 for resetData, 0 for setUserId. The count, timestamp, property-map and
 * list queries return measurement's own results directly. The four string getters all go through
 * d_2.n with a fresh f0_2, a selector int (1, 4, 3 or 0) and a long, which is 50 for
 * getAppInstanceId and 500 for the others.
 */
package app.analytics;

import android.os.Bundle;

import androidx.activity.result.d_2;

import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.g1;
import com.google.android.gms.internal.measurement.s0_2;
import com.google.android.gms.internal.measurement.t0_2;
import com.google.android.gms.internal.measurement.v0_2;

import java.util.List;
import java.util.Map;

import app.measurement.MeasurementApi;

public final class MeasurementAdapter implements MeasurementApi {
    /**
     * Public and final, so every call goes to the instance given at construction.
     */
    public final g1 measurement;

    public MeasurementAdapter(g1 measurement) {
        this.measurement = measurement;
    }

    @Override
    public void resetData(String label) {
        measurement.b(new v0_2(measurement, label, 1));
    }

    @Override
    public void setUserId(String userId) {
        measurement.b(new v0_2(measurement, userId, 0));
    }

    @Override
    public int getMaxUserProperties(String str) {
        return measurement.c(str);
    }

    @Override
    public long getTimestamp() {
        return measurement.d();
    }

    @Override
    public Map getUserProperties(String str, String str2, boolean z) {
        return measurement.g(str, str2, z);
    }

    @Override
    public String getAppInstanceId() {
        return d_2.n(measurement, new f0_2(), 1, 50L);
    }

    @Override
    public String getCachedAppInstanceId() {
        return d_2.n(measurement, new f0_2(), 4, 500L);
    }

    @Override
    public void setDefaultEventParameters(Bundle bundle) {
        measurement.b(new s0_2(measurement, bundle, 0));
    }

    @Override
    public void logEvent(String str, String str2, Bundle bundle) {
        measurement.b(new t0_2(measurement, str, str2, bundle, 0));
    }

    @Override
    public String getGmpAppId() {
        return d_2.n(measurement, new f0_2(), 3, 500L);
    }

    @Override
    public String getAppId() {
        return d_2.n(measurement, new f0_2(), 0, 500L);
    }

    @Override
    public void setConditionalProperty(String str, String str2, Bundle bundle) {
        measurement.b(new b1_2(measurement, str, str2, bundle));
    }

    @Override
    public List getConditionalProperties(String str, String str2) {
        return measurement.f(str, str2);
    }
}
