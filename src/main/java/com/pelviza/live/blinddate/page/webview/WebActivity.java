/*
 * Screen that hosts a WebView for an H5 page and gives the page's scripts a JsBridge under the
 * name "android". The screen is full height, or the bottom two thirds when halfHeight is set.
 * Scripts call the bridge to share mini programs or images, save images, pick and upload photos,
 * bind an account and open native screens. Every exposed method first checks that the current page
 * is on the same host as the intent's "url". Results go back into the page by loading javascript:
 * URLs such as getImageLists, getUserInfo, post and getWithdrawPage. setupWebView creates the
 * WebView, onStop and onResume toggle JavaScript, and onDestroy tears it down.
 */
package com.pelviza.live.blinddate.page.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.pelviza.live.blinddate.base.activity.CommonActivity;
import com.pelviza.live.blinddate.databinding.ActivityWebBinding;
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
import com.mengda.meihao.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PermissionRequest;
import unnamed.ScreenUtils;
import unnamed.ResultRxKt;
import unnamed.ImagePicker;
import unnamed.EncodeUtils;
import unnamed.PickerMimeType;
import unnamed.LogUtils;
import unnamed.MiniProgramConfig;
import unnamed.DisposableContainer;
import unnamed.UploadApi;
import unnamed.ImageCompressor;
import unnamed.RoomPayload;
import unnamed.TimeUtils;
import unnamed.ToastUtils;
import unnamed.SelectionBuilder;
import unnamed.FileKeyUtils;
import unnamed.ServiceLocator;
import unnamed.TaskExecutor;
import unnamed.PickerImageEngine;
import unnamed.JsonUtils;
import unnamed.CaptureConfig;
import unnamed.HashUtils;
import unnamed.EventBusManager;
import unnamed.BitmapUtils;
import unnamed.ThrowingRunnable;
import unnamed.WxShareManager;
import unnamed.ThrowingConsumer;
import unnamed.WxCallback;
import unnamed.PermissionHelper;

/**
 * The ViewModelUser built in createViewModel carries the account bind: bindWxByWithdraw sends the
 * code, and observeBindResult reacts to the answer.
 */
public class WebActivity extends CommonActivity<ActivityWebBinding, ViewModelUser> {
    /**
     * Created in setupWebView and set to null in onDestroy, which is why several callers check it
     * for null first.
     */
    public WebView webView;
    /**
     * Last poster that toWxSharePoster loaded. It is reused while shareBitmapUrl matches the
     * requested URL, and it is cleared in onDestroy.
     */
    public Bitmap shareBitmap;
    /**
     * URL that shareBitmap was loaded from, so that a different URL forces a new load.
     */
    private String shareBitmapUrl;
    /**
     * Title from the intent, shown only when the WebView has no current history item.
     */
    public String title = "";
    /**
     * Set from the intent in initWindow. When true, the window takes two thirds of the screen
     * height at the bottom, and the bar gets the rounded-top background.
     */
    public boolean halfHeight = false;
    /** The address of the page being shown, set as each page starts to load. */
    private volatile String pageUrl;

    public WebActivity() {
        super(ActivityWebBinding::inflate);
    }

    /**
     * Scripts reach this object as window.android. Methods marked JavascriptInterface are called
     * on a WebView background thread, not the UI thread, which is why saveImageToAlbum hops onto
     * the UI thread before its permission request.
     */
    public class JsBridge {
        /**
         * The activity itself, passed in setupWebView. It is used to build Intents and as the
         * context for the mini program share.
         */
        public Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        /**
         * Lets PhotoPermissionTask reach the activity it starts its permission request on.
         */
        public WebActivity getActivity() {
            return WebActivity.this;
        }

        /** Only a page from the host of the page this screen opened may use the bridge. */
        private boolean fromOpenedHost() {
            // pageUrl stays null until the first onPageStarted. In that window the intent's url is
            // compared with itself, and the check passes.
            String page = pageUrl != null ? pageUrl : getIntent().getStringExtra("url");
            // Only the hosts are compared, so another path on the same host passes. A page that
            // has moved to a different host makes every bridge call return with no effect and no
            // error to the script.
            return TextUtils.equals(Uri.parse(page).getHost(), Uri.parse(getIntent().getStringExtra("url")).getHost());
        }

