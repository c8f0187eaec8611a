package scratchbase

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.dialog.CommonDialogFragment
import com.pelviza.live.blinddate.base.fragment.CommonFragment
import com.pelviza.live.blinddate.base.viewmodel.BaseViewModel
import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.databinding.ActivityAboutUsBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

class VmY : BaseViewModel() {
    val got = mutableListOf<String>()
    fun ok() = launchRequest({ BaseResult(0, "", "x") }, { got += it })
    fun bad() = launchRequest({ BaseResult(401, "no", "x") }, { got += it }, false, { got += "err:" + it.message + ":" + (it as unnamed.ApiException).code })
}

class FragX : CommonFragment<ActivityAboutUsBinding, VmY>(ActivityAboutUsBinding::inflate) {
    val calls = mutableListOf<String>()
    override fun createViewModel() = ViewModelProvider(this)[VmY::class.java].also { calls += "vm" }
    override fun initData() { calls += "data" }
    override fun initView() { calls += "view" }
    override fun initListeners() { calls += "listeners" }
    override fun observeData() { calls += "observe" }
    override fun loadData() { calls += "load" }
}

class DlgX : CommonDialogFragment<ActivityAboutUsBinding, VmY>() {
    val calls = mutableListOf<String>()
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = ActivityAboutUsBinding.inflate(inflater, container, false)
    override fun createViewModel() = ViewModelProvider(this)[VmY::class.java]
    override fun initData() { calls += "data"; setDialogHeight(300) }
    override fun initView() { calls += "view" + (viewModel != null) + (binding != null) }
    override fun observeData() { calls += "observe" }
}

@RunWith(RobolectricTestRunner::class)
class ScratchFragTest {
    @Test
    fun frag() {
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val f = FragX()
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("vm", "data", "view", "listeners", "observe", "load"), f.calls)
        f.viewModel.ok(); f.viewModel.bad()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("x", "err:no:401"), f.viewModel.got)
        val d = DlgX()
        d.show(a.supportFragmentManager)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("data", "viewtruetrue", "observe"), d.calls)
    }
}
