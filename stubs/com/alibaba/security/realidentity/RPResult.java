// Stand-in for the Alibaba Cloud real-person verification SDK: the outcome of a verification.
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS(1), AUDIT_FAIL(2), AUDIT_NOT(-1);

    public final int code;

    RPResult(int code) {
        this.code = code;
    }
}