        /**
         * 微信登录提现绑定微信号结果信息
         */
        @JavascriptInterface
        public void bindWxByWithdraw() {
            // Like every exposed method, this returns silently when fromOpenedHost fails.
            if (!fromOpenedHost()) return;
            // Asks the Wx share manager to authorize. The returned code goes to
            // viewModel.authWeChat, and the bind outcome comes back through observeBindResult.
            WxShareManager.Companion.getInstance().authorize(WebActivity.this, "your_wx_app_id", new WxCallback() {
                @Override
                public void onSuccess(@NonNull Map<String, String> data) {
                    String code = data.get("code");
                    // A missing or empty code counts as failure, so the bind request is only sent
                    // with a code.
                    if (!TextUtils.isEmpty(code)) {
                        viewModel.authWeChat(code);
                    } else {
                        ToastUtils.show(getString(R.string.text_wx_auth_fail));
                    }
                }

                @Override
                public void onCancel() {
                    ToastUtils.show(getString(R.string.wx_bind_fail));
                }

                @Override
                public void onError() {
                    ToastUtils.show(getString(R.string.wx_bind_fail));
                }
            });
        }

        /**
         * 高新招聘推荐官身份跳转到微信小程序
         */
        @JavascriptInterface
        public void recommenderShareMini(String json) {
            if (!fromOpenedHost()) return;
            // The share is recorded before shareMiniProgram runs, so it is counted even when the
            // share then fails on empty or bad JSON.
            inviteShareViewModel.recordShare("18");
            shareMiniProgram(json, "高新招聘推荐官");
        }

        /**
         * 跳转到微信小程序
         */
        @JavascriptInterface
        public void toShareWxMiniProgram(String json) {
            if (!fromOpenedHost()) return;
            shareMiniProgram(json, "h5");
        }

        /**
         * Common path for every mini program bridge call; activityName becomes the analytics
         * source. After a non-empty json, a click event is logged, then exactly one result event
         * follows. That result is success, cancel or failure from the share callback, or failure
         * when a field is missing or the JSON does not parse.
         */
        public void shareMiniProgram(String json, String activityName) {
            LogUtils.debug("TAG", "json=" + json);

            // Empty input fails before any analytics event is logged.
            if (TextUtils.isEmpty(json)) {
                ToastUtils.show("分享失败!");
                return;
            }

            // The same map is reused for the result event, so that event carries the click's time
            // and source plus a result key.
            HashMap<String, Object> params = new HashMap<>();
            params.put("fjTime", TimeUtils.getCurrentTime());
            params.put("source", activityName);
            MobclickAgent.onEventObject(WebActivity.this, "event_shareWxMiniProgramClick", params);

            try {
                JSONObject object = new JSONObject(json);
                String shareTitle = object.optString("title");
                String description = object.optString("description");
                String thumbData = object.optString("thumbData");
                String appId = object.optString("appId");
                String path = object.optString("path");
                // shareResult defaults to 0. Only the value 1 makes a successful share call the
                // page's post() function.
                int shareResult = object.optInt("shareResult", 0);
                // All five text fields must be non-empty. optString returns an empty string for a
                // missing key, so a missing field falls into the failure branch.
                if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(description) && !TextUtils.isEmpty(thumbData) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(path)) {
                    WxShareManager.Companion.getInstance().shareMiniProgram(context, "your_wx_app_id", appId, shareTitle, description, thumbData, "http://www.site.example/", path, MiniProgramConfig.Companion.getInstance().getMiniProgramType(), new WxCallback() {
                        @Override
                        public void onSuccess(@NonNull Map<String, String> data) {
                            ToastUtils.show("分享成功!");
                            if (shareResult == 1) {
                                LogUtils.debug("WebViewActivity", "---------->>>> 调用提现接口");
                                // Tells the page the share succeeded, so the page can go on with
                                // the action that asked for shareResult 1.
                                webView.loadUrl("javascript:post()");
                            }
                            params.put("result", "分享成功");
                            MobclickAgent.onEventObject(WebActivity.this, "event_shareWxMiniProgramResult", params);
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.show("取消分享!");
                            params.put("result", "取消分享");
                            MobclickAgent.onEventObject(WebActivity.this, "event_shareWxMiniProgramResult", params);
                        }

                        @Override
                        public void onError() {
                            ToastUtils.show("分享失败!");
                            params.put("result", "分享失败");
                            MobclickAgent.onEventObject(WebActivity.this, "event_shareWxMiniProgramResult", params);
                        }
                    });
                } else {
                    ToastUtils.show("分享失败!");
                    params.put("result", "分享失败");
                    MobclickAgent.onEventObject(WebActivity.this, "event_shareWxMiniProgramResult", params);
                }
            } catch (JSONException e) {
                ToastUtils.show("分享失败!");
                params.put("result", "分享失败");
                MobclickAgent.onEventObject(WebActivity.this, "event_shareWxMiniProgramResult", params);
                e.printStackTrace();
            }
        }

