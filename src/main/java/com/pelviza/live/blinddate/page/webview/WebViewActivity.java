/*
 * Shows a web page in an X5WebView inside this activity, set up by a WebConfig passed in the
 * intent under "web_config". initParams reads that config and can size the window as a sheet
 * anchored to the bottom of the screen. initData builds the web view, registers JsBridge under the
 * name "android", and loads the URL. Page scripts call the bridge to open native screens, pick and
 * upload photos, save images, bind WeChat and share. Results go back to the page by loading
 * "javascript:" URLs, and onDestroy tears down the web view, the event-bus registration and any
 * pending upload subscriptions.
 */
package com.pelviza.live.blinddate.page.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.pelviza.live.blinddate.base.activity.CommonActivity;
import com.pelviza.live.blinddate.databinding.ActivityWebViewBinding;
import com.pelviza.live.blinddate.entity.WebConfig;
import com.pelviza.live.blinddate.entity.upload.UploadFileBean;
import com.pelviza.live.blinddate.page.invite.InviteIncomeInfoActivity;
import com.pelviza.live.blinddate.page.invite.ViewModelInviteShare;
import com.pelviza.live.blinddate.page.live.LiveRechargeActivity;
import com.pelviza.live.blinddate.page.mine.RoomCardExchangeActivity;
import com.pelviza.live.blinddate.page.mine.UserHomeActivity;
import com.pelviza.live.blinddate.page.mine.auth.AuthBankCardActivity;
import com.pelviza.live.blinddate.page.mine.auth.AuthIDCardActivity;
import com.pelviza.live.blinddate.page.mine.auth.EditAlipayAccountActivity;
import com.pelviza.live.blinddate.page.mine.integral.IntegralExchangeActivity;
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser;
import com.pelviza.live.blinddate.page.wallet.RechargeActivity;
import com.pelviza.live.blinddate.page.webview.widget.X5WebView;
import com.mengda.meihao.R;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BitmapUtils;
import unnamed.Base64Utils;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import io.reactivex.disposables.CompositeDisposable;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.request.ForwardScope;
import unnamed.EventBusManager;
import unnamed.GlideEngine;
import unnamed.HashUtils;
import unnamed.ImageCompressor;
import unnamed.UploadApi;
import unnamed.GsonUtil;
import unnamed.LogUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.PermissionBuilder;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.request.ExplainScope;
import unnamed.ResultRxKt;
import unnamed.ScreenUtils;
import com.zhihu.matisse.SelectionCreator;
import unnamed.ServiceLocator;
import unnamed.ShareConfig;
import unnamed.ImageLoadHelper;
import unnamed.WxShareListener;
import unnamed.WxShareManager;
import unnamed.TaskExecutor;
import unnamed.TimeUtils;
import unnamed.ToastUtils;

public class WebViewActivity extends CommonActivity<ActivityWebViewBinding, ViewModelUser> {

    /**
     * Read in initParams from the "web_config" extra; if it is null the activity finishes there,
     * so later code can rely on it being set.
     */
    public WebConfig webConfig;
    /**
     * Parent that holds x5WebView; it is emptied in onDestroy after the web view is destroyed.
     */
    public ViewGroup webContainer;
    public X5WebView x5WebView;

    /**
     * Cache used by toWxSharePoster together with posterSrc: a second request for the same src
     * shares the stored bitmap without loading it again.
     */
    public Bitmap posterBitmap;
    private String posterSrc;

    /**
     * Fallback title, taken from the config in initData; updateTitleFromHistory uses it only when
     * the history has no current item.
     */
    public String pageTitle = "";

    /**
     * Created in initData; every share-related bridge method calls reportShare on it, so those
     * methods rely on initData having run.
     */
    public ViewModelInviteShare inviteShareViewModel;

    /**
     * Collects the image-upload subscriptions from onActivityResult so that onDestroy can dispose
     * of any upload still running.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Does nothing when either argument is null; otherwise it opens the screen with the given
     * config as is.
     */
    public static void start(Context context, WebConfig webConfig) {
        if (webConfig == null || context == null) return;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_config", webConfig);
        context.startActivity(intent);
    }

    /**
     * Same as startWithUrl; it exists so callers can use the short name.
     */
    public static void start(Context context, @NonNull String url, @NonNull String title) {
        startWithUrl(context, url, title);
    }

