// Stand-in for the BR channel SDK (com.brsdk.android), which no registry serves:
// the outcome of one call.
package com.brsdk.android.bean;

public class BRSdkState {
    public enum Code {
        success,
        cancel,
        failure
    }

    private final Code code;

    public BRSdkState(Code code) {
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
