/*
 * Supplies the activity's default ViewModel factory on demand, in the no-argument producer shape
 * that lazy ViewModel lookups take.
 */
package com.pelviza.live.blinddate.page.live

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
