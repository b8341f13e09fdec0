/*
 * Enumerates the services, each paired with a short identifier that toString returns instead of
 * the constant name, such as firehose for KinesisFirehose.
 */
package com.torsarix.analytics.geolocation.rest.aws.types;

public enum Service {
    KinesisFirehose("firehose"),
    KinesisStream("kinesis"),
    ApiGateway("gateway"),
    ;

    private final String name;

    /*<editor-fold desc="Constructors">*/

    private Service(String s) {
        name = s;
    }

    /*</editor-fold>*/

    /*<editor-fold desc="ToString">*/

    @Override
    public String toString() {
        return name;
    }

    /*</editor-fold>*/

}
