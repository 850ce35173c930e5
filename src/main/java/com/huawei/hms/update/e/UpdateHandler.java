/*
 * Dispatches each Message on the Looper of the thread that created it, passing owner and the
 * Bundle in obj to one of three access methods chosen by what.
 */
package com.huawei.hms.update.e;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

    UpdateHandler(o owner) {
        this.owner = owner;
    }

    public void handleMessage(Message message) {
        // The cast runs before the switch, so a non-Bundle obj throws ClassCastException even for
        // ignored codes.
        Bundle bundle = (Bundle) message.obj;
        switch (message.what) {
            case 101:
                o.access$15400(owner, bundle);
                return;

            case 102:
                o.access$18100(owner, bundle);
                return;

            case 103:
                o.access$30200(owner, bundle);
                return;

            default:
                return;
        }
    }

    private final o owner;
}
