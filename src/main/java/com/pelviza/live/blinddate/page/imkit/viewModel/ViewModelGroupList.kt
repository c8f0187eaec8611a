/*
 * Loads one page of groups through GroupApi and publishes the result in groupList for observers.
 */
package com.pelviza.live.blinddate.page.imkit.viewModel

import androidx.lifecycle.MutableLiveData
import com.pelviza.live.blinddate.base.viewmodel.BaseViewModel
import com.pelviza.live.blinddate.entity.message.GroupListBean
import unnamed.GroupApi
import unnamed.ServiceLocator

class ViewModelGroupList : BaseViewModel(){
    private val api = ServiceLocator.getInstance().create(GroupApi::class.java)

    val groupList = MutableLiveData<GroupListBean>()

    fun loadGroupList(page: Int) {
        val params = mapOf("page" to page)
        launchRequest(
            { api.fetchGroupList(params) },
            {
                // postValue may be called off the main thread; if several results arrive before
                // dispatch, observers see only the latest.
                groupList.postValue(it)

            },
            false
        )
    }
}
