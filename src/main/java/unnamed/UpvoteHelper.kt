package unnamed

import android.app.Activity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelviza.live.blinddate.entity.dynamic.DynamicItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Likes or unlikes a dynamic (api/personalTimeline/praise toggles the caller's like). On success
 * the lists hear of it through the bus key "key_dynamic_item_upvote": the item is posted with its
 * new isPraise and its praiseNum as it was, and each list moves the count one step itself.
 */
class UpvoteHelper(private val activity: Activity) {

    private val api = ServiceLocator.getInstance().create(ApiService::class.java)

    fun upvote(item: DynamicItem) {
        api.praise(mutableMapOf("timelineId" to item.timelineId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.code != 0) {
                    ToastUtils.show(result.msg)
                    return@subscribe
                }
                if (activity.isFinishing) return@subscribe
                val update = item.copy(isPraise = if (item.isPraise == 1) 0 else 1)
                LiveEventBus.get<DynamicItem>("key_dynamic_item_upvote").post(update)
            }, { error ->
                ToastUtils.show(error.message)
            })
    }
}