    /**
     * Builds a config with the half-screen slot set to false (the fourth argument, which
     * startWithOptions fills from isHalf), so the page opens full screen.
     */
    public static void startWithUrl(android.content.Context context, @NonNull String url, @NonNull String title) {
        WebConfig webConfig = new WebConfig(title, url, true, false, "");
        if (context == null) return;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_config", webConfig);
        context.startActivity(intent);
    }

    /**
     * Same as startWithUrl, except that isHalf goes into the half-screen slot; when it is true,
     * initParams shrinks the window to two thirds of the screen height.
     */
    public static void startWithOptions(Context context, @NonNull String url, @NonNull String title, Boolean isHalf) {
        if (context == null) return;
        WebConfig webConfig = new WebConfig(title, url, true, isHalf, "");
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_config", webConfig);
        context.startActivity(intent);
    }

    /**
     * Hands the view-binding inflater to the base class, which builds the binding used here as
     * binding.
     */
    public WebViewActivity() {
        super(ActivityWebViewBinding::inflate);

    }

    @NonNull
    @Override
    public ViewModelUser createViewModel() {
        // Activity-scoped ViewModelUser. observeViewModel listens to its WeChat bind result, and
        // bindWxByWithdraw starts that bind through it.
        return new ViewModelProvider(this).get(ViewModelUser.class);
    }

