/*
 * Enumerates the supported regions, each holding a lowercase region identifier that toString
 * returns instead of the constant name, so concatenating EU_West_1 yields eu-west-1.
 */
package com.torsarix.analytics.geolocation.rest.aws.types;

public enum Region {
    EU_West_1("eu-west-1"),
    EU_West_2("eu-west-2"),
    US_Wast_1("us-east-1"),
    US_West_2("us-west-2"),
    AP_Northeast_1("ap-northeast-1"),
    ;

    private final String name;

    /*<editor-fold desc="Constructors">*/

    private Region(String s) {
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
