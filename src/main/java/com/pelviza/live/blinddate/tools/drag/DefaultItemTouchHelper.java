/*
 * Item touch helper built around a DefaultItemTouchHelpCallback, with that callback's drag and
 * swipe switches exposed on the helper.
 */
package com.pelviza.live.blinddate.tools.drag;

import unnamed.BaseItemTouchHelper;
import unnamed.OnItemTouchCallbackListener;

public class DefaultItemTouchHelper extends BaseItemTouchHelper {
    public DefaultItemTouchHelpCallback callback;

    public DefaultItemTouchHelper(OnItemTouchCallbackListener listener) {
        super(new DefaultItemTouchHelpCallback(listener));
        // Keeps a typed reference to the callback handed to super, so the setters below reach that
        // same instance.
        callback = (DefaultItemTouchHelpCallback) getCallback();
    }

    public void setDragEnabled(boolean dragEnabled) {
        callback.setDragEnabled(dragEnabled);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        callback.setSwipeEnabled(swipeEnabled);
    }
}
