/*
 * Yields the given activity's ViewModelStore on each call, scoping looked-up ViewModels to that
 * activity.
 */
package com.pelviza.live.blinddate.page.live

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducerAlt(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
