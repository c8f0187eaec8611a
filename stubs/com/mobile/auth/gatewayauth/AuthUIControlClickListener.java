// Stand-in for the Alibaba Cloud one-click login SDK: told the clicks on the authorization page's own controls.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
