package unnamed;

import androidx.annotation.NonNull;

public interface ResultCallback {

    /**
     * Receives the outcome; result is declared non-null.
     */
    void onResult(@NonNull RefreshEvent result);

}