        /**
         * 分享功能给微信好友
         */
        @JavascriptInterface
        public void shareImageToWxSession(String imageUrl) {
            if (!fromOpenedHost()) return;
            inviteShareViewModel.recordShare("12");
            // The session call passes scene 0 and the timeline call passes 1; sharePosterQrCode
            // hands the value straight to shareBitmap.
            sharePosterQrCode(imageUrl, 0);
        }

        /**
         * 分享功能给微信朋友圈
         */
        @JavascriptInterface
        public void shareImageToWxTimeline(String imageUrl) {
            if (!fromOpenedHost()) return;
            inviteShareViewModel.recordShare("12");
            sharePosterQrCode(imageUrl, 1);
        }

        /**
         * 分享海报
         *
         * @param imageUrl  图片地址
         * @param scene     分享场景
         */
        public final void sharePosterQrCode(String imageUrl, int scene) {
            // Loads the image anew on every call, unlike toWxSharePoster, which caches it. An
            // empty URL only shows a toast and logs no event.
            if (TextUtils.isEmpty(imageUrl)) {
                ToastUtils.show(getString(R.string.text_share_fail));
                return;
            }
            // The click event is logged before the load. The result event comes from onError here,
            // or from shareBitmap once a bitmap arrives.
            HashMap<String, Object> map = new HashMap<>();
            map.put("fjTime", TimeUtils.getCurrentTime());
            map.put("source", "h5");
            MobclickAgent.onEventObject(WebActivity.this, "event_sharePosterQrCodeClick", map);
            WxShareManager.getLoader().loadBitmap(imageUrl, new TaskExecutor.Callback<Bitmap>() {
                @Override
                public void onError(Throwable e) {
                    // A load error logs a failure event but shows no toast.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("fjTime", TimeUtils.getCurrentTime());
                    map.put("source", "h5");
                    map.put("result", getString(R.string.text_share_fail));
                    MobclickAgent.onEventObject(WebActivity.this, "event_sharePosterQrCodeResult", map);
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    // A null bitmap on success does nothing and logs no result event.
                    if (bitmap != null) {
                        shareBitmap(bitmap, scene);
                    }
                }
            });
        }

