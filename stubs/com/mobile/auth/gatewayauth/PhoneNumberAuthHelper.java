// Stand-in for the carrier login SDK's helper, with no carrier network: a secret makes the
// environment available, and callbacks run synchronously.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.UUID;

public class PhoneNumberAuthHelper {
    private static final String VENDOR = "CMCC";
    private static PhoneNumberAuthHelper instance;
    private TokenResultListener listener;
    private String secret;
    private AuthRegisterXmlConfig xmlConfig;
    private View page;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public Reporter getReporter() {
        return new Reporter();
    }

    public void setAuthSDKInfo(String secret) {
        this.secret = secret;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public boolean checkEnvAvailable() {
        return secret != null && !secret.isEmpty();
    }

    public void checkEnvAvailable(int type) {
        if (checkEnvAvailable()) {
            listener.onTokenSuccess(ret("600024", "environment available", null));
        } else {
            fail();
        }
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener preLoginListener) {
        if (checkEnvAvailable()) {
            preLoginListener.onTokenSuccess(VENDOR);
        } else {
            preLoginListener.onTokenFailed(VENDOR, "environment unavailable");
        }
    }

    // Shows the XML page in place of any shown one, then answers 600001 and the token (600000).
    public void getLoginToken(Context context, int timeout) {
        if (!checkEnvAvailable()) {
            fail();
            return;
        }
        quitLoginPage();
        Activity activity = (Activity) context;
        // Adds the page to the caller's own activity, whereas the real SDK shows its own
        // authorization activity.
        page = LayoutInflater.from(activity).inflate(xmlConfig.layoutId, null);
        activity.addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        xmlConfig.delegate.onViewCreated(page);
        listener.onTokenSuccess(ret("600001", "page shown", null));
        // A random UUID replaces the carrier token that the real SDK fetches.
        listener.onTokenSuccess(ret("600000", "token", UUID.randomUUID().toString()));
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    /**
     * Empty here; the real SDK removes the registered custom views.
     */
    public void removeAuthRegisterViewConfig() {
    }

    public void quitLoginPage() {
        if (page != null) {
            ((ViewGroup) page.getParent()).removeView(page);
            page = null;
        }
    }

    /**
     * Only logs here; the real SDK hides the page's loading indicator.
     */
    public void hideLoginLoading() {
        Log.i("PhoneNumberAuthHelper", "hideLoginLoading");
    }

    private void fail() {
        listener.onTokenFailed(ret("-1", "environment unavailable", null));
    }

    private static String ret(String code, String msg, String token) {
        TokenRet ret = new TokenRet();
        ret.setCode(code);
        ret.setMsg(msg);
        ret.setToken(token);
        return ret.toJsonString();
    }

    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }
}
