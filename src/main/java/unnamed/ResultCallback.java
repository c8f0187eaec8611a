/*
 * Callback interface handing a RefreshLayout to its implementer.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface ResultCallback {

    void onResult(@NonNull RefreshLayout result);

}
