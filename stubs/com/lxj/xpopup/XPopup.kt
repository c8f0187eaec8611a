// Replacement for XPopup (com.lxj:xpopup, not served by a registry): the builder that shows a custom popup; the popup
// sits in a plain Dialog at the bottom of the window.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

class XPopup private constructor() {

    class Builder(private val context: Context) {
        private var destroyOnDismiss = false
        private var dismissOnTouchOutside = true

        /** Drops the popup's dialog when it is dismissed. */
        fun isDestroyOnDismiss(destroy: Boolean): Builder = apply { destroyOnDismiss = destroy }

        /** Whether a touch outside the popup closes it. */
        fun dismissOnTouchOutside(dismiss: Boolean): Builder = apply { dismissOnTouchOutside = dismiss }

        /** Takes the builder's options over to popup, which is then shown with its own show(). */
        fun asCustom(popup: BasePopupView): BasePopupView {
            popup.destroyOnDismiss = destroyOnDismiss
            popup.dismissOnTouchOutside = dismissOnTouchOutside
            return popup
        }
    }
}
