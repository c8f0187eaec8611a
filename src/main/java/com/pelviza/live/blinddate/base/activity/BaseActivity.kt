package com.pelviza.live.blinddate.base.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.lib.common.widget.dialog.Loading
import kotlinx.coroutines.CoroutineScope

/**
 * Base of every screen. onCreate runs, in this order:
 * 1. [initParams] (read extras, size the window…); false stops the setup here;
 * 2. the content view from [getLayoutRes], under a [BarView] built through [configureToolbar]
 *    unless [shouldShowToolbar] is false;
 * 3. the status bar through [configImmersionBar] (skipped after `setStatusBarImmersive(false)`);
 * 4. [initData], [initViews], [initListener], [observeViewModel].
 */
abstract class BaseActivity : AppCompatActivity() {
    private var barView: BarView? = null
    private var rootLayout: View? = null
    private var contentView: View? = null
    private var loadingDialog: Loading? = null
    private var statusBarImmersive = true
    private var swipeBackEnabled = true
    private var pageVisible = false

    open val logTag: String
        get() = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!initParams()) {
            return
        }
        setupContentView()
        onContentViewCreated()
        if (statusBarImmersive) {
            configImmersionBar(ImmersionBar.with(this)).init()
        }
        initData()
        initViews()
        initListener()
        observeViewModel()
    }

    private fun setupContentView() {
        val content: View = when (val res = getLayoutRes()) {
            is Int -> layoutInflater.inflate(res, null, false)
            is View -> res
            is ViewBinding -> res.root
            else -> return
        }
        contentView = content
        if (shouldShowToolbar()) {
            val root = LinearLayout(this)
            root.orientation = LinearLayout.VERTICAL
            // A transparent bar shows the page's own background behind it.
            root.background = content.background?.constantState?.newDrawable()
            val bar = configureToolbar(BarView.Builder(this)).build()
            barView = bar
            root.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            rootLayout = root
            setContentView(root)
        } else {
            rootLayout = content
            setContentView(content)
        }
    }

    /**
     * Runs after the content view is set and before the status bar and the init hooks.
     */
    protected open fun onContentViewCreated() {
    }

    /**
     * The page: a layout id, a View or a ViewBinding; null for none.
     */
    open fun getLayoutRes(): Any? = null

    /**
     * Runs before the content view; false stops the setup (the screen is finishing).
     */
    open fun initParams(): Boolean = true

    open fun shouldShowToolbar(): Boolean = true

    open fun configureToolbar(builder: BarView.Builder): BarView.Builder = builder

    /**
     * By default the status bar takes [getStatusBarColor] with dark icons, above the page.
     */
    open fun configImmersionBar(immersionBar: ImmersionBar): ImmersionBar {
        return immersionBar.statusBarColor(getStatusBarColor())
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(true)
    }

    open fun getStatusBarColor(): String = "#FFFFFF"

    open fun initData() {
    }

    open fun initViews() {
    }

    open fun initListener() {
        initListeners()
    }

    /** The name most screens use for [initListener]. */
    open fun initListeners() {
    }

    open fun observeViewModel() {
    }

    fun getBarView(): BarView? = barView

    /**
     * Hides or shows the toolbar.
     */
    fun setShowTitleBar(show: Boolean) {
        barView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The whole window content: the toolbar and the page.
     */
    fun getRootLayout(): View? = rootLayout

    /**
     * The page without the toolbar.
     */
    fun getContentView(): View? = contentView

    /**
     * Called before the content view (from [initParams]): false leaves the status bar as the
     * theme sets it.
     */
    fun setStatusBarImmersive(immersive: Boolean) {
        statusBarImmersive = immersive
    }

    fun setSwipeBackEnabled(enabled: Boolean) {
        swipeBackEnabled = enabled
    }

    fun isSwipeBackEnabled(): Boolean = swipeBackEnabled

    fun setPageVisible(visible: Boolean) {
        pageVisible = visible
    }

    fun isPageVisible(): Boolean = pageVisible

    /**
     * Coroutines cancelled when the activity is destroyed.
     */
    fun activityScope(): CoroutineScope = lifecycleScope

    /**
     * Finishes the screen; type says who asked (the toolbar's back button passes 3, the back key
     * KeyEvent.KEYCODE_BACK).
     */
    open fun closePage(type: Int = 0) {
        finish()
    }

    fun showLoading() {
        if (isFinishing || supportFragmentManager.isStateSaved) return
        val dialog = loadingDialog ?: Loading().also { loadingDialog = it }
        dialog.show(supportFragmentManager, "LoadingDialog")
    }

    fun hideLoading() {
        val dialog = loadingDialog ?: return
        if (dialog.isAdded) {
            dialog.dismiss()
        }
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }
}
