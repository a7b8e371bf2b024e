// Stand-in for the OpenInstall SDK error (vendor service, not served here).
package com.fm.openinstall.model;

public class Error {

    private final int errorCode;
    private final String errorMsg;

    public Error(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "Error{" + errorCode + ", " + errorMsg + "}";
    }
}
