/*
 * Sets up the app process. Global refresh-list defaults are set when the class loads, and multidex
 * is installed in attachBaseContext. onCreate then creates the main-thread Handler and the static
 * instance, initializes config, cache, push and routing, runs initSdk and registers for foreground
 * and background callbacks. initSdk is the gate for the third-party SDKs: until the stored
 * protocol flag is true it only pre-initializes analytics, and once it is true, and only in the
 * main process, it initializes IM, push, storage, the web core, analytics, crash reporting and
 * stats.
 */
package com.pelviza.live.blinddate;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.multidex.MultiDex;

import com.pelviza.live.blinddate.tools.im.CustomImInviteMessage;
import com.pelviza.live.blinddate.tools.im.CustomImSendGiftMessage;
import com.pelviza.live.lib.tools.FJApplication;
import com.igexin.sdk.PushManager;
import com.mengda.meihao.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.UserSession;
import unnamed.LogUtils;
import unnamed.PushInitializer;
import unnamed.DeviceUtils;
import unnamed.TextMessageTemplate;
import unnamed.CacheSp;
import unnamed.ServiceLocator;
import unnamed.IMManager;
import unnamed.InviteMessageTemplate;
import unnamed.TaskExecutor;
import unnamed.CrashInitializer;
import unnamed.CustomExtensionModule;
import unnamed.AppStateListener;
import unnamed.AppLifecycleManager;
import unnamed.SdkConfig;
import unnamed.ChannelReporter;
import unnamed.ChannelUtils;
import unnamed.SeatUserCache;
import unnamed.StatsManager;
import unnamed.RouterManager;

public class CustomApplication extends FJApplication implements AppStateListener {
    /**
     * Created in onCreate before initSdk runs, because initSdk posts to it; null until then.
     */
    public static Handler mainHandler;
    /**
     * Set in onCreate. getAppContext throws NullPointerException if it is called before that.
     */
    public static CustomApplication instance;
    public boolean inBackground = false;
    /**
     * Set only by agreeUserProtocol, so it guards only against repeated calls to that method; the
     * initSdk call from onCreate leaves it false.
     */
    public boolean protocolAgreed = false;


