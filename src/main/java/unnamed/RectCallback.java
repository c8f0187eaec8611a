/*
 * Callback interface handing one RectF to its implementer.
 */
package unnamed;

import android.graphics.RectF;

public interface RectCallback {
    void onRect(RectF rectF);
}