    @Override
    public void initListener() {
        // The toolbar back arrow first walks back through the page history; it closes the screen
        // only when there is nothing left to go back to.
        binding.leftImage.setOnClickListener(view -> {
            if (x5WebView != null && x5WebView.canGoBack()) {
                x5WebView.goBack();
            } else {
                finish();
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void observeViewModel() {

        // Receives the result of viewModel.authWeChat, started from bindWxByWithdraw. A pass value
        // of "1" tells the page to reload its withdraw view through getWithdrawPage. Any other
        // value shows the server message, or a generic error text when that message is empty.
        viewModel.getWxBindResult().observe(this, bindResultBean -> {
            if ("1".equals(bindResultBean.getPass())) {
                ToastUtils.show(getString(R.string.text_bind_success));
                x5WebView.loadUrl("javascript:getWithdrawPage()");
            } else {
                String data = bindResultBean.getMessage();
                if (!TextUtils.isEmpty(data)) {
                    ToastUtils.show(data);
                } else {
                    ToastUtils.show(getString(R.string.text_bind_error));
                }
            }
        });

    }

    public final void injectUserInfo(String json) {

        // The JSON is pasted into the call unquoted, so it must be a valid JavaScript expression
        // such as an object literal. The evaluation callback ignores the returned value.
        String script = "javascript:getUserInfo(" + json + ")";

        if (x5WebView != null) {
            x5WebView.evaluateJavascript(script, s -> {
            });
        }
    }

    /**
     * Prefers the title of the current history entry. pageTitle is used only when the history has
     * no current item, so an entry with an empty title still replaces it. This is called on every
     * received title and after each back step.
     */
    public final void updateTitleFromHistory() {
        if (x5WebView != null) {
            WebBackForwardList webBackForwardList = x5WebView.copyBackForwardList();
            WebHistoryItem currentItem = webBackForwardList.getCurrentItem();
            if (currentItem != null) {
                binding.title.setText(currentItem.getTitle());
            } else if (!TextUtils.isEmpty(pageTitle)) {
                binding.title.setText(pageTitle);
            }
        }
    }

    @Override
    public boolean initParams() {
        // The theme is set first, before the window changes and before super.initParams, because
        // setTheme only affects views inflated after it.
        applyTheme();
        try {
            // Turns on hardware acceleration for the window. Any failure, such as a parse error on
            // the SDK string, is swallowed so that setup goes on.
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception ignored) {
        }
        // The config is required. Without it the screen finishes and returns false, and the base
        // class gets no call to super.initParams.
        webConfig = getIntent().getParcelableExtra("web_config");
        if (webConfig == null) {
            finish();
            return false;
        }

        //半屏页面处理
        if (webConfig.getHalfScreen()) {

            //屏幕高度的 3分之2 的位置
            int halfHeight = (int) (2.0F * ScreenUtils.getScreenHeight() / 3.0F);

            // A height of zero or less means the screen height could not be read, so a fixed 450
            // dp is converted to pixels instead.
            if (halfHeight <= 0) {
                //不能正常获取屏幕高度，指定以 预设高度
                halfHeight = (int) ScreenUtils.dp2px(450);
            }

            Window w = this.getWindow();
            // The rounded-top white background, full width (-1 is MATCH_PARENT) and bottom gravity
            // together make the window sit as a sheet at the bottom of the screen. The title bar
            // in initData uses the same drawable so that its corners match.
            w.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_solid_white_top_round_15));
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = -1;
            lp.height = halfHeight;
            lp.gravity = Gravity.BOTTOM;
            w.setAttributes(lp);

        }

        // Runs only after the window attributes are set.
        return super.initParams();
    }

    public void applyTheme() {
        setTheme(R.style.ChatActivityTheme);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only successful results carrying request code 4112, which is the code
        // openPhotoPicker passes to forResult. Any other result is ignored here after the
        // superclass call.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && requestCode == 4112) {
                // An empty or null list of paths ends the flow here, and the page receives
                // nothing.
                List<String> paths = Matisse.obtainPathResult(data);
                if (paths != null && paths.size() > 0) {
                    Map<String, String> imageMap = new LinkedHashMap<>();
                    List<UploadFileBean.Image> imageList = new ArrayList<>();
                    // The listener's onSuccess may run more than once. The map and list are
                    // declared outside it so the results build up across those calls until every
                    // picked path is accounted for.
                    ImageCompressor.compress(WebViewActivity.this, paths,new ImageCompressor.Listener(){

                        @Override
                        public void onStart() {

                        }

                        @SuppressLint("CheckResult")
                        @Override
                        public void onSuccess(@NonNull File file) {
                            try {
                                // Entries are keyed by the MD5 of the compressed file's path, and
                                // a key already in the map is not added again. The map therefore
                                // reaches paths.size() only when each compressed file has a
                                // distinct path. For example, with three photos picked, the upload
                                // starts on the third successful compression.
                                String fileName = HashUtils.md5(file.getAbsolutePath());
                                if (!imageMap.containsKey(fileName)) {
                                    imageMap.put(fileName, Base64Utils.encodeFile(file));
                                }
                                // The image list is rebuilt only once, when the map first holds
                                // one entry per picked path.
                                if (imageMap.size() == paths.size()) {
                                    for (String key : imageMap.keySet()) {
                                        String value = imageMap.get(key);
                                        if (value != null) {
                                            UploadFileBean.Image image = new UploadFileBean.Image(value, "jpg");
                                            imageList.add(image);
                                        }
                                    }
                                    // Skips the upload if any encoded value was null, because the
                                    // list would then be shorter than the number of picked paths.
                                    if (imageList.size() == paths.size()) {
                                        Map<String, Object> body = new LinkedHashMap<>();
                                        // The body sends a single "image" field holding an array
                                        // of Base64 images, each tagged as "jpg", in the map's
                                        // insertion order.
                                        body.put("image", imageList.toArray(new UploadFileBean.Image[0]));
                                        ServiceLocator.getInstance()
                                                .create(UploadApi.class)
                                                .uploadImages(body)
                                                .compose(ResultRxKt.resultTransformer())
                                                .doOnSubscribe(disposable -> {
                                                    // Shows the loading view and registers the
                                                    // subscription in disposables, so that onDestroy can
                                                    // cancel an upload still in progress.
                                                    showLoading();
                                                    disposables.add(disposable);
                                                })
                                                .subscribe(result -> {
                                                    hideLoading();
                                                    List<String> urls = result.getFileUrl();
                                                    // The returned URLs are turned into a JSON array and
                                                    // passed to the page's getImageLists as a
                                                    // single-quoted string. An empty list means the page
                                                    // is never called.
                                                    if (x5WebView != null && urls.size() > 0) {
                                                        x5WebView.loadUrl("javascript:getImageLists('" + GsonUtil.toJson(urls) + "')");
                                                    }
                                                }, throwable -> {
                                                    hideLoading();
                                                    // An upload error clears the loading view and shows
                                                    // a failure toast followed by the error message.
                                                    ToastUtils.show("上传失败" + throwable.getMessage());
                                                }, () -> {
                                                    hideLoading();
                                                });
                                    }
                                }

                            } catch (Exception e) {
                                // Errors thrown while hashing, encoding or building the request
                                // are caught here and shown as an upload-failure toast, so no
                                // upload starts.
                                e.printStackTrace();
                                ToastUtils.show("上传失败" + e.getMessage());
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable throwable) {
                            // A compression failure shows a toast with the error message and
                            // uploads nothing.
                            ToastUtils.show("图片压缩出错" + throwable.getMessage());
                        }
                    });
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters the event-bus registration made in initData, which runs even when initData
        // finished early.
        EventBusManager.getInstance().unregister(this);
        if (posterBitmap != null) {
            posterBitmap = null;
        }

        if (x5WebView != null) {
            // Loading is stopped and the web view destroyed before it is removed from its
            // container, and before pending uploads are disposed.
            x5WebView.stopLoading();
            x5WebView.destroy();
        }
        if (webContainer != null) {
            webContainer.removeAllViews();
        }
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go through the page history first and then refresh the toolbar title. Only
        // when there is no history left does the key reach the default handling, which closes the
        // screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && x5WebView != null && x5WebView.canGoBack()) {
            x5WebView.goBack();
            updateTitleFromHistory();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


    public class JsBridge {
        /**
         * The activity passed in from initData. It is used to build the intents for the screens
         * that the bridge opens.
         */
        public Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        /** Only a page from the host of the page this screen opened may use the bridge. */
        private boolean fromOpenedHost() {
            String page = x5WebView.pageUrl != null ? x5WebView.pageUrl : webConfig.getUrl();
            return TextUtils.equals(Uri.parse(page).getHost(), Uri.parse(webConfig.getUrl()).getHost());
        }

        @android.webkit.JavascriptInterface
        public void toRechargePage() {
            if (!fromOpenedHost()) return;
            WebViewActivity.this.startActivity(new Intent(context, RechargeActivity.class));
        }

        @android.webkit.JavascriptInterface
        public void toLiveRechargePage() {
            if (!fromOpenedHost()) return;
            WebViewActivity.this.startActivity(new Intent(context, LiveRechargeActivity.class));
        }

        @android.webkit.JavascriptInterface
        public void finishPage() {
            if (!fromOpenedHost()) return;
            // Lets the page close this screen without going back through its history.
            WebViewActivity.this.finish();
        }

        @android.webkit.JavascriptInterface
        public void toIntegralExchangePage() {
            if (!fromOpenedHost()) return;
            // Opens the exchange screen and also finishes this one, so pressing back there skips
            // this page.
            WebViewActivity.this.startActivity(new Intent(context, IntegralExchangeActivity.class));
            WebViewActivity.this.finish();
        }

        @android.webkit.JavascriptInterface
        public void toRoomCardExchangePage() {
            if (!fromOpenedHost()) return;
            // Same pattern as toIntegralExchangePage: the room-card screen replaces this one.
            WebViewActivity.this.startActivity(new Intent(context, RoomCardExchangeActivity.class));
            WebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void toEditIDCard() {
            if (!fromOpenedHost()) return;
            WebViewActivity.this.startActivity(new Intent(context, AuthIDCardActivity.class));
        }

        @JavascriptInterface
        public void toEditBankCard() {
            if (!fromOpenedHost()) return;
            WebViewActivity.this.startActivity(new Intent(context, AuthBankCardActivity.class));
        }

        @JavascriptInterface
        public void goActiveAuth() {
            if (!fromOpenedHost()) return;
            WebViewActivity.this.startActivity(new Intent(context, EditAlipayAccountActivity.class));
        }

        @JavascriptInterface
        public void startUserHomePage(String id) {
            if (!fromOpenedHost()) return;
            // An empty or null id is ignored, so no profile screen opens.
            if (!TextUtils.isEmpty(id)) {
                UserHomeActivity.Companion.start(id, WebViewActivity.this, false);
            }
        }

        @JavascriptInterface
        public void selectPhoto(int max) {
            if (!fromOpenedHost()) return;
            // Hands the permission request and picker to the main thread. max is forwarded
            // unchanged, and openPhotoPicker turns values of zero or less into 1.
            TaskExecutor.getInstance().runOnMain(new PickPhotoTask(this, max));
        }

        @JavascriptInterface
        public void bindWxByWithdraw() {
            if (!fromOpenedHost()) return;
            // Asks WeChat for an auth code and passes it to viewModel.authWeChat. The outcome
            // comes back through the getWxBindResult observer set up in observeViewModel, not
            // through this listener.
            WxShareManager.get().bindWx(WebViewActivity.this, "YOUR_WECHAT_APP_ID", new WxShareListener() {
                @Override
                public void onSuccess(@NonNull Map<String, String> map) {
                    String code = map.get("code");
                    // A missing or empty code means no bind request is sent; only an auth-failure
                    // toast is shown.
                    if (!TextUtils.isEmpty(code)) {
                        viewModel.authWeChat(code);
                    } else {
                        ToastUtils.show(getString(R.string.text_wx_auth_fail));
                    }
                }

                @Override
                public void onError() {
                    ToastUtils.show(getString(R.string.wx_bind_fail));
                }

                @Override
                public void onCancel() {
                    ToastUtils.show(getString(R.string.wx_bind_fail));
                }
            });
        }

        /**
         * Called only after PickPhotoTask has been granted its permissions. For example, max 0
         * becomes 1 and max 9 allows up to nine images.
         */
        public final void openPhotoPicker(int max) {

            if (max <= 0) {
                max = 1;
            }
            // Only JPEG and PNG are offered, and showSingleMediaType keeps the picker limited to
            // images.
            Set<MimeType> mimeTypes = new LinkedHashSet<>();
            mimeTypes.add(MimeType.JPEG);
            mimeTypes.add(MimeType.PNG);
            SelectionCreator creator = Matisse.from(WebViewActivity.this)
                    .choose(mimeTypes);
            creator.countable(true);
            creator.maxSelectable(max);
            creator.thumbnailScale(0.85f);
            creator.capture(true);
            // Camera capture writes through the FileProvider whose authority is the package name
            // plus ".FileProvider", so the manifest must declare a provider with that authority.
            creator.captureStrategy(new CaptureStrategy(true, getPackageName() + ".FileProvider"));
            creator.showSingleMediaType(true);
            creator.imageEngine(new GlideEngine());
            creator.theme(R.style.Matisse_Dracula);
            creator.restrictOrientation(1);
            // Request code 4112 must stay the same as the one checked in onActivityResult, or the
            // picked photos will never be uploaded.
            creator.forResult(4112);
        }

        /**
         * Runnable posted to the main thread by selectPhoto. It keeps the bridge and the requested
         * count so that the permission callback can open the picker later.
         */
        class PickPhotoTask implements Runnable {

            private final JsBridge bridge;
            private final int maxSelectable;

            PickPhotoTask(JsBridge bridge, int maxSelectable) {
                this.bridge = bridge;
                this.maxSelectable = maxSelectable;
            }

            @Override
            public void run() {
                // Requests storage read/write and camera together. The picker opens only when all
                // three are granted.
                PermissionBuilder request = PermissionX.init(WebViewActivity.this)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                request.explainReasonBeforeRequest();
                request.onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> permissions, boolean isRuntimeGranted) {
                        // When isRuntimeGranted is true, the dialog explains why camera and
                        // storage access are needed. Otherwise it asks the user to enable the
                        // permissions in the system settings.
                        if (isRuntimeGranted) {
                            scope.showRequestReasonDialog(permissions, "为了能够从相册选择或者拍照,我们需要申请相机和存储权限", "确定", "取消");
                        } else {
                            scope.showRequestReasonDialog(permissions, "请在设置中开启以下权限", "确定", "取消");
                        }
                    }
                });
                request.onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> permissions) {
                        // Shown for permissions that can only be granted from the system settings.
                        scope.showForwardToSettingsDialog(permissions, "你需要去设置中开启权限", "确定", "取消");
                    }
                });

                request.request(new PermissionResultCallback(this));
            }

            /**
             * Carries the task so that onResult can reach the bridge and the requested count.
             */
            class PermissionResultCallback implements RequestCallback {

                private final PickPhotoTask task;

                public PermissionResultCallback(PickPhotoTask task) {
                    this.task = task;
                }

                @Override
                public void onResult(boolean isAllGranted, @NonNull List<String> deniedPermissions, @NonNull List<String> forbiddenPermissions) {
                    // Any denied or permanently refused permission shows a missing-permission
                    // toast, and the picker is never opened.
                    if (isAllGranted) {
                        task.bridge.openPhotoPicker(maxSelectable);
                    } else {
                        ToastUtils.show("缺少必要权限");
                    }
                }
            }
        }

        @JavascriptInterface
        public void getRedPackAfterShareHelp(String json) {
            if (!fromOpenedHost()) return;
            // Reports the share and then shares a mini program. The second argument of
            // shareMiniProgram is only the "source" value in the analytics events.
            inviteShareViewModel.reportShare("17");
            shareMiniProgram(json, "红包助力分享");

        }

        @JavascriptInterface
        public void recommenderShareMini(String json) {
            if (!fromOpenedHost()) return;
            inviteShareViewModel.reportShare("18");
            shareMiniProgram(json, "高新招聘推荐官");
        }

        @JavascriptInterface
        public void shareImageToWxSession(String url){
            if (!fromOpenedHost()) return;
            inviteShareViewModel.reportShare("12");
            // Both image-share methods report the same code. The session variant passes share type
            // 0 to sharePoster, and the timeline variant below passes 1.
            shareImage(url,0);
        }

        @JavascriptInterface
        public void shareImageToWxTimeline(String url){
            if (!fromOpenedHost()) return;
            inviteShareViewModel.reportShare("12");
            shareImage(url,1);
        }

        @JavascriptInterface
        public void toShareWxMiniProgram(String json){
            if (!fromOpenedHost()) return;
            // Unlike the other mini-program entry points, this one calls shareMiniProgram without
            // reporting a share first.
            shareMiniProgram(json, "h5");
        }

        @JavascriptInterface
        public void withdrawShareMini(String json){
            if (!fromOpenedHost()) return;

            inviteShareViewModel.reportShare("14");
            shareMiniProgram(json, "提现分享");
        }

        @JavascriptInterface
        public void toInviteIncomeInfoPage(){
            if (!fromOpenedHost()) return;
            WebViewActivity.this.startActivity(new Intent(context, InviteIncomeInfoActivity.class));
        }
        /**
         * 保存图片到相册。
         */
        @JavascriptInterface
        public void saveImageToAlbum(String url){
            if (!fromOpenedHost()) return;
            // The share is reported before the empty-URL check, so an empty URL is still reported
            // even though nothing is saved.
            inviteShareViewModel.reportShare("12");
            if(TextUtils.isEmpty(url)){
                return;
            }
            // The permission request is built on the main thread. The callbacks below hop back to
            // it before showing any toast.
            runOnUiThread(() -> {
                PermissionBuilder request = PermissionX.init(WebViewActivity.this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                request.explainReasonBeforeRequest();
                request.onExplainRequestReason(((scope, permissions, isRuntimeGranted) -> {
                    if(isRuntimeGranted){
                        scope.showRequestReasonDialog(permissions, "为了能将图片保存到相册,我们需要获取相册的存储权限", "确定", "取消");
                    }else {
                        scope.showRequestReasonDialog(permissions,"请在设置中开启以下权限", "确定", "取消");
                    }
                }));

                request.onForwardToSettings(((scope, permissions) -> {
                    scope.showForwardToSettingsDialog(permissions, "你需要去设置中开启权限", "确定", "取消");
                }));
                request.request(((isAllGranted, deniedPermissions, forbiddenPermissions) -> {
                    if(isAllGranted){
                        // The bitmap is loaded first. Writing it to the gallery then runs on the
                        // IO executor, and the result toast is posted back to the main thread.
                        BitmapUtils.loadBitmap(url, mBitmap -> {
                            TaskExecutor.getInstance().runOnIo(()->{
                                // The file name is the MD5 hex of the decoded URL text plus
                                // ".png". The same URL therefore always produces the same file
                                // name.
                                String fileName = HashUtils.md5Hex(Base64Utils.decode(url).getBytes(StandardCharsets.UTF_8))+".png";
                                // A null Uri means the save failed, and the user sees the
                                // save-failure toast.
                                Uri uri =  BitmapUtils.saveToGallery(mBitmap,WebViewActivity.this,fileName,null, 100);
                                runOnUiThread(()->{
                                    if(uri != null){
                                        ToastUtils.show("保存成功");
                                    }else{
                                        ToastUtils.show("保存失败");
                                    }
                                });
                            });
                            return null;
                        }, e -> {
                            runOnUiThread(()->{
                                System.out.println(e.getMessage());
                                ToastUtils.show("保存失败!");
                            });
                            return null;
                        });
                    } else {
                        runOnUiThread(()-> ToastUtils.show("缺少必要权限!"));
                    }
                }));
            });
        }

        @JavascriptInterface
        public void toWxSharePoster(String src){
            if (!fromOpenedHost()) return;
            // An empty src shows a share-failure toast and returns before the share is reported.
            if (TextUtils.isEmpty(src)) {
                ToastUtils.show(getString(R.string.text_share_fail));
                return;
            }

            inviteShareViewModel.reportShare("18");

            // The image is loaded only when nothing is cached or the src differs from the cached
            // one. Calling twice with the same src shares the stored bitmap the second time
            // without loading it again.
            if (posterBitmap == null || !src.equals(posterSrc)) {
                WxShareManager.get().loadImage(src, new ImageLoadHelper.Callback<Bitmap>() {
                    @Override
                    public void onSuccess(@Nullable Bitmap bitmap) {
                        // Both cache fields are updated even when the loaded bitmap is null, but
                        // sharing happens only for a non-null bitmap.
                        posterBitmap = bitmap;
                        posterSrc = src;
                        if (posterBitmap != null) {
                            sharePoster(posterBitmap, 0);
                        }
                    }

                    @Override
                    public void onFailure(@Nullable Throwable throwable) {
                        // A load failure is only logged as a share-result analytics event; the
                        // user sees no toast.
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("fjTime", TimeUtils.now());
                        params.put("source", "h5");
                        params.put("result", getString(R.string.text_share_fail));
                        MobclickAgent.onEventObject(WebViewActivity.this, "event_sharePosterQrCodeResult", params);
                    }
                });
            } else {
                sharePoster(posterBitmap, 0);
            }

        }

        /**
         * The click event is logged before loading, so it is recorded even when the load later
         * fails. A null bitmap on success shares nothing.
         */
        public final void shareImage(String imgBase64Code, int shareType){

            if (TextUtils.isEmpty(imgBase64Code)) {
                ToastUtils.show(getString(R.string.text_share_fail));
                return;
            }

            HashMap<String, Object> params = new HashMap<>();
            params.put("fjTime", TimeUtils.now());
            params.put("source", "h5");
            MobclickAgent.onEventObject(WebViewActivity.this, "event_sharePosterQrCodeClick", params);

            WxShareManager.get().loadImage(imgBase64Code, new ImageLoadHelper.Callback<Bitmap>() {
                @Override
                public void onSuccess(@Nullable Bitmap bitmap) {
                    if (bitmap != null) {
                        sharePoster(bitmap, shareType);
                    }
                }

                @Override
                public void onFailure(@Nullable Throwable throwable) {

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("fjTime", TimeUtils.now());
                    params.put("source", "h5");
                    params.put("result", getString(R.string.text_share_fail));
                    MobclickAgent.onEventObject(WebViewActivity.this, "event_sharePosterQrCodeResult", params);
                }
            });
        }

        public void shareMiniProgram(String json, String source) {

            // The "source" label passed in by the caller goes into both the click event and the
            // result event, because the same params map is reused.
            LogUtils.d("TAG", "json="+ json);

            if (TextUtils.isEmpty(json)) {
                ToastUtils.show("分享失败!");
                return;
            }

            HashMap<String, Object> params = new HashMap<>();
            params.put("fjTime", TimeUtils.now());
            params.put("source", source);
            MobclickAgent.onEventObject(WebViewActivity.this, "event_shareWxMiniProgramClick", params);

            try {
                // The parsed fields are title, description, thumbData, appId and path, plus an
                // optional shareResult that defaults to 0.
                JSONObject jsonObject = new JSONObject(json);
                String title = jsonObject.optString("title");
                String description = jsonObject.optString("description");
                String thumbData = jsonObject.optString("thumbData");
                String appId = jsonObject.optString("appId");
                String path = jsonObject.optString("path");
                int shareResult=jsonObject.optInt("shareResult",0);

                // If any of the five text fields is missing or empty, the share is dropped: a
                // failure toast is shown and a failure result event is logged.
                if (TextUtils.isEmpty(title) ||
                        TextUtils.isEmpty(description) ||
                        TextUtils.isEmpty(thumbData) ||
                        TextUtils.isEmpty(appId) ||
                        TextUtils.isEmpty(path)) {
                    ToastUtils.show("分享失败!");
                    params.put("result", "分享失败");
                    MobclickAgent.onEventObject(WebViewActivity.this, "event_shareWxMiniProgramResult", params);
                    return;
                }

                WxShareManager.get().shareMiniProgram(context, "YOUR_WECHAT_APP_ID", appId, title, description, thumbData, "http://share.example/", path, ShareConfig.instance().getMiniProgramType(), new WxShareListener() {
                    @Override
                    public void onSuccess(@NonNull Map<String, String> map) {
                        ToastUtils.show("分享成功!");
                        // Only when the page set shareResult to 1 does a successful share call the
                        // page's post() function.
                        if (shareResult == 1) {
                            LogUtils.d("WebViewActivity", "---------->>>> 调用提现接口");
                            x5WebView.loadUrl("javascript:post()");
                        }
                        params.put("result", "分享成功");
                        MobclickAgent.onEventObject(WebViewActivity.this, "event_shareWxMiniProgramResult", params);
                    }

                    @Override
                    public void onError() {
                        ToastUtils.show("分享失败!");
                        params.put("result", "分享失败");
                        MobclickAgent.onEventObject(WebViewActivity.this, "event_shareWxMiniProgramResult", params);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.show("取消分享!");
                        params.put("result", "取消分享");
                        MobclickAgent.onEventObject(WebViewActivity.this, "event_shareWxMiniProgramResult", params);
                    }
                });

            } catch (JSONException e) {
                ToastUtils.show("分享失败!");
                params.put("result", "分享失败");
                MobclickAgent.onEventObject(WebViewActivity.this, "event_shareWxMiniProgramResult", params);
                e.printStackTrace();
            }
        }
    }

    /**
     * Shares the bitmap through WeChat. shareType is passed through unchanged; callers use 0 and
     * 1. Each outcome shows a toast and logs "event_sharePosterQrCodeResult" with the matching
     * result text.
     */
    public final void sharePoster(Bitmap bitmap, int shareType) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("fjTime", TimeUtils.now());
        params.put("source", "h5");

        WxShareManager.get().shareImage(this, "YOUR_WECHAT_APP_ID", bitmap, shareType, new WxShareListener() {
            @Override
            public void onSuccess(@NonNull Map<String, String> map) {
                ToastUtils.show(getString(R.string.text_share_success));
                params.put("result", getString(R.string.text_share_success));
                MobclickAgent.onEventObject(WebViewActivity.this, "event_sharePosterQrCodeResult", params);
            }

            @Override
            public void onError() {
                ToastUtils.show(getString(R.string.text_share_fail));
                params.put("result", getString(R.string.text_share_fail));
                MobclickAgent.onEventObject(WebViewActivity.this, "event_sharePosterQrCodeResult", params);
            }

            @Override
            public void onCancel() {
                ToastUtils.show(getString(R.string.text_share_cancel));
                params.put("result", getString(R.string.text_share_cancel));
                MobclickAgent.onEventObject(WebViewActivity.this, "event_sharePosterQrCodeResult", params);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the content view to redraw on resume, from any thread, when the view exists.
        if (getContentView() != null) {
            getContentView().postInvalidate();
        }
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void initData() {

        // Created before the null-config check, so the bridge's reportShare calls always have a
        // view model once this has run.
        inviteShareViewModel = ViewModelProviders.of(this).get(ViewModelInviteShare.class);
        // Registered before the early return, and onDestroy always unregisters, so the two calls
        // stay paired.
        EventBusManager.getInstance().register(this);
        if (webConfig == null) {
            finish();
            return;
        }

        String url = webConfig.getUrl();
        String json = webConfig.getJson();
        pageTitle = webConfig.getTitle();

        // A half-screen page gets the same rounded-top drawable as its window, so the title bar's
        // corners line up. A full-screen page gets a plain white bar.
        if (webConfig.getHalfScreen()) {
            binding.containerBar.setBackgroundResource(R.drawable.shape_solid_white_top_round_15);
        } else {
            binding.containerBar.setBackgroundColor(getResources().getColor(R.color.white));
        }

        if (webConfig.getShowTitle()) {
            binding.containerBar.setVisibility(View.VISIBLE);
        } else {
            binding.containerBar.setVisibility(View.GONE);
        }

        webContainer = binding.webViewContainer;

        // The web view is created in code rather than from the layout, and fills the container.
        x5WebView = new X5WebView(this, null);

        webContainer.addView(x5WebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        x5WebView.getSettings().setJavaScriptEnabled(true);
        // JavaScript and the bridge are enabled before loadUrl, so the first page can already call
        // the "android" methods.
        x5WebView.addJavascriptInterface(new JsBridge(this), "android");

        x5WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(webView, s, s1, jsResult);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);

                // The loading view shows until progress reaches 100. At 100 the config JSON is
                // injected through getUserInfo; this happens each time a page in this view
                // finishes loading, not just the first.
                if (i == 100) {
                    hideLoading();
                    if (!TextUtils.isEmpty(json)) {
                        injectUserInfo(json);
                    }
                } else {
                    showLoading();
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The title shown comes from the current history entry, not from the title string
                // passed to this callback.
                updateTitleFromHistory();
            }
        });
        try {
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception ignored) {
        }
        // Loaded last, after the client, the bridge and the window flags are all in place.
        x5WebView.loadUrl(url);

    }
}
