// Stand-in for the Alibaba Cloud real-person verification SDK: told the outcome (an interface here, as the app's
// Kotlin `object : RPEventListener` needs; the vendor's is an abstract class).
package com.alibaba.security.realidentity;

public interface RPEventListener {
    void onFinish(RPResult result, String code, String msg);
}
