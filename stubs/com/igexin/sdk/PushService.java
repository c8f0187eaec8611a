// Stand-in for the Getui push SDK: its push service, started by PushManager.initialize (declared in the app's
// manifest, as the SDK's own manifest would). There is no push server, so it receives nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
