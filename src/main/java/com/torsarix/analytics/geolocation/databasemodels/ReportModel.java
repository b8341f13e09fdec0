package com.torsarix.analytics.geolocation.databasemodels;

import com.orm.SugarRecord;

/**
 * One stored report, held as its geosubmit JSON.
 */
public class ReportModel extends SugarRecord {

    public String jsonGeosubmitModel;

    public ReportModel() {
    }

    public ReportModel(String jsonGeosubmitModel) {
        this.jsonGeosubmitModel = jsonGeosubmitModel;
    }
}