        /**
         * 将图片保存到本地相册
         */
        @JavascriptInterface
        public void saveImageToAlbum(String imageUrl) {
            if (!fromOpenedHost()) return;
            // The share is recorded before the empty-URL check, so an empty URL is still counted.
            inviteShareViewModel.recordShare("12");
            if (TextUtils.isEmpty(imageUrl)) {
                return;
            }
            // The bridge call arrives off the UI thread, so the permission request and its dialogs
            // are started on the UI thread.
            runOnUiThread(() -> {
                PermissionRequest request = PermissionHelper.init(WebActivity.this).permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                request.explainReasonBeforeRequest();
                // doNotStillAsk picks the reason text, as in PhotoPermissionTask.
                request.onExplainRequestReason((executor, permissions, doNotStillAsk) -> {
                    if (doNotStillAsk) {
                        executor.showReasonDialog(permissions, "为了能将图片保存到相册,我们需要获取相册的存储权限", "确定", "取消");
                    } else {
                        executor.showReasonDialog(permissions, "请在设置中开启以下权限", "确定", "取消");
                    }
                });
                request.onForwardToSettings((executor, permissions) -> executor.showSettingsDialog(permissions, "你需要去设置中开启权限", "确定", "取消"));
                request.request((granted, allPermissions, deniedPermissions) -> {
                    if (granted) {
                        // BitmapUtils.load delivers either the bitmap or a throwable. Both lambdas
                        // return null because their function type needs a return value.
                        BitmapUtils.load(imageUrl, bitmap -> {
                            // Writing to the gallery runs on the task executor, and the result
                            // toast is posted back to the UI thread.
                            TaskExecutor.getInstance().execute(() -> {
                                // The file name is a hash of the encoded URL plus ".png", so it
                                // depends only on the URL.
                                String fileName = HashUtils.hash(EncodeUtils.encodeString(imageUrl).getBytes(StandardCharsets.UTF_8)) + ".png";
                                Uri uri = BitmapUtils.saveToGallery(bitmap, WebActivity.this, fileName, null, 100);
                                runOnUiThread(() -> {
                                    // A null Uri from saveToGallery is reported as a failed save.
                                    if (uri != null) {
                                        ToastUtils.show("保存成功");
                                    } else {
                                        ToastUtils.show("保存失败");
                                    }
                                });
                            });
                            return null;
                        }, throwable -> {
                            runOnUiThread(() -> {
                                System.out.println(throwable.getMessage());
                                ToastUtils.show("保存失败!");
                            });
                            return null;
                        });
                    } else {
                        // Any denied permission ends here, after the reason and settings dialogs
                        // have had their turn.
                        runOnUiThread(() -> ToastUtils.show("缺少必要权限!"));
                    }
                });
            });
        }

        /**
         * 红包助力分享小程序
         */
        @JavascriptInterface
        public void getRedPackAfterShareHelp(String json) {
            if (!fromOpenedHost()) return;
            inviteShareViewModel.recordShare("17");
            shareMiniProgram(json, "红包助力分享");
        }

        /**
         * 跳转编辑银行卡
         */
        @JavascriptInterface
        public void toEditBankCard() {
            if (!fromOpenedHost()) return;
            startActivity(new Intent(context, AuthBankCardActivity.class));
        }

        /**
         * 跳转编辑身份证
         */
        @JavascriptInterface
        public void toEditIDCard() {
            if (!fromOpenedHost()) return;
            startActivity(new Intent(context, AuthIDCardActivity.class));
        }

        /**
         * 跳转激活支付宝的绑定支付宝界面
         */
        @JavascriptInterface
        public void goActiveAuth() {
            if (!fromOpenedHost()) return;
            startActivity(new Intent(context, EditAlipayAccountActivity.class));
        }

        /**
         * 跳转用户主页界面
         */
        @JavascriptInterface
        public void startUserHomePage(String targetUserid) {
            if (!fromOpenedHost()) return;
            // An empty user id does nothing and gives no feedback.
            if (!TextUtils.isEmpty(targetUserid)) {
                UserHomeActivity.Companion.start(targetUserid, WebActivity.this, false);
            }
        }

        /**
         * 提现分享功能
         */
        @JavascriptInterface
        public void withdrawShareMini(String json) {
            if (!fromOpenedHost()) return;
            inviteShareViewModel.recordShare("14");
            shareMiniProgram(json, "提现分享");
        }

        /**
         * 跳转到充值页面
         */
        @JavascriptInterface
        public void toLiveRechargePage() {
            if (!fromOpenedHost()) return;
            startActivity(new Intent(context, LiveRechargeActivity.class));
        }

