package com.torsarix.analytics.geolocation.databasemodels;

import com.orm.SugarRecord;

/**
 * One line of the logger screen's log.
 */
public class LogItem extends SugarRecord {

    public String logText;

    public LogItem() {
    }

    public LogItem(String logText) {
        this.logText = logText;
    }
}
