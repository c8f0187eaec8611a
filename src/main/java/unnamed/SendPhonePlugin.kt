package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import com.pelviza.live.blinddate.widget.dialog.SendPhoneNumberDialog
import io.rong.imkit.RongExtension
import io.rong.imkit.plugin.IPluginModule

/**
 * The private chat's input-bar button "发手机号": opens the dialog that sends my phone number.
 */
class SendPhonePlugin : IPluginModule {

    override fun obtainTitle(context: Context): String = "发手机号"

    override fun onClick(currentFragment: Fragment, extension: RongExtension) {
        SendPhoneNumberDialog().show(currentFragment.parentFragmentManager)
    }
}
