/*
 * Sends a batch of stored reports as one geosubmit POST and records the outcome.
 * startSubmittingReports checks a guard flag and the store, copies the first reportCount reports
 * and starts a SubmitReportsTask. The task sends them on a background thread, then onPostExecute
 * on the main thread deletes or counts them, refreshes StateInformation, clears the flag and
 * broadcasts UPDATE_UI. The single instance and its flag are shared by all callers, so at most one
 * task runs at a time.
 */
package com.torsarix.analytics.geolocation;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.torsarix.analytics.BuildConfig;
import com.torsarix.analytics.geolocation.databasemodels.ReportModel;
import com.torsarix.analytics.geolocation.databasemodels.StateInformation;
import com.torsarix.analytics.geolocation.utils.DatabaseUtil;
import com.torsarix.analytics.geolocation.utils.GenericUtils;
import com.torsarix.analytics.geolocation.utils.ReportBuilder;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Submits stored reports to the geosubmit server, one submission at a time.
 */
public class MeasurementHandler {
    private static final String TAG = MeasurementHandler.class.getName();

    /**
     * Only SENDING means a task was started; every other value returns before anything is sent or
     * changed.
     */
    public enum SubmissionResult {
        SENDING,
        NO_REPORTS_READY,
        NOT_ENOUGH_REPORTS,
        INVALID_INPUT,
        SUBMISSION_ON_PROGRESS,
    }

    private static MeasurementHandler instance = null;

    private Context context;
    /**
     * Set by startSubmittingReports and cleared at the end of onPostExecute, both under this
     * instance's lock.
     */
    private boolean submissionInProgress = false;

    private MeasurementHandler(Context context) {
        // The application context outlives any caller's Activity or Service, which suits a
        // process-wide singleton.
        this.context = context.getApplicationContext();
    }

    public static synchronized MeasurementHandler getInstance(Context context) {
        if (instance == null) {
            instance = new MeasurementHandler(context);
        }
        return instance;
    }

    /**
     * Posts the oldest reportCount stored reports as one geosubmit body. On success they are
     * deleted and counted as submitted, otherwise counted as failed.
     */
    public synchronized SubmissionResult startSubmittingReports(int reportCount) {
        if (submissionInProgress) {
            return SubmissionResult.SUBMISSION_ON_PROGRESS;
        }
        if (reportCount <= 0) {
            return SubmissionResult.INVALID_INPUT;
        }
        ArrayList<ReportModel> reports = DatabaseUtil.getAllReports();
        if (reports.isEmpty()) {
            return SubmissionResult.NO_REPORTS_READY;
        }
        // A request larger than the store is refused, not trimmed: with 12 reports stored, a
        // request for 20 returns NOT_ENOUGH_REPORTS and sends nothing.
        if (reports.size() < reportCount) {
            return SubmissionResult.NOT_ENOUGH_REPORTS;
        }
        submissionInProgress = true;
        // subList is a view on reports, so the batch is copied into a list the task owns.
        new SubmitReportsTask(new ArrayList<ReportModel>(reports.subList(0, reportCount))).execute();
        return SubmissionResult.SENDING;
    }

    private class SubmitReportsTask extends AsyncTask<Void, Void, Integer> {
        private final ArrayList<ReportModel> reports;

        SubmitReportsTask(ArrayList<ReportModel> reports) {
            this.reports = reports;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            HttpURLConnection connection = null;
            try {
                byte[] body = ReportBuilder.prepareGeosubmitReport(reports).getBytes("UTF-8");
                connection = (HttpURLConnection) new URL(BuildConfig.ANALYTICS_GEOLOCATION_GEOSUBMIT_URL).openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                // The body is already in UTF-8 bytes, so its length is the exact Content-Length;
                // for example, "é" counts as 2.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
                return connection.getResponseCode();
            } catch (IOException e) {
                Log.d(TAG, "Geosubmit failed: " + e);
                // -1 means no HTTP answer; onPostExecute counts it as a failure and keeps the
                // reports stored.
                return -1;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            StateInformation stateInformation = DatabaseUtil.getStateInfo();
            if (responseCode >= 200 && responseCode < 300) {
                for (ReportModel report : reports) {
                    DatabaseUtil.clearReport(report.getId());
                }
                stateInformation.reportCountSubmitted += reports.size();
                GenericUtils.log(context, TAG, reports.size() + " reports submitted");
            } else {
                stateInformation.reportCountSubmitFailured += reports.size();
                GenericUtils.log(context, TAG, reports.size() + " reports failed to submit (" + responseCode + ")");
            }
            // Recounted after any deletions: with 25 stored and 20 submitted, this becomes 5.
            stateInformation.reportCountReadyToSend = DatabaseUtil.getAllReports().size();
            DatabaseUtil.updateStateInfo(stateInformation);
            // Cleared only after the state is saved, and under the lock that
            // startSubmittingReports holds, so no new batch can start before these counts are
            // written.
            synchronized (MeasurementHandler.this) {
                submissionInProgress = false;
            }
            context.sendBroadcast(new Intent("UPDATE_UI"));
        }
    }
}
