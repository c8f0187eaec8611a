/*
 * Gathers device details: the Wi-Fi MAC address, read once when the shared instance is built, plus
 * the current locale string and the kind of active network. The locale and network lookups are
 * static and fall back to an empty string or NONE when they fail. getImei and getDeviceId return
 * fixed strings whatever the device.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

public class DeviceInfo {

    public String macAddress;
    public static DeviceInfo instance = null;

    /**
     * The finally block applies the fallback again, so macAddress is non-empty after construction
     * even when the WifiManager lookup throws and the exception goes to CrashLogger.
     */
    public DeviceInfo(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            macAddress = wifiManager.getConnectionInfo().getMacAddress();
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = "00:00:00:00:00:00";
            }
        } catch (Exception e) {
            CrashLogger.log(e);
        } finally {
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = "00:00:00:00:00:00";
            }
        }
    }

    /**
     * The first call's context builds the instance; later calls ignore their context and return
     * the same object.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    /**
     * Returns the Locale's toString, such as "en_US", or "" for a null context or any Throwable.
     */
    public static String getLocale(Context context) {
        if (context == null) {
            return "";
        }
        try {
            return context.getResources().getConfiguration().locale.toString();
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * Mobile networks map through NetworkType.fromSubtype, and Wi-Fi maps to WIFI. No active
     * network, any other type or an exception gives NONE. The ConnectivityManager lookup sits
     * outside the try, so context must be non-null.
     */
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager connManager = (ConnectivityManager)
                (context.getApplicationContext()).getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo info = connManager.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetworkType.fromSubtype(info.getSubtype());
            } else if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            } else {
                return NetworkType.NONE;
            }

        } catch (Exception e) {
            return NetworkType.NONE;
        }
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getImei() {
        return "000000000000000";
    }

    public String getDeviceId() {
        return "000000000000000";
    }

}
