// Stand-in for the Alibaba Cloud one-click login SDK: the page that would show an operator's privacy terms (never opened here).
package com.mobile.auth.gatewayauth.activity;

import android.app.Activity;

public class AuthWebVeiwActivity extends Activity {
}
