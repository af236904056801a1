/*
 * Wraps PhoneNumberAuthHelper for one-key phone login. _initSDK creates a token listener, gets the
 * helper instance, sets the secret and starts an asynchronous environment check. When the listener
 * sees code 600024, it calls preLogin, which speeds up the login page and reports the outcome
 * through the event sink. startAuthPage re-registers the same listener and requests a login token,
 * and a 600000 token is forwarded to the sink. initCustomXmlUIConfig must run before
 * configAuthPage, and the helper is null until initSDK has run.
 */
package io.beeline.plugin.aliyun.auth.aliyun_auth_plugin;

import android.app.Activity;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.src.Result;
import io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.src.config.BaseUIConfig;
import io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.src.config.CustomXmlConfig;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * 阿里云一键登录  SDK使用；
 * <p>
 * 1、初始化
 * 2、请求放号
 * 3、请求登录
 */
public class OneKeyLoginPlugin {
    private static final String TAG = "OneKeyLoginPlugin";
    Activity mActivity;
    private EventChannel.EventSink mEventSink;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private TokenResultListener mTokenResultListener;
    /**
     * Static, and overwritten by every construction, so it holds the metrics of the last Activity
     * passed in.
     */
    public static DisplayMetrics sDM;

    private BaseUIConfig mUIConfig;//可配置 UI


    public OneKeyLoginPlugin(Activity activity, EventChannel.EventSink eventSink) {
        this.mActivity = activity;
        this.mEventSink = eventSink;

        sDM = mActivity.getResources().getDisplayMetrics();
    }


    // 获取设备 ANDROID_ID
    public void getAndroidId(MethodChannel.Result result) {
        // Read from Settings.Secure and answered directly on the given result, not through the
        // event sink.
        String androidId = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        result.success(androidId);
    }

    // 初始化sdk
    public void initSDK(MethodCall methodCall) {
        _initSDK(methodCall);
    }

    public void initCustomXmlUIConfig(Map<String, Object> arguments) {
        // Captures mPhoneNumberAuthHelper as it is at this call, so this call should come after
        // initSDK. Each call replaces the previous config.
        mUIConfig = new CustomXmlConfig(mActivity, mPhoneNumberAuthHelper, arguments, mEventSink);
        mUIConfig.configAuthPage();
    }

    public void configAuthPage() {
        mUIConfig.configAuthPage();
    }

    public void quitAuthPage() {
        // Removes the custom XML and view registrations before closing the login page.
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();

        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();

        mPhoneNumberAuthHelper.quitLoginPage();
    }

    public void showToast(MethodCall methodCall) {
        String text = methodCall.argument("text");
        Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
    }

    // 隐藏加载框
    public void hideLoading() {
        mPhoneNumberAuthHelper.hideLoginLoading();
    }

    // 启动授权页
    public void startAuthPage() {
        mPhoneNumberAuthHelper.setAuthListener(mTokenResultListener); // 设置sdk监听器
        // Waits up to 5000 ms. The outcome arrives in mTokenResultListener, not as a return value.
        mPhoneNumberAuthHelper.getLoginToken(mActivity, 5000);

    }

    // 检查环境
    public String checkEnvAvailable() {
        boolean ok;
        if (mPhoneNumberAuthHelper == null) {
            ok = false;
        } else {
            ok = mPhoneNumberAuthHelper.checkEnvAvailable();
        }

        Result result = new Result();
        // Success yields code "600024", a supported message and data true. A null helper or a
        // failed check yields code "-1" and data false.
        result.setCode(ok ? "600024" : "-1");
        result.setMsg(ok ? "终端支持认证" : "终端不支持认证");

        if (ok) {
            result.data = true;
        } else {
            result.data = false;
        }
        return result.toJsonString();
    }

    /**
     * 取号
     */
    public void preLogin() {
        int timeout = 5000;

        // On success, a success event is sent with code "0" and the vendor in the token field. On
        // failure, an error is sent with code "600012", the vendor as message, and JSON details
        // whose msg is the vendor and the failure text joined by a newline.
        mPhoneNumberAuthHelper.accelerateLoginPage(timeout, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(final String vendor) {
                Log.e(TAG, "预取号成功：" + vendor);
                final TokenRet ret = new TokenRet();
                ret.setCode("0");
                ret.setToken(vendor);
                mEventSink.success(ret.toJsonString());
            }

            @Override
            public void onTokenFailed(final String vendor, final String msg) {
                Log.e(TAG, "预取号失败：" + vendor);
                final TokenRet ret = new TokenRet();
                ret.setCode("600012");
                ret.setMsg(vendor + "\n" + msg);
                mEventSink.error(ret.getCode(), vendor, ret.toJsonString());
            }
        });
    }


    /**
     * 步骤一：初始化SDK
     */
    void _initSDK(MethodCall methodCall) {
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String data) {
                final TokenRet ret = TokenRet.fromJson(data);
                Log.i(TAG, "Token 回调发生了..." + "--->" + ret.getCode());
                // The same 600024 code that the environment check reports makes initSDK go
                // straight on to preLogin without Flutter asking. 600001 is only logged, and other
                // success codes are ignored.
                if ("600024".equals(ret.getCode())) {
                    Log.i(TAG, "环境监测成功" + "--->" + data);
                    preLogin();
                } else if ("600001".equals(ret.getCode())) {
                    Log.i(TAG, "唤起授权页成功：" + data);
                } else if ("600000".equals(ret.getCode())) {
                    Log.i(TAG, "获取token成功");
                    mEventSink.success(ret.toJsonString());
                }
            }

            @Override
            public void onTokenFailed(final String data) {
                // This listener is also used by startAuthPage, so login-token failures arrive here
                // too. Each failure is reported as an error with code "-1" and the raw data as
                // message.
                Log.e(TAG, "初始化SDK失败：" + data);
                final TokenRet ret = new TokenRet();
                ret.setCode("-1");
                ret.setMsg(data);
                mEventSink.error(ret.getCode(), data, ret.toJsonString());
            }
        };

        String androidSecret = methodCall.argument("secret"); // 设置sdk key

        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mActivity, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo(androidSecret);
        // Asynchronous: the result comes back through mTokenResultListener, which is where
        // preLogin is started.
        mPhoneNumberAuthHelper.checkEnvAvailable(2); // 检查一键登录环境
    }

}
