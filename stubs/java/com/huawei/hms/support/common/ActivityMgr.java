// Stand-in for the Huawei HMS push SDK's ActivityMgr (com.huawei.hms.support.common), which no
// registry serves. HMS push itself is not rebuilt; init only keeps the Application, as the SDK
// needs it before any HMS call.
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;

    private Application application;

    public void init(Application application) {
        this.application = application;
    }
}
