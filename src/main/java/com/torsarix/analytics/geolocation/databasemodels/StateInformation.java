package com.torsarix.analytics.geolocation.databasemodels;

import com.orm.SugarRecord;

/**
 * Counters and times of the measurement, kept by DatabaseUtil as the single row with id 1. Times
 * are in milliseconds; 0 means the event has not happened yet.
 */
public class StateInformation extends SugarRecord {

    public long reportCountReadyToSend;
    public long reportCountSubmitted;
    public long reportCountSubmitFailured;
    public long lastJobWorkedTime;
    public long locationUpdateTime;
    public long wifiScanTime;

    public StateInformation() {
    }

    public void setStateInfomation(StateInformation stateInformation) {
        this.reportCountReadyToSend = stateInformation.reportCountReadyToSend;
        this.reportCountSubmitted = stateInformation.reportCountSubmitted;
        this.reportCountSubmitFailured = stateInformation.reportCountSubmitFailured;
        this.lastJobWorkedTime = stateInformation.lastJobWorkedTime;
        this.locationUpdateTime = stateInformation.locationUpdateTime;
        this.wifiScanTime = stateInformation.wifiScanTime;
    }
}
