/*
 * View model on BaseViewModel whose initializer asks ServiceLocator for a NearApi instance and
 * builds a MutableLiveData on construction.
 */
package com.pelviza.live.blinddate.page.near.viewModel

import androidx.lifecycle.MutableLiveData
import com.pelviza.live.blinddate.base.viewmodel.BaseViewModel
import unnamed.NearbyApi as NearApi
import unnamed.ServiceLocator

class ViewModelNear : BaseViewModel() {
    init {
        ServiceLocator.Companion.getInstance().create(NearApi::class.java)
        MutableLiveData<Any>()
    }
}
