package com.huawei.hms.update.e;

import android.os.Bundle;

/**
 * Stand-in for the HMS SDK's update wizard class "o" (the HMS SDK is not served by any Maven
 * registry). UpdateHandler hands it the bundles of messages 101, 102 and 103 through the three
 * accessors below; this stand-in only records the last bundle of each.
 */
public class o {

    Bundle bundle101;
    Bundle bundle102;
    Bundle bundle103;

    static void access$15400(o owner, Bundle bundle) {
        owner.bundle101 = bundle;
    }

    static void access$18100(o owner, Bundle bundle) {
        owner.bundle102 = bundle;
    }

    static void access$30200(o owner, Bundle bundle) {
        owner.bundle103 = bundle;
    }
}
