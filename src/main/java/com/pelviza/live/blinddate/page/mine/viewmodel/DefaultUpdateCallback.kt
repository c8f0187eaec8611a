/*
 * Serves as a one-argument callback that ignores its argument, sets the decoration item's default
 * to "1" or "0" from the flag, then posts true to the view model's broadcastSwitch.
 */
package com.pelviza.live.blinddate.page.mine.viewmodel

import com.pelviza.live.blinddate.entity.mine.DecorateItem
import unnamed.KotlinLambda

class DefaultUpdateCallback(private val flag: String, private val decorateItem: DecorateItem, private val viewModel: ViewModelUser):KotlinLambda(1), (Any) -> Unit {

    fun update(it: Any) {
        // Any flag other than "1" stores "0".
        if (flag == "1") decorateItem.default = "1"
        else decorateItem.default = "0"
        viewModel.broadcastSwitch.postValue(true)
    }

    override fun invoke(p1: Any) {
        update(p1)
    }

}
