// Replacement for the Android Support Library (com.android.support:support-compat): the one member SmartRefreshLayout refresh-header-material 2.1.0 calls, delegating to AndroidX.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
