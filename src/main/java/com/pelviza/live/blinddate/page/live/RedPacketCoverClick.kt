/*
 * Handles a tap on a red-packet cover. Type "2" spins the coin, waits via TimerUtils, and asks the
 * activity to open the packet. On success it swaps the cover for the opened view; on failure it
 * shows a toast and closes the dialog. Type "3" swaps the views immediately, and other types do
 * nothing.
 */
package com.pelviza.live.blinddate.page.live

import android.animation.ObjectAnimator
import android.view.View
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import unnamed.LogUtils
import unnamed.LiveRoomCallback
import unnamed.ResourceFormatter as StringFormatter
import unnamed.TimerUtils
import unnamed.ToastUtils
import unnamed.ViewExt

class RedPacketCoverClick(
    private val openType: String,
    private val rotateView: View,
    private val coverContainer: View,
    private val containerOpenedView: View,
    private val mainActivity: BaseLiveActivity,
    private val redPackId: String,
    private val redPackType: String,
    private val redTotalAmount: String,
    private val redPackageDialog: AlertDialog
) : (View) -> Unit {

    override fun invoke(view: View) {
        if (openType == "2") {
            // Keyframes from 0 to 360 over 600 ms give one full turn, 150 ms per quarter. Infinite
            // restarts keep it spinning until a result arrives.
            val animator = ObjectAnimator.ofFloat(
                rotateView, "rotationY", 0f, 90f, 180f, 270f, 360f
            )
            animator.duration = 600          // 600毫秒旋转一周
            animator.repeatMode = ObjectAnimator.RESTART  //  如果想一直转，还要设置：
            animator.repeatCount = ObjectAnimator.INFINITE
            animator.start()

            TimerUtils.delay(1)
                .subscribe({
                    // Runs only after the delay emits. Both outcome callbacks cancel the animator,
                    // since nothing else stops the infinite spin.
                    mainActivity.openRedPack(redPackId, mainActivity.roomName)
                    .subscribe({
                        mainActivity.onRedPackOpened()
                        animator.cancel()
                        ViewExt.hide(coverContainer)
                        ViewExt.show(containerOpenedView)
                        (mainActivity as? LiveRoomCallback)?.onRedPackStatusChanged(redPackId, "3")
                        // Only this packet type adds a chat line, formatting redTotalAmount into
                        // the coin-income string for the current chat room.
                        if (redPackType == "JOINLIVEROOMPACK") {
                            mainActivity.addChatMessage(
                                LiveChatBean.assembleCoinIncomeMessage(
                                    StringFormatter.format(
                                        mainActivity.getString(R.string.text_coin_income_from_on_seat_living),
                                        redTotalAmount
                                    ),
                                    mainActivity.chatRoomId
                                )
                            )
                        }
                    }, { error ->
                        LogUtils.error(mainActivity.logTag, error)
                        // On failure the dialog closes instead of showing the opened view.
                        ToastUtils.show(mainActivity.getString(R.string.text_open_empty_red_pack))
                        animator.cancel()
                        redPackageDialog.dismiss()
                    })
                })

        } else if (openType == "3") {
            ViewExt.hide(coverContainer)
            ViewExt.show(containerOpenedView)
        }
    }
}
