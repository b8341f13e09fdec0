package com.torsarix.analytics.geolocation.databasemodels;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.torsarix.analytics.geolocation.utils.GenericUtils;

/**
 * AWS config as the config API returns it, kept by DatabaseUtil as the single row with id 1.
 * validity is in seconds, counted from lastUpdateTimestamp (milliseconds).
 */
public class AwsConfigModel extends SugarRecord {
    private static final String TAG = AwsConfigModel.class.getName();

    @SerializedName("region")
    public String region;
    @SerializedName("streamName")
    public String streamName;
    @SerializedName("validity")
    public long validity;

    public long lastUpdateTimestamp;

    public AwsConfigModel() {
    }

    /**
     * Takes over the received config and stamps the update time.
     */
    public void setConfig(AwsConfigModel awsConfigModel) {
        this.region = awsConfigModel.region;
        this.streamName = awsConfigModel.streamName;
        this.validity = awsConfigModel.validity;
        this.lastUpdateTimestamp = GenericUtils.getTimeStamp();
    }

    public void print() {
        Log.d(TAG, "region: " + region + ", streamName: " + streamName + ", validity: " + validity
                + "s, lastUpdateTimestamp: " + lastUpdateTimestamp);
    }
}
