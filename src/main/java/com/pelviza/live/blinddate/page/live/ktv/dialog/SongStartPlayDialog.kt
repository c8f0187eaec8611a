/*
 * Shows the start of a song as a centred prompt. The song travels as Gson JSON in the fragment
 * arguments: newInstance writes it and initData reads it back, so the dialog has to be built
 * through newInstance. createBinding inflates the layout without a generated binding class, and
 * initData sizes the window, fills in the singer's head and the text, and closes on a tap.
 */
package com.pelviza.live.blinddate.page.live.ktv.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.im.PayloadKtvSongBean
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.dialog.BaseDialogFragment
import unnamed.ScreenUtils
import unnamed.UserSession

/**
 * The prompt a KTV room shows when a song starts: the singer and the song ("随便唱" without one); the singer is told
 * to get ready. A tap closes it.
 */
class SongStartPlayDialog : BaseDialogFragment<ViewBinding>() {

    companion object {
        private const val KEY_SONG = "key_song_start_play"

        fun newInstance(song: PayloadKtvSongBean) = SongStartPlayDialog().apply {
            arguments = Bundle().also { it.putString(KEY_SONG, Gson().toJson(song)) }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = inflater.inflate(R.layout.ktv_dialog_song_start_play, container, false)
        // ViewBinding's one member is getRoot, so this lambda hands back the inflated layout as
        // the binding root.
        return ViewBinding { root }
    }

    override fun initView(bundle: Bundle?) = Unit

    override fun initData() {
        setWindowLayout(Gravity.CENTER, ScreenUtils.getScreenWidth(), wrapHeight)
        // With no song in the arguments, the dialog dismisses at once and fills nothing in.
        val song = Gson().fromJson(arguments?.getString(KEY_SONG) ?: return dismiss(), PayloadKtvSongBean::class.java)
        val root = binding.root
        root.findViewById<HeadView>(R.id.headView).setHeadUrl(song.singerAvatarUr)
        val name = song.songName.ifEmpty { "随便唱" }
        // The singer id is compared with the signed-in user's id: the singer gets the get-ready
        // line, and every other viewer gets the singer's name.
        root.findViewById<TextView>(R.id.tvContent).text =
            if (song.singerUserId == UserSession.getUserId()) "轮到你演唱《$name》了，做好准备哦"
            else "${song.singerName} 开始演唱《$name》"
        root.setOnClickListener { dismiss() }
    }
}
