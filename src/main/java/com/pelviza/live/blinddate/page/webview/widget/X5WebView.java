/*
 * Extends the SDK's WebView to show web pages with JavaScript, DOM storage and wide-viewport
 * layout turned on when the view is created from a layout. In that case it also installs a client
 * that loads http and https links in this same view and records each page address as loading
 * starts. Every scroll change is passed to one registered listener as a change in offset rather
 * than as a position.
 */
package com.pelviza.live.blinddate.page.webview.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;

import com.mengda.meihao.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView {

    public ScrollListener scrollListener;
    /** The address of the page being shown, set as each page starts to load. */
    public volatile String pageUrl;
    /**
     * Builds the view without calling initSettings, so it keeps the SDK's default settings, client
     * and background.
     */
    public X5WebView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML; initSettings, which also installs webViewClient,
     * runs before the view is made clickable and given its background.
     */
    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initSettings();
        getView().setClickable(true);
        setBackgroundColor(context.getResources().getColor(R.color.color_F5F5F5));
    }

    public final void initSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote inspection of page content is switched on only when the app is built
            // debuggable and the platform is KitKat or newer.
            if (0 != (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        WebSettings settings = getSettings();
        //启用JavaScript
        settings.setJavaScriptEnabled(true);
        //设置javaScript可以打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置自适应屏幕,可布局随着屏幕大小变化而变化
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //让WebView能够识别视图的HTML规范标记，使可以正常展示
        settings.setUseWideViewPort(true);
        //使WebView能够自适应用户界面大小，并且调整网页内容以适应屏幕大小
        settings.setLoadWithOverviewMode(true);
        //启用页面间的缓存
        settings.setAppCacheEnabled(true);
        //是否可以本地存储
        settings.setDomStorageEnabled(true);
        //设置应用缓存内容的最大值
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Field initializers run before the constructor body, so webViewClient is already assigned
        // when a constructor reaches this line.
        setWebViewClient(webViewClient);
    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps http(s) navigation inside this view;
            // other schemes also return true, so they are consumed and nothing loads.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                //http或者https开头的url在当前WebView中加载
                view.loadUrl(url);
                return true;
            }
            //其它协议的url不做处理
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // volatile makes the newest address visible to code reading it on other threads.
            pageUrl = url;
        }
    };

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Changes, not positions: scrolling the top from 100 to 140 reports dy = 40, and scrolling
        // back reports -40.
        if (scrollListener != null) {
            scrollListener.onScroll(l - oldl, t - oldt);
        }
    }

    public void setOnScrollChangedCallBack(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener{
        void onScroll(int dx, int dy);
    }
}