        /**
         * 分享海报到微信
         *
         * @param imageUrl 图片地址
         */
        @JavascriptInterface
        public void toWxSharePoster(String imageUrl) {
            if (!fromOpenedHost()) return;
            if (TextUtils.isEmpty(imageUrl)) {
                ToastUtils.show(getString(R.string.text_share_fail));
                return;
            }
            // Unlike the other share calls, the share is recorded only after the URL check passes.
            inviteShareViewModel.recordShare("18");
            // The cached bitmap is reused only when one exists and came from this same URL.
            // Otherwise the image is loaded again and replaces the cache.
            if (shareBitmap == null || !imageUrl.equals(shareBitmapUrl)) {
                WxShareManager.getLoader().loadBitmap(imageUrl, new TaskExecutor.Callback<Bitmap>() {
                    @Override
                    public void onError(Throwable e) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("fjTime", TimeUtils.getCurrentTime());
                        map.put("source", "h5");
                        map.put("result", getString(R.string.text_share_fail));
                        MobclickAgent.onEventObject(WebActivity.this, "event_sharePosterQrCodeResult", map);
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // The cache is updated even with a null bitmap, and nothing is shared in
                        // that case.
                        shareBitmap = bitmap;
                        shareBitmapUrl = imageUrl;
                        if (shareBitmap != null) shareBitmap(shareBitmap, 0);
                    }
                });
            } else {
                // Both the cached path and the fresh load always share to scene 0.
                shareBitmap(shareBitmap, 0);
            }
        }

        /**
         * 跳转到充值页面
         */
        @JavascriptInterface
        public void toRechargePage() {
            if (!fromOpenedHost()) return;
            startActivity(new Intent(context, RechargeActivity.class));
        }

        /**
         * 跳转到积分兑换页面
         */
        @JavascriptInterface
        public void toIntegralExchangePage() {
            if (!fromOpenedHost()) return;
            startActivity(new Intent(context, IntegralExchangeActivity.class));
            // Closes this screen after opening the exchange page. Most other navigation calls
            // leave it on the back stack.
            finish();
        }

        /**
         * 跳转到积分兑换房卡页面
         */
        @JavascriptInterface
        public void toRoomCardExchangePage() {
            if (!fromOpenedHost()) return;
            startActivity(new Intent(context, RoomCardExchangeActivity.class));
            // Like toIntegralExchangePage, this closes the web screen after opening the target
            // page.
            finish();
        }

        /**
         * 跳转到邀请收益明细界面
         */
        @JavascriptInterface
        public void toInviteIncomeInfoPage() {
            if (!fromOpenedHost()) return;
            startActivity(new Intent(context, InviteIncomeInfoActivity.class));
        }

        /**
         * 上传套图
         */
        @JavascriptInterface
        public void selectPhoto(int maxNumber) {
            if (!fromOpenedHost()) return;
            // The permission work starts from the task executor through PhotoPermissionTask. Its
            // callback reaches openImagePicker only when every permission is granted.
            TaskExecutor.getInstance().post(new PhotoPermissionTask(this, maxNumber));
        }

        /**
         * Sets up the picker for JPEG and PNG only, with numbered selection, camera capture
         * through the app's FileProvider authority, one media type and portrait orientation. The
         * chosen images come back in onActivityResult.
         */
        public final void openImagePicker(int num) {
            int maxNum = num;
            // A count of zero or less becomes 1, so selectPhoto(0) still allows one image.
            if (maxNum <= 0) maxNum = 1;
            LinkedHashSet<PickerMimeType> mimeTypes = new LinkedHashSet<>();
            mimeTypes.add(PickerMimeType.JPEG);
            mimeTypes.add(PickerMimeType.PNG);

            SelectionBuilder selector = ImagePicker.from(WebActivity.this).choose(mimeTypes);
            selector.setCountable(true);
            selector.setMaxSelectable(maxNum);
            selector.setThumbnailScale(0.85f);
            selector.setCaptureEnabled(true);
            selector.setCaptureStrategy(new CaptureConfig(true, getPackageName() + ".FileProvider"));
            selector.setSingleMediaType(true);
            selector.setImageEngine(new PickerImageEngine());
            selector.setTheme(R.style.Matisse_Dracula);
            selector.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // This request code must equal the one onActivityResult checks, or the picked images
            // are ignored.
            selector.forResult(4112);
        }


    }

    /**
     * Shares a bitmap through the Wx share manager to the given scene. It logs one result event
     * whose text is the same string the toast shows, carrying the time and source taken when the
     * share started.
     */
    public final void shareBitmap(Bitmap bitmap, int scene) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("fjTime", TimeUtils.getCurrentTime());
        params.put("source", "h5");
        WxShareManager.Companion.getInstance().shareImage(this, "your_wx_app_id", bitmap, scene, new WxCallback() {
            @Override
            public void onSuccess(@NonNull Map<String, String> data) {
                ToastUtils.show(getString(R.string.text_share_success));

                params.put("result", getString(R.string.text_share_success));
                MobclickAgent.onEventObject(WebActivity.this, "event_sharePosterQrCodeResult", params);
            }

            @Override
            public void onCancel() {
                ToastUtils.show(getString(R.string.text_share_cancel));

                params.put("result", getString(R.string.text_share_cancel));
                MobclickAgent.onEventObject(WebActivity.this, "event_sharePosterQrCodeResult", params);
            }

            @Override
            public void onError() {
                ToastUtils.show(getString(R.string.text_share_fail));

                params.put("result", getString(R.string.text_share_fail));
                MobclickAgent.onEventObject(WebActivity.this, "event_sharePosterQrCodeResult", params);
            }
        });
    }

    /**
     * Holds the WebView. onDestroy empties it after the WebView is destroyed.
     */
    public ViewGroup webContainer;
    /**
     * Collects upload subscriptions so that onDestroy can dispose any still running.
     */
    public DisposableContainer disposables = new DisposableContainer();

    @Override
    public void onLoadData() {

    }

    @Override
    public void setupWebView() {
        // inviteShareViewModel is set before the bridge is attached below, so recordShare calls
        // from the page find it already assigned.
        inviteShareViewModel = ViewModelProviders.of(this).get(ViewModelInviteShare.class);
        // Registers for events; onDestroy unregisters.
        EventBusManager.getDefault().register(this);

        Intent intent = getIntent();
        String h5Url = intent.getStringExtra("url");
        String json = intent.getStringExtra("json");
        title = getIntent().getStringExtra("title");
        // Reads halfHeight as initWindow left it. If initWindow had not run, it would still be
        // false and the bar would get the plain white background.
        if (halfHeight) {
            binding.containerBar.setBackgroundResource(R.drawable.shape_solid_white_top_round_15);
        } else {
            binding.containerBar.setBackgroundColor(getResources().getColor(R.color.white));
        }

        webContainer = binding.webViewContainer;
        webView = new WebView(this);
        // -1 is MATCH_PARENT for both width and height, so the WebView fills the container.
        webContainer.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        WebSettings settings = webView.getSettings();
        //支持js
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //不支持页面缩放
        settings.setSupportZoom(false);
        // Fixed at 100 percent, so the system font size does not scale the page text.
        settings.setTextZoom(100);
        settings.setUseWideViewPort(true);
        // 页面自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        // 缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启本地DOM存储
        settings.setDomStorageEnabled(true);
        // 设置缓存的大小
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        //设置允许访问文件数据
        settings.setAllowFileAccess(true);
        // webview是否应该加载图像资源
        settings.setLoadsImagesAutomatically(true);
        // 设置默认的文本编码名称,以便在解码html页面时使用
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Mixed content mode exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许https页面加载部分http资源
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The bridge is visible to every page the WebView loads, which is why each exposed method
        // checks fromOpenedHost first.
        webView.addJavascriptInterface(new JsBridge(this), "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 percent the loading state hides, and a json extra from the intent is
                // pushed into the page. This runs for every load that reaches 100, not just the
                // first.
                if (newProgress == 100) {
                    hideLoading();
                    if (!TextUtils.isEmpty(json)) evaluateUserInfo(json);
                } else {
                    // Any progress below 100 shows the loading state again, including for in-page
                    // navigations.
                    showLoading();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The shown title comes from the history item, not from this callback's title
                // argument.
                refreshTitle();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records the address that fromOpenedHost compares against. It is written on the
                // UI thread and read from bridge calls on another thread, hence the volatile
                // field.
                pageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so a page with a certificate error is not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Empty, http and https URLs stay in the WebView; returning false lets it load
                // them itself.
                if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Other schemes go to whatever app handles them. Returning true stops the WebView
                // from loading them, even when no app is found and only a log entry is written.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtils.error("WebViewActivity", e);
                }
                return true;
            }
        });

        // Loading the intent url starts the first onPageStarted, which sets pageUrl.
        webView.loadUrl(h5Url);
    }

    public final void evaluateUserInfo(String json) {
        // json goes in unquoted, so it must be a JavaScript expression. For example {"id":1}
        // becomes javascript:getUserInfo({"id":1}).
        String method = "javascript:getUserInfo(" + json + ")";
        // The script's return value is ignored.
        if (webView != null) webView.evaluateJavascript(method, value -> {

        });
    }

    @NonNull
    @Override
    public ViewModelUser createViewModel() {
        return new ViewModelProvider(this).get(ViewModelUser.class);
    }

    public final void refreshTitle() {
        if (webView != null) {
            // A snapshot of the history is taken. The current item's title wins, even when empty,
            // and the intent title is used only when there is no current item.
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            WebHistoryItem webHistoryItem = webBackForwardList.getCurrentItem();
            // 设置title
            if (webHistoryItem != null) {
                binding.title.setText(webHistoryItem.getTitle());
            } else if (!TextUtils.isEmpty(title)) {
                binding.title.setText(title);
            }
        }
    }

    @Override
    public void setupBackClick() {
        binding.leftImage.setOnClickListener(v -> {
            // The on-screen back button steps back through the page history while it can, and
            // closes the screen at the first page.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
    }

    @Override
    public void observeBindResult() {
        viewModel.getWxBind().observe(this, wxBindResultBean -> {
            // A pass value of "1" means bound, and the page's getWithdrawPage() is then called.
            // Any other value shows the server message, or a default error when the message is
            // empty.
            if ("1".equals(wxBindResultBean.getPass())) {
                // 绑定成功
                ToastUtils.show(getString(R.string.text_bind_success));
                webView.loadUrl("javascript:getWithdrawPage()");
            }
            else {
                // 绑定失败
                String message = wxBindResultBean.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.show(message);
                } else {
                    ToastUtils.show(getString(R.string.text_bind_error));
                }
            }
        });
    }

    public ViewModelInviteShare inviteShareViewModel;

    @Override
    public boolean initWindow() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // Build.VERSION.SDK is a string. A parse failure is swallowed, and hardware
            // acceleration is then not requested.
            int currentApiVersion = Integer.parseInt(Build.VERSION.SDK);
            // The hardware acceleration flag exists from API level 11 on.
            if (currentApiVersion >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception ignored) {

        }
        // Read here, before setupWebView uses it for the bar background.
        halfHeight = getIntent().getBooleanExtra("halfHeight", false);
        if (halfHeight) {
            // Two thirds of the screen height, so 1920 px gives 1280 px. A zero or negative result
            // falls back to 450 dp.
            int height = (int) (2.0f * ScreenUtils.getScreenHeight() / 3.0f);

            if (height <= 0) {
                height = (int) ScreenUtils.dp2px(450);
            }
            Window window = getWindow();
            // The rounded-top white drawable becomes the window background, matching the bar
            // background chosen in setupWebView.
            Drawable drawable = getResources().getDrawable(R.drawable.shape_solid_white_top_round_15);
            window.setBackgroundDrawable(drawable);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = height;

            // Bottom gravity with full width makes the shortened window sit at the bottom of the
            // screen.
            int newGravity = Gravity.BOTTOM;
            wl.gravity = newGravity;
            window.setAttributes(wl);
        }
        return super.initWindow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled, so a cancelled picker does nothing.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 4112) {
                // URIs of the picked images. A null or empty list does nothing.
                List<Uri> uriList = ImagePicker.obtainResult(data);
                if (uriList != null && uriList.size() > 0) {
                    // Keyed by FileKeyUtils.keyOf of each compressed file's path. Insertion order
                    // keeps the images in the order compression finished.
                    LinkedHashMap<String, String> imageMap = new LinkedHashMap<>();
                    ArrayList<UploadFileBean.Image> images = new ArrayList<>();
                    // compress reports each compressed file through onSuccess, and the upload
                    // waits until all of them have arrived.
                    ImageCompressor.Companion.compress(this, uriList, new ImageCompressor.Listener() {
                        @Override
                        public void onStart() {

                        }

                        @SuppressLint("CheckResult")
                        @Override
                        public void onSuccess(@NonNull File file) {
                            try {
                                String key = FileKeyUtils.keyOf(file.getAbsolutePath());
                                // A key already present is not added again, so a repeated callback
                                // for the same file does not count twice.
                                if (!imageMap.containsKey(key)) {
                                    imageMap.put(key, EncodeUtils.encodeFile(file));
                                }
                                // The upload starts when the map holds as many keys as there were
                                // picked URIs. With 3 images, the first two callbacks only fill
                                // the map and the third starts the upload.
                                if (imageMap.size() == uriList.size()) {
                                    for (String s : imageMap.keySet()) {
                                        String value = imageMap.get(s);
                                        // A null encoding is skipped. The size check below then
                                        // fails, and nothing is uploaded.
                                        if (value != null) {
                                            images.add(new UploadFileBean.Image(value, "jpg"));
                                        }
                                    }
                                    if (images.size() == uriList.size()) {
                                        Map<String, Object> param = new LinkedHashMap<>();
                                        // All images go in one request under the "image" key, each
                                        // tagged "jpg".
                                        param.put("image", images.toArray(new UploadFileBean.Image[]{}));
                                        // On subscribe, the loading state shows and the
                                        // subscription joins disposables, so onDestroy can dispose
                                        // it.
                                        ServiceLocator.getInstance().create(UploadApi.class).uploadImages(param).compose(ResultRxKt.resultTransformer()).doOnSubscribe(new ThrowingConsumer<RoomPayload>() {
                                            @Override
                                            public void accept(RoomPayload t) throws Exception {
                                                showLoading();
                                                disposables.add(t);
                                            }
                                        }).subscribe(data1 -> {
                                            hideLoading();
                                            ArrayList<String> fileUrl = data1.getFileUrl();
                                            // The returned file URLs reach the page as a JSON
                                            // string passed to getImageLists. An empty list sends
                                            // nothing.
                                            if (webView != null && fileUrl.size() > 0) {
                                                webView.loadUrl("javascript:getImageLists('" + JsonUtils.toJson(fileUrl) + "')");
                                            }
                                        }, throwable -> {
                                            // Upload errors hide the loading state and show the
                                            // error message in a toast.
                                            hideLoading();
                                            ToastUtils.show("上传失败" + throwable.getMessage());
                                        }, new ThrowingRunnable() {
                                            @Override
                                            public void run() throws Exception {
                                                hideLoading();
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while encoding or building the request ends with a
                                // toast and hides the loading state.
                                e.printStackTrace();
                                hideLoading();
                                ToastUtils.show("上传失败" + e.getMessage());
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // A compression error only shows a toast; the loading state was never
                            // shown at this point.
                            ToastUtils.show("图片压缩出错" + e.getMessage());
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener added in setupWebView.
        EventBusManager.getDefault().unregister(this);
        // Drops the cached poster bitmap.
        shareBitmap = null;
        try {
            if (webView != null) {
                // Stops loading, replaces the page with minimal content, clears cache and history,
                // then destroys the WebView. The reference is set to null so later callbacks that
                // check it skip it.
                webView.stopLoading();
                webView.loadDataWithBaseURL(null, ",", "text/html", "utf-8", null);
                webView.clearCache(true);
                webView.clearHistory();
                webView.destroy();
                webView = null;
            }
            // The container is emptied only after the WebView has been destroyed; any exception
            // here is logged and teardown continues.
            if (webContainer != null) webContainer.removeAllViews();
        } catch (Exception e) {
            LogUtils.error("WebViewActivity", e);
        }
        // Disposes any upload still running, so its callbacks do not reach this finished screen.
        if (disposables != null) disposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听键盘事件 这里获取到的是返回键与转到页面的关系
        if (keyCode == KeyEvent.KEYCODE_BACK) { //返回键
            // The back key walks the page history first and refreshes the title. Only at the first
            // page does the default handling run.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                refreshTitle();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Turns JavaScript back on after onStop turned it off.
            webView.getSettings().setJavaScriptEnabled(true);
        }
        if (getRootLayout() != null)
            getRootLayout().postInvalidate();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webView != null) {
            // Scripts stay disabled while the screen is not visible; onResume enables them again.
            webView.getSettings().setJavaScriptEnabled(false);
        }
    }

}
