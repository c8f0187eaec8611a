// Stand-in for libpag: a view that shows nothing. play() with a composition posts onAnimationStart, then (for a
// repeat count of 1 or more) onAnimationRepeat per extra round and onAnimationEnd; a repeat count of 0 means
// endless, so it plays until stop(), which posts onAnimationCancel.
package org.libpag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reports playback without drawing or timing: libpag spreads start, repeats and end over the
 * animation's duration, while here one posted task reports them all at once.
 */
public class PAGView extends View {

    public interface PAGViewListener {
        default void onAnimationStart(PAGView view) {
        }

        default void onAnimationEnd(PAGView view) {
        }

        default void onAnimationCancel(PAGView view) {
        }

        default void onAnimationRepeat(PAGView view) {
        }

        default void onAnimationUpdate(PAGView view) {
        }
    }

    public interface PAGFlushListener {
        void onFlush();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<PAGViewListener> listeners = new CopyOnWriteArrayList<>();
    private final List<PAGFlushListener> flushListeners = new CopyOnWriteArrayList<>();
    private PAGComposition composition;
    private int repeatCount = 1;
    private int scaleMode;
    private boolean playing;
    private int playRound;

    public PAGView(Context context) {
        super(context);
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
    }

    public PAGComposition getComposition() {
        return composition;
    }

    /** Draws the current frame: nothing here, so it reports no change. */
    public boolean flush() {
        for (PAGFlushListener l : flushListeners) l.onFlush();
        return false;
    }

    public void addListener(PAGViewListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(PAGViewListener listener) {
        listeners.remove(listener);
    }

    public void removePAGFlushListener(PAGFlushListener listener) {
        flushListeners.remove(listener);
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = Math.max(repeatCount, 0);
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public int scaleMode() {
        return scaleMode;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (playing || composition == null) return;
        playing = true;
        int round = ++playRound;
        int repeats = repeatCount;
        // onAnimationUpdate is never called here, unlike libpag, which calls it for each frame
        // drawn.
        mainHandler.post(() -> {
            if (round != playRound) return;
            for (PAGViewListener l : listeners) l.onAnimationStart(this);
            if (repeats == 0) return;
            for (int i = 1; i < repeats; i++) {
                for (PAGViewListener l : listeners) l.onAnimationRepeat(this);
            }
            playing = false;
            for (PAGViewListener l : listeners) l.onAnimationEnd(this);
        });
    }

    public void stop() {
        if (!playing) return;
        playing = false;
        playRound++;
        mainHandler.post(() -> {
            for (PAGViewListener l : listeners) l.onAnimationCancel(this);
        });
    }

    /** Frees the rendering cache: there is none. */
    public void freeCache() {
    }
}
