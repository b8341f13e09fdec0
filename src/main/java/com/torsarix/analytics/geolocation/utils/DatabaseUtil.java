package com.torsarix.analytics.geolocation.utils;

import com.torsarix.analytics.geolocation.databasemodels.AwsConfigModel;
import com.torsarix.analytics.geolocation.databasemodels.LogItem;
import com.torsarix.analytics.geolocation.databasemodels.ReportModel;
import com.torsarix.analytics.geolocation.databasemodels.StateInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method synchronizes on the class, so database access from different threads runs one call
 * at a time.
 */
public class DatabaseUtil {
    private static final String TAG = DatabaseUtil.class.getName();


    /**
     * Find and return AWS Config, if it doesn't exists create and return new object
     *
     * @return AWS Config
     */
    public synchronized static AwsConfigModel getAwsConfig() {
        // The config is kept as the single row with id 1. When it is absent, an unsaved default
        // object is returned, so nothing is written until updateAwsConfig.
        AwsConfigModel awsConfigModel = AwsConfigModel.findById(AwsConfigModel.class, 1L);
        if (awsConfigModel == null) { // it doesn't exists in DB
            awsConfigModel = new AwsConfigModel();
        }
        return awsConfigModel;
    }

    /**
     * Update AWS Config in database
     *
     * @param awsConfigModel AWS Config
     */
    public synchronized static void updateAwsConfig(AwsConfigModel awsConfigModel) {
        // An existing row is overwritten in place. This method sets lastUpdateTimestamp only on
        // first insert.
        AwsConfigModel oldAwsConfig = AwsConfigModel.findById(AwsConfigModel.class, 1L);
        if (oldAwsConfig != null) {
            oldAwsConfig.setConfig(awsConfigModel);
            oldAwsConfig.save();
        } else {
            awsConfigModel.lastUpdateTimestamp = GenericUtils.getTimeStamp();
            awsConfigModel.save();
        }
    }

    /**
     * Find and return State Information, if it doesn't exists create and return new object
     *
     * @return State Information
     */
    public synchronized static StateInformation getStateInfo() {
        // Same single-row scheme, id 1, as the AWS config.
        StateInformation stateInformation = StateInformation.findById(StateInformation.class, 1L);
        if (stateInformation == null) { // it doesn't exists in DB
            stateInformation = new StateInformation();
        }
        return stateInformation;
    }

    /**
     * Update State Information in database
     *
     * @param stateInformation State Information
     */
    public synchronized static void updateStateInfo(StateInformation stateInformation) {
        StateInformation oldStateInformation = StateInformation.findById(StateInformation.class, 1L);
        if (oldStateInformation != null) {
            oldStateInformation.setStateInfomation(stateInformation);
            oldStateInformation.save();
        } else {
            stateInformation.save();
        }
    }

    /**
     * Clear local state info
     */
    public synchronized static void clearStateInfo() {
        // Deletes every row, so the next getStateInfo returns a fresh default object.
        StateInformation.deleteAll(StateInformation.class);
    }


    /**
     * Delete report from database
     *
     * @param id report id
     */
    public synchronized static void clearReport(long id) {
        // An unknown id is ignored.
        ReportModel reportModel = ReportModel.findById(ReportModel.class, id);
        if (reportModel != null) {
            reportModel.delete();
        }
    }

    /**
     * Save report in database
     *
     * @param reportModel Report
     */
    public synchronized static void storeReport(ReportModel reportModel) {
        reportModel.save();
    }


    /**
     * Get all reports
     *
     * @return Report list
     */
    public synchronized static ArrayList<ReportModel> getAllReports() {
        // Copied into an ArrayList for callers that need the concrete type. Order is as listAll
        // returns it.
        List<ReportModel> reportModelsList = ReportModel.listAll(ReportModel.class);
        ArrayList<ReportModel> reports = new ArrayList<ReportModel>();
        reports.addAll(reportModelsList);
        return reports;
    }


    /**
     * Deletion starts at index 0, so this relies on getAllLogs listing the oldest first. Example:
     * 300 logs lose 175 and keep 125, while 250 or fewer are left untouched.
     */
    public synchronized static void garbageLogs() {
        ArrayList<LogItem> logs = getAllLogs();
        int numberOfLogs = logs.size();
        // once more than 250 logs are stored, drop the oldest and keep the last 125
        if (numberOfLogs > 250) {
            int numberOfLogsToRemove = numberOfLogs - 125;
            for (int i = 0; i < numberOfLogsToRemove; i++) {
                logs.get(i).delete();
            }
        }
    }


    public synchronized static void clearLogs() {
        ArrayList<LogItem> logs = getAllLogs();
        int numberOfLogs = logs.size();
        // Each row is deleted with its own call.
        for (int i = 0; i < numberOfLogs; i++) {
            logs.get(i).delete();
        }
    }

    public synchronized static void storeLog(LogItem logItem) {
        logItem.save();
    }

    public synchronized static ArrayList<LogItem> getAllLogs() {
        List<LogItem> logItemList = LogItem.listAll(LogItem.class);
        ArrayList<LogItem> logs = new ArrayList<LogItem>();
        logs.addAll(logItemList);
        return logs;
    }
}
