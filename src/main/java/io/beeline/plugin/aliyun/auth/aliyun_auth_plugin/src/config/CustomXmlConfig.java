/*
 * Registers an XML login page with the SDK helper and fills it in when the helper builds it. The
 * title and switch-button texts come from the argument map under titleText and switchText. A tap
 * on the switch button sends a 700001 result JSON through the event sink given at construction.
 */
package io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.src.config;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.R;
import io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.src.Result;
import io.flutter.plugin.common.EventChannel;

import java.util.Map;

/**
 * 自定义 XML 授权页：标题和切换按钮的文字来自 flutter 传入的参数
 */
public class CustomXmlConfig extends BaseUIConfig {
    private final Map<String, Object> mArguments;
    private final EventChannel.EventSink mEventSink;

    public CustomXmlConfig(Activity activity, PhoneNumberAuthHelper authHelper, Map<String, Object> arguments, EventChannel.EventSink eventSink) {
        super(activity, authHelper);
        mArguments = arguments;
        mEventSink = eventSink;
    }

    @Override
    public void configAuthPage() {
        // This call only registers the layout and delegate. onViewCreated runs later, when the
        // helper inflates the page, so the arguments are read at that point rather than now.
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig(R.layout.custom_login, new AuthRegisterXmlConfig.ViewDelegate() {
            @Override
            public void onViewCreated(View view) {
                setText(view.findViewById(R.id.tv_title), "titleText");
                setText(view.findViewById(R.id.btn_switch), "switchText");
                // 切换到其他登录方式
                view.findViewById(R.id.btn_switch).setOnClickListener(v -> {
                    Result result = new Result();
                    result.setCode("700001");
                    result.setMsg("切换到其他方式");
                    // Sent as an event rather than as a call result because the tap can come at
                    // any time after startAuthPage has returned.
                    mEventSink.success(result.toJsonString());
                });
            }
        }));
    }

    // The layout's text stays where the key is missing.
    private void setText(TextView view, String key) {
        Object text = mArguments.get(key);
        if (text != null) {
            view.setText(text.toString());
        }
    }
}
