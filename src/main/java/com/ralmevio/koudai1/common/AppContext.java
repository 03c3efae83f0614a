/*
 * Application subclass that sets up the process at start-up: WeChat registration, Fresco over a
 * shared OkHttp client, the EmHelper chat helper, Umeng share, push and analytics, and a global
 * OkHttpUtils client that attaches the stored cookie to each request. Login state lives in the
 * project's SharedPreferences wrapper under the keys "isLogin", "user" and "cookie"; reLogin
 * clears all three and sends the user to LoginActivity. The navigation helpers start screens from
 * whatever activity AppManager reports as current, so they rely on an activity being on screen.
 */
package com.ralmevio.koudai1.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.kongzue.dialog.v2.DialogSettings;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.ralmevio.koudai1.activity.CheckingActivity;
import com.ralmevio.koudai1.activity.CompleteInformationActivity;
import com.ralmevio.koudai1.activity.LoginActivity;
import com.ralmevio.koudai1.easemob.EmHelper;
import com.ralmevio.koudai1.http.OkHttpManager;

import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.SharedPreferences;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppContext extends Application {
    /**
     * Assigned from getApplicationContext in onCreate; getContext returns null until onCreate has
     * run.
     */
    private static Context appContext;
    public static String WxPay_AppId = "WX_APP_ID_PLACEHOLDER";
    public static boolean isMainActivityStarted = false;
    public static int VersionNo = 14;
    public static boolean isReLogin = false;
    /**
     * 项目初始化实例
     */
    private static AppContext app = null;


    /**
     * 保留项目实例对象
     */
    public AppContext() {
        // Runs when the system instantiates the Application, so the WeChat platform for Umeng
        // share is configured before onCreate and the static instance is recorded.
        PlatformConfig.setWeixin("WX_APP_ID_PLACEHOLDER", "WX_APP_SECRET_PLACEHOLDER");
        app = this;

    }

    /**
     * 初始化正需要的 单例
     */
    public static synchronized AppContext getInstance() {
        if (app == null) {
            app = new AppContext();
        }
        return app;
    }


    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();
        // Cached before the SDK calls below, because getContext is used further down this method.
        appContext = getApplicationContext();
        // 注册微信
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(WxPay_AppId);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        builder.detectFileUriExposure();
        StrictMode.setVmPolicy(builder.build());
        // Fresco loads images through the same OkHttpClient that OkHttpManager provides, with
        // downsampling so large images are decoded at a reduced size.
        ImagePipelineConfig imagePipelineConfig = OkHttpImagePipelineConfigFactory
                .newBuilder(this, OkHttpManager.newInstance().getOkHttpClient())
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(this, imagePipelineConfig);
        EmHelper.getInstance().init(appContext);//环信
        UMShareAPI.get(this);//友盟分享


        PushAgent mPushAgent = PushAgent.getInstance(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "UMENG_APP_KEY_PLACEHOLDER");
        UMConfigure.setLogEnabled(false);
        // Push registration is asynchronous; on success the device token is only logged.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Logg.v("友盟推送 - deviceToke", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
        //通知栏展示3条消息
        mPushAgent.setDisplayNotificationNumber(3);
        //初始化友盟统计
        MobclickAgent.setScenarioType(getContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Runs last, so requests sent through OkHttpUtils before this point use its default
        // client.
        initOkhttp();
        DialogSettings.type = 0;

    }

    /**
     * Interceptors run in the order added, so the logger, added last, sees the Cookie and
     * Connection headers that AddCookiesInterceptor has already attached.
     */
    private void initOkhttp() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new OkHttpManager.ServerInterceptor())
                .addInterceptor(new AddCookiesInterceptor()) //这里添加自己的拦截器
                .addInterceptor(new LoggerInterceptor("ralmevio", true))
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Posts to the main looper, so callers on worker threads, such as network callbacks, can show
     * a toast.
     */
    public void showToast(final String text) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
            }
        });


    }


    public static Context getContext() {
        return appContext;
    }

    public boolean isLogin() {

        // The stored value is cast to Boolean, with false as the default when the key is missing.
        return (Boolean) SharedPreferences.getInstance().get("isLogin", false);
    }

    public User getLoginUser() {
        return (User) SharedPreferences.getInstance().readObject("user");
    }

    public void saveUser(User user) {
        SharedPreferences.getInstance().saveObject("user", user);
    }

    /**
     * Removing all three keys logs the user out locally. The redirect is skipped when
     * LoginActivity is already in front, so a second login screen is not stacked; the isRelogin
     * and reason extras let it show why.
     */
    public void reLogin(String reason) {

        com.mic.etoast2.Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
        SharedPreferences sp = SharedPreferences.getInstance();
        sp.remove("isLogin");
        sp.remove("user");
        sp.remove("cookie");
        Activity activity = AppManager.getAppManager().currentActivity();
        if (!activity.getClass().getSimpleName().equals(LoginActivity.class.getSimpleName())) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("isRelogin",true);
            intent.putExtra("reason",reason);
            activity.startActivity(intent);
        }

    }

    public void goCompleteInformationActivity() {
        // Clears the first-use flag before opening the screen, with type 1 passed as an extra.
        SharedPreferences.getInstance().put("first-time-use", false);

        Activity activity = AppManager.getAppManager().currentActivity();
        Intent intent = new Intent(activity, CompleteInformationActivity.class);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }

    /**
     * Like goCompleteInformationActivity, but it shows a toast first and only starts
     * CheckingActivity when the current activity's simple name is not already "CheckingActivity".
     */
    public void goCheckingActivity() {
        showToast("资料审核中");
        SharedPreferences.getInstance().put("first-time-use", false);
        Activity activity = AppManager.getAppManager().currentActivity();
        if (!"CheckingActivity".equals(activity.getClass().getSimpleName())) {
            Intent intent = new Intent(activity, CheckingActivity.class);
            activity.startActivity(intent);
        }


    }

    /**
     * A non-static inner class, so each instance is tied to an AppContext. It sends the stored
     * cookie, or an empty string when none is saved, and asks the server to close the connection
     * after each response.
     */
    public class AddCookiesInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();

            String cookie = (String) SharedPreferences.getInstance().get("cookie", "");
            builder.addHeader("Cookie", cookie);
            builder.addHeader("Connection", "close");
            return chain.proceed(builder.build());
        }

    }

}
