/*
 * Listener for the song-delete confirm dialog. Opening only dismisses it. Closing calls
 * deleteMusic on the current entry when the logged-in user is its custom singer and its chooseId
 * is non-empty.
 */
package com.pelviza.live.blinddate.page.live

import com.pelviza.live.blinddate.widget.dialog.ConfirmCancelDialog
import com.pelviza.live.lib.common.widget.dialog.BaseDialogFragment
import unnamed.GiftMusicManager as LiveMusicManager
import unnamed.UserSession

/**
 * 确认弹窗的监听器实现
 */
class SongDeleteDialogListener(private val activity: BaseLiveSingActivity) : BaseDialogFragment.QuickDialogClickListener<ConfirmCancelDialog> {
    override fun onQuickDialogOpened(dialog: ConfirmCancelDialog) {
        dialog.dismiss()
    }

    override fun onQuickDialogClosed(dialog: ConfirmCancelDialog) {
        // Despite its name, songId holds the whole current entity, which may be null.
        val songId = LiveMusicManager.getInstance().currentEntity
        if (songId != null) {
            val customSingerUserId = songId.customSingerUserId
            val songChooseId = songId.chooseId
            if ((customSingerUserId == UserSession.userId) && (songChooseId.isNotEmpty())) {
                activity.deleteMusic("0", songChooseId, customSingerUserId)
            }
        }
        // Dismissed whether or not a delete was sent.
        dialog.dismiss()
    }
}
