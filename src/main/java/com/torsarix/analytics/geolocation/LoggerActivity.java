/*
 * Debug screen for the geolocation collector. It shows report counters and timestamps read from
 * StateInformation through DatabaseUtil, along with stored log lines. Three broadcast receivers
 * drive it: "UPDATE_UI" re-reads the state, "SEND_LOG" appends a log line, and REQUEST_PERMISSION
 * asks for the permission named in the intent. The send button parses a report count, asks
 * MeasurementHandler to submit that many, and shows a toast for the result. A static flag, set in
 * onResume and cleared in onStop, tells other code whether the screen is showing.
 */
package com.torsarix.analytics.geolocation;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarix.analytics.AnalyticsManager;
import com.torsarix.analytics.BuildConfig;
import com.torsarix.analytics.R;
import com.torsarix.analytics.geolocation.databasemodels.LogItem;
import com.torsarix.analytics.geolocation.databasemodels.StateInformation;
import com.torsarix.analytics.geolocation.utils.ConnectivityUtil;
import com.torsarix.analytics.geolocation.utils.DatabaseUtil;
import com.torsarix.analytics.geolocation.utils.GenericUtils;

import java.util.ArrayList;

public class LoggerActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance of this activity. Other code reads it through
     * isMainActivityOpen().
     */
    private static boolean isMainActivityOpen = false;

    private BroadcastReceiver uiUpdateReceiver;
    private BroadcastReceiver sendLogReceiver;
    private BroadcastReceiver requestPermissionReceiver;
    private AlertDialog permissionAlertDialog;
    /**
     * Action the permission receiver listens for. Senders must put the permission name in the
     * "permission" string extra.
     */
    public static final String REQUEST_PERMISSION_BROADCAST_FILTER = "REQUEST_PERMISSION";
    private static final String TAG = LoggerActivity.class.getName();
    private TextView logTextView;
    /**
     * The same request code is used for every permission asked for here, including any permission
     * a REQUEST_PERMISSION broadcast names.
     */
    private static final int MY_PERMISSION_ACCESS_COURSE_LOCATION = 1;
    /**
     * 1000 * 60 * 60 = 3,600,000 ms, one hour. It is used only for display: the next automatic run
     * is shown as the last run plus this value.
     */
    private static final long JOB_SCHEDULER_INTERVAL = 1000 * 60 * 60;

    private TextView locationUpdateTimeInfo;
    private TextView wifiUpdateTimeInfo;
    private TextView reportsSentTime;
    private TextView reportsReady;
    private TextView reportsSent;
    private TextView reportsFailures;
    private TextView autoUpdateStatusTime;
    private TextView autoUpdateStatusReport;
    private TextView autoUpdateStatusConnection;

    private EditText reportSendCountEditText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logger);

        logTextView = (TextView) findViewById(R.id.log_textView);
        logTextView.setMovementMethod(new ScrollingMovementMethod());

        locationUpdateTimeInfo = (TextView) findViewById(R.id.last_location_update_time_textview);
        wifiUpdateTimeInfo = (TextView) findViewById(R.id.last_wifi_update_time_textview);

        reportsSentTime = (TextView) findViewById(R.id.last_geosubmit_time_textview);
        reportsReady = (TextView) findViewById(R.id.ready_report_number_textview);
        reportsSent = (TextView) findViewById(R.id.sent_report_number_textview);
        reportsFailures = (TextView) findViewById(R.id.failed_report_number_textview);

        autoUpdateStatusTime = (TextView) findViewById(R.id.auto_update_status_time);
        autoUpdateStatusReport = (TextView) findViewById(R.id.auto_update_status_report);
        autoUpdateStatusConnection = (TextView) findViewById(R.id.auto_update_status_connection);
        Button sendReportsButton = (Button) findViewById(R.id.send_reports_button);
        reportSendCountEditText = (EditText) findViewById(R.id.send_report_count_edittext);


        // Runs after every view has been looked up, because updateUI writes to all of them. It
        // runs before the receivers exist, so it shows the state as of creation.
        updateUI();
        loadLogsToTextView();

        uiUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateUI();
            }
        };

        sendLogReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleSendLogRequest(intent);
            }
        };

        requestPermissionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String permission = intent.getStringExtra("permission");
                handlePermissionRequest(permission);
            }
        };

        // Registered in onCreate and removed in onDestroy, so broadcasts keep updating the views
        // while the activity is stopped.
        registerReceiver(requestPermissionReceiver,
                new IntentFilter(REQUEST_PERMISSION_BROADCAST_FILTER));

        registerReceiver(uiUpdateReceiver,
                new IntentFilter("UPDATE_UI"));
        registerReceiver(sendLogReceiver,
                new IntentFilter("SEND_LOG"));

        sendReportsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any connection other than NONE allows a manual send, including mobile data.
                if (ConnectivityUtil.getConnectionType(getApplicationContext()) != ConnectivityUtil.ConnectionType.NONE) {
                    String inputString = reportSendCountEditText.getText().toString();
                    // Both an empty field and unparsable text become 0, and a negative entry
                    // passes through unchanged. startSubmittingReports alone decides how such
                    // counts are answered.
                    if (inputString.equals("")) {
                        inputString = "0";
                    }
                    int reportCountToSent;
                    // A count past the int range is no valid count either.
                    try {
                        reportCountToSent = Integer.parseInt(inputString);
                    } catch (NumberFormatException e) {
                        reportCountToSent = 0;
                    }
                    // A result matched by none of the branches below shows no toast.
                    MeasurementHandler.SubmissionResult submissionResult = MeasurementHandler.getInstance(getApplicationContext()).startSubmittingReports(reportCountToSent);
                    if (submissionResult == MeasurementHandler.SubmissionResult.SENDING) {
                        Toast.makeText(getApplicationContext(), "Reports Are Submitting",Toast.LENGTH_SHORT).show();
                    } else if (submissionResult == MeasurementHandler.SubmissionResult.NO_REPORTS_READY) {
                        Toast.makeText(getApplicationContext(), "No reports ready!", Toast.LENGTH_SHORT).show();
                    } else if (submissionResult == MeasurementHandler.SubmissionResult.NOT_ENOUGH_REPORTS) {
                        Toast.makeText(getApplicationContext(), "Not enough report!",Toast.LENGTH_SHORT).show();
                    } else if (submissionResult == MeasurementHandler.SubmissionResult.INVALID_INPUT) {
                        Toast.makeText(getApplicationContext(), "Enter report number.",Toast.LENGTH_SHORT).show();
                    } else if (submissionResult == MeasurementHandler.SubmissionResult.SUBMISSION_ON_PROGRESS) {
                        Toast.makeText(getApplicationContext(), "Submission already in progress.",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void handlePermissionRequest(String permission) {
        ActivityCompat.requestPermissions(LoggerActivity.this,
                new String[]{permission},
                MY_PERMISSION_ACCESS_COURSE_LOCATION);
    }

    /**
     * getStringExtra returns null when the extra is absent, and string concatenation then appends
     * the text "null".
     */
    private void handleSendLogRequest(Intent intent) {
        String logMsg = intent.getStringExtra("logMsg");
        logTextView.append(logMsg + '\n');
    }

    /**
     * garbageLogs runs before the read, so only the logs it keeps are shown. Each LogItem becomes
     * one line, in the order getAllLogs returns them.
     */
    private void loadLogsToTextView() {
        logTextView.clearComposingText();
        DatabaseUtil.garbageLogs();
        ArrayList<LogItem> logs = DatabaseUtil.getAllLogs();
        for (LogItem log : logs) {
            logTextView.append(log.logText + '\n');
        }
    }

    private void updateUI() {
        // The color is resolved on every refresh.
        int ACTIVE_TEXT_COLOR = ContextCompat.getColor(getApplicationContext(), R.color.text_active_color);

        StateInformation stateInformation = DatabaseUtil.getStateInfo();
        reportsReady.setText(Long.toString(stateInformation.reportCountReadyToSend));
        reportsSent.setText(Long.toString(stateInformation.reportCountSubmitted));
        reportsFailures.setText(Long.toString(stateInformation.reportCountSubmitFailured));
        // A timestamp of 0 means the event has not happened yet and is shown as N/A. The last
        // submission shows date and time; location and Wi-Fi updates show only the time.
        reportsSentTime.setText(((stateInformation.lastJobWorkedTime) == 0 ? "N/A" : GenericUtils.createDateTime(stateInformation.lastJobWorkedTime)));
        locationUpdateTimeInfo.setText((stateInformation.locationUpdateTime == 0 ? "N/A" : GenericUtils.createTime(stateInformation.locationUpdateTime)));
        wifiUpdateTimeInfo.setText((stateInformation.wifiScanTime == 0 ? "N/A" : GenericUtils.createTime(stateInformation.wifiScanTime)));

        autoUpdateStatusTime.setTextColor(Color.BLACK);
        // Example: a last run at 10:15 shows 11:15, because 3,600,000 ms are added. A last run of
        // 0 shows N/A.
        if (stateInformation.lastJobWorkedTime == 0)
            autoUpdateStatusTime.setText("N/A");
        else
            autoUpdateStatusTime.setText(GenericUtils.createTime(stateInformation.lastJobWorkedTime + JOB_SCHEDULER_INTERVAL));

        // Twenty ready reports is the highlight threshold. For example, 19 shows "19/20 Reports"
        // in black, and 25 shows "25/20 Reports" in the active color.
        if (stateInformation.reportCountReadyToSend >= 20)
            autoUpdateStatusReport.setTextColor(ACTIVE_TEXT_COLOR);
        else
            autoUpdateStatusReport.setTextColor(Color.BLACK);
        autoUpdateStatusReport.setText(stateInformation.reportCountReadyToSend + "/20 Reports");

        // The label always reads WIFI. Only its color shows the current link: the active color on
        // Wi-Fi, red on mobile data or no connection.
        if (ConnectivityUtil.getConnectionType(this.getApplicationContext()) == ConnectivityUtil.ConnectionType.WIFI)
            autoUpdateStatusConnection.setTextColor(ACTIVE_TEXT_COLOR);
        else
            autoUpdateStatusConnection.setTextColor(Color.RED);
        autoUpdateStatusConnection.setText("WIFI");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_logger, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // updateConfig returns without fetching if AnalyticsManager.init has not run in this
        // process.
        if (id == R.id.action_settings_1) {
            // Uses the library's own package name rather than the running app's.
            AnalyticsManager.updateConfig(getApplicationContext(), BuildConfig.APPLICATION_ID);
            return true;
        } else if (id == R.id.action_settings_2) {
            // After printing, control falls through to super, unlike the first item, which returns
            // true.
            DatabaseUtil.getAwsConfig().print();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        // The flag is set before the permission check, so it is true even while a permission
        // dialog is up.
        setIsMainActivityOpen(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "Requestion permission onResume");
            // The system dialog is requested directly when a rationale is due. Otherwise, on a
            // first request or after the user chose not to be asked again, a custom dialog from
            // GenericUtils is shown. The isShowing check stops repeated resumes from stacking
            // dialogs.
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                handlePermissionRequest(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                if (permissionAlertDialog == null || !permissionAlertDialog.isShowing())
                    permissionAlertDialog = GenericUtils.createBasicDialog(this);
            }
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        // Cleared in onStop rather than onPause, so a partly covered screen still counts as open.
        setIsMainActivityOpen(false);
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        // All three receivers registered in onCreate must be removed here. Unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        unregisterReceiver(uiUpdateReceiver);
        unregisterReceiver(sendLogReceiver);
        unregisterReceiver(requestPermissionReceiver);
        super.onDestroy();
    }

    public static boolean isMainActivityOpen() {
        return isMainActivityOpen;
    }

    public static void setIsMainActivityOpen(boolean isMainActivityOpen) {
        LoggerActivity.isMainActivityOpen = isMainActivityOpen;
    }

}