    static {
        // Runs once when the class loads, before any SmartRefreshLayout is built. Every layout
        // therefore starts with drag rate 0.6, footer height 50, no over-scroll bounce and
        // load-more off, unless it changes them itself.
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            layout.setDragRate(0.6f);
            layout.setFooterHeight(50f);
            layout.setEnableOverScrollBounce(false);
            layout.setEnableLoadMore(false);
        });
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MaterialHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static Handler getMainHandler() {
        return mainHandler;

    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * 获取进程名
     *
     * @param context 上下文
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        // Matches this process's pid against the running-process list. A null manager, an empty
        // list or no match gives null, and initSdk then treats the process as not the main one.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = manager.getRunningAppProcesses();
        if (runningAppProcessInfoList == null || runningAppProcessInfoList.isEmpty()) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * App 进入后台回调
     */
    @Override
    public void onBackground() {
        this.inBackground = true;
        LogUtils.debug("CustomApplication", "background");
    }

    @Override
    public void attachBaseContext(Context base) {
        // super must run first so the base context exists before MultiDex.install uses this.
        super.attachBaseContext(base);
        //  初始化分包工具
        MultiDex.install(this);
    }

    /**
     * App进入到前台
     */
    @Override
    public void onForeground() {
        this.inBackground = false;
        LogUtils.debug("CustomApplication", "foreground");
    }

    /**
     * 用户同意了用户协议 隐私政策 允许初始化SDK
     */
    public void agreeUserProtocol() {
        // initSdk checks the stored "key_agree_user_protocol" flag, not protocolAgreed. This call
        // reaches the full SDK setup only if that flag has already been saved as true; otherwise
        // it repeats the analytics pre-init.
        if (!protocolAgreed) {
            LogUtils.info("CustomApplication", "agree user protocol,init sdk now.");
            protocolAgreed = true;
            initSdk();
        }
    }


    /**
     * 初始化SDK
     */
    public final void initSdk() {
        // Example: on a fresh install the flag is unset and reads FALSE, so startup only runs
        // UMConfigure.preInit. Once the flag is stored as true, the next call takes the full
        // branch.
        if (CacheSp.getBoolean("key_agree_user_protocol", Boolean.FALSE).booleanValue()) {
            //  获取进程名
            String curProcessName = getProcessName(getApplicationContext());
            //  仅在主进程初始化
            if (getPackageName().equals(curProcessName)) {
                // getPackageName is the main process's name, so any other process skips all of
                // this, and so does a null process name.
                LogUtils.info("CustomApplication", "SDK init now");
                //  初始化融云
                RongIM.init(this, ServiceLocator.getInstance().getRongAppKey());
                //  替换融云的模组
                replaceExtensionModule();
                //  注册消息类型
                RongIM.registerMessageType(CustomImInviteMessage.class);
                // 注册自定义送礼消息
                RongIM.registerMessageType(CustomImSendGiftMessage.class);
                //  注册邀请的消息
                RongIM.registerMessageTemplate(new InviteMessageTemplate());
                //  注册文本的消息
                RongIM.registerMessageTemplate(new TextMessageTemplate());
                //  初始化IM信息
                IMManager.getInstance();
                //  初始化个推
                PushManager.getInstance().initialize(this);
                //  MMKV初始化
                MMKV.initialize(this);

                //  X5初始化
                QbSdk.canGetAndroidId(false);
                // Together with canGetAndroidId above, these calls keep the web core from reading
                // device identifiers, and the Bundle passed to setUserID reports model and serial
                // as "unknown".
                QbSdk.canGetDeviceId(false);
                QbSdk.canGetSubscriberId(false);
                Bundle userInfo = new Bundle();
                userInfo.putString("model", "unknown");
                userInfo.putString("serial", "unknown");
                QbSdk.setUserID(this, userInfo);
                // The settings go in through initTbsSettings before initX5Environment, so they are
                // in place when the environment starts.
                HashMap<String, Object> map = new HashMap<>();
                map.put("use_speedy_classloader", true);
                map.put("use_dexloader_service", true);
                QbSdk.initTbsSettings(map);
                QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

                    @Override
                    public void onViewInitFinished(boolean b) {
                        // b is the result reported for web-view core initialization. It is only
                        // logged, so a false value does not stop startup.
                        LogUtils.info("Application", "x5 初始化 " + b);
                    }

                    @Override
                    public void onCoreInitFinished() {
                    }
                };
                QbSdk.initX5Environment(getApplicationContext(), callback);
                LogUtils.info("CustomApplication", "x5版本:" + QbSdk.getTbsSdkVersion());

                // 友盟初始化
                String channel = ChannelUtils.getChannel();
                // Uses the same app key and channel as the preInit branch below, then sets the
                // normal scenario type and automatic page collection, and turns on logging only in
                // debug builds.
                UMConfigure.init(this, getString(R.string.umeng_appkey), channel, UMConfigure.DEVICE_TYPE_PHONE, "");
                MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
                // 选用AUTO页面采集模式
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                // 设置是否开启日志
                UMConfigure.setLogEnabled(ServiceLocator.getInstance().isDebug());

                //  Bugly初始化
                Context context = getApplicationContext();
                // Crash reports carry the device id from DeviceUtils, and the debug flag from
                // ServiceLocator is passed to initCrashReport.
                CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
                strategy.setDeviceID(DeviceUtils.getDeviceId());
                CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", ServiceLocator.getInstance().isDebug(), strategy);
                // Loads the seat-user cache on the main thread 300 ms later rather than inline.
                // This depends on mainHandler being created in onCreate before initSdk runs.
                mainHandler.postDelayed(() -> {
                    SeatUserCache.INSTANCE.load(CustomApplication.this);
                }, 300);

                //  在子线程运行
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Exceptions from the StatsManager init are caught and printed, so a
                        // failure there does not crash the worker thread or stop startup.
                        try {
                            Context context = getApplicationContext();
                            StatsManager.getInstance().init(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Reports the current user id with the constant 3. It runs on the calling thread
                // right after the background task is queued, not after that task finishes.
                ChannelReporter.report(this, UserSession.getUserId(), 3);
            }
        } else {
            //  预初始化友盟
            String channel = ChannelUtils.getChannel();
            // Only pre-initializes analytics with the app key and channel. The rest waits for a
            // later initSdk call made once the flag is true.
            UMConfigure.preInit(this, getString(R.string.umeng_appkey), channel);
        }
    }

    /**
     * 判断是否在后台
     *
     * @return true 表示在后台、false表示在前台
     */
    public boolean isInBackground() {
        // Returns false until the first onBackground call, since the field starts false.
        return this.inBackground;
    }

    /**
     * 替换融云的默认模组
     */
    public final void replaceExtensionModule() {
        // Finds the first DefaultExtensionModule and swaps it for a CustomExtensionModule. If the
        // list is null or holds no default module, nothing is unregistered and no custom module is
        // added; initSdk calls this right after RongIM.init.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new CustomExtensionModule());
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // mainHandler and CacheSp must be ready before initSdk, which reads the stored flag
        // through CacheSp and posts to mainHandler.
        mainHandler = new Handler(Looper.getMainLooper());
        instance = this;
        CrashInitializer.init(this);
        //  初始化SdkConfig
        SdkConfig.Companion companion = SdkConfig.Companion;
        companion.init(this);
        companion.setup();
        //  初始化CacheSp
        CacheSp.with(this).init();
        //  初始化PushInitializer【推送】
        PushInitializer.init(this);
        // 路由框架初始化
        RouterManager.getInstance().init(this);
        initSdk();
        //  监听生命周期变化
        AppLifecycleManager lifecycleManager = AppLifecycleManager.getInstance();
        lifecycleManager.init(this);
        // Registers this object for the onForeground and onBackground callbacks that keep
        // inBackground current.
        lifecycleManager.addListener(this, this);

    }
}
