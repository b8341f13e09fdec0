package com.torsarix.analytics.geolocation.rest.aws;

import com.torsarix.analytics.geolocation.databasemodels.AwsConfigModel;
import com.torsarix.analytics.geolocation.utils.DatabaseUtil;
import com.torsarix.analytics.geolocation.utils.GenericUtils;

public class KinesisRequestConstructor {
    private static final String TAG = KinesisRequestConstructor.class.getName();

    /**
     * True when no AWS config is stored yet or the stored one is older than its validity.
     */
    public static boolean isConfigUpdateNecessary() {
        AwsConfigModel awsConfigModel = DatabaseUtil.getAwsConfig();
        return awsConfigModel.getId() == null
                || GenericUtils.getTimeStamp() - awsConfigModel.lastUpdateTimestamp >= awsConfigModel.validity * 1000;
    }
}
