/*
 * Base for auth-page setups: it holds the activity and the SDK helper that subclasses use when
 * configAuthPage registers their page.
 */
package io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.src.config;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * 授权页 UI 配置
 */
public abstract class BaseUIConfig {
    public Activity mActivity;
    public PhoneNumberAuthHelper mAuthHelper;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mAuthHelper = authHelper;
    }

    /** 配置授权页 */
    public abstract void configAuthPage();
}
