/*
 * Builds one periodic, persisted JobInfo for MeasurementJobService and hands it to the system
 * JobScheduler; the singleton holds no state, so repeated init calls only reschedule.
 */
package com.torsarix.analytics.geolocation.jobscheduler;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

/**
 * Schedules the periodic measurement job (MeasurementJobService).
 */
public class JobSchedulerManager {
    private static final String TAG = JobSchedulerManager.class.getName();
    /**
     * A fixed id means that scheduling again replaces the pending measurement job instead of
     * adding a second one.
     */
    private static final int MEASUREMENT_JOB_ID = 1;

    private static JobSchedulerManager instance = null;

    private JobSchedulerManager() {
    }

    public static synchronized JobSchedulerManager getInstance() {
        if (instance == null) {
            instance = new JobSchedulerManager();
        }
        return instance;
    }

    /**
     * Schedules the measurement job every intervalMillis; it stays scheduled across reboots.
     */
    public void init(Context context, long intervalMillis) {
        JobInfo jobInfo = new JobInfo.Builder(MEASUREMENT_JOB_ID, new ComponentName(context, MeasurementJobService.class))
                .setPeriodic(intervalMillis)
                .setPersisted(true)
                .build();
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // JobScheduler returns RESULT_SUCCESS (1) or RESULT_FAILURE (0); the result is only
        // logged, never acted on.
        int result = jobScheduler.schedule(jobInfo);
        Log.d(TAG, "Measurement job scheduled every " + intervalMillis + " ms, result " + result);
    }
}
