// Stand-in for the Alibaba Cloud one-click login SDK: told the outcome of each step as a JSON string {code, msg, token}.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
