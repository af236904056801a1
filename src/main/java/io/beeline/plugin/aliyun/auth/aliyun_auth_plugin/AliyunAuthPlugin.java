/*
 * Connects Flutter to the one-key phone login helper. onAttachedToEngine registers the
 * "aliyun_auth_plugin" method channel and an event channel, onAttachedToActivity stores the
 * Activity, and onMethodCall dispatches each method name to OneKeyLoginPlugin. The plugin passes
 * itself to OneKeyLoginPlugin as the EventSink, so SDK callbacks come back through success and
 * error. Those two methods forward to the Flutter stream listener when one is attached; otherwise
 * they answer the pending method result once. The Activity must be attached before initSDK or
 * checkEnvAvailable, because the OneKeyLoginPlugin constructor reads display metrics from it.
 */
package io.beeline.plugin.aliyun.auth.aliyun_auth_plugin;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * AliyunAuthPlugin
 */
public class AliyunAuthPlugin extends FlutterActivity
        implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware, EventChannel.StreamHandler, EventChannel.EventSink {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private MethodChannel channel;
    private EventChannel eventChannel;
    private static final String EVENT_CHANNEL = "aliyun_auth_plugin/event";
    private OneKeyLoginPlugin mOneKeyLoginPlugin;
    private Activity mActivity;
    //事件回调
    public EventChannel.EventSink _events;
    /**
     * Result of the latest method call that is not answered directly. It is cleared after its
     * first use, so a Flutter Result is never answered twice from success or error.
     */
    private MethodChannel.Result _methodResult;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "aliyun_auth_plugin");
        eventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), EVENT_CHANNEL);

        channel.setMethodCallHandler(this);
        eventChannel.setStreamHandler(this);

    }

    @Override
    public void onMethodCall(MethodCall call, final MethodChannel.Result result) {
        // Only the latest call's result is kept, until it is answered once. success() and error()
        // fall back to it when no stream listener is attached.
        _methodResult = result;//把 result 暂存起来，在别的地方需要使用

        // Every branch except getPlatformVersion, initSDK and checkEnvAvailable needs initSDK to have
        // run, because mOneKeyLoginPlugin is only created there.
        if (call.method.equals("getAndroidId")) {
            _methodResult = null;
            mOneKeyLoginPlugin.getAndroidId(result);
        } else if (call.method.equals("getPlatformVersion")) {
            _methodResult = null;
            result.success("Android " + android.os.Build.VERSION.RELEASE);
        } else if (call.method.equals("initSDK")) {//初始化SDK
            // Only the first initSDK builds the helper and starts the environment check. Later
            // initSDK calls only trigger preLogin again, so their arguments, such as a new secret,
            // are not applied.
            if (mOneKeyLoginPlugin == null) {
                mOneKeyLoginPlugin = new OneKeyLoginPlugin(mActivity, this);
                mOneKeyLoginPlugin.initSDK(call);
            } else {
                mOneKeyLoginPlugin.preLogin();
            }
        }else if (call.method.equals("initCustomXmlUIConfig")) {
            Log.e(AliyunAuthPlugin.class.getName(), "##########---> 初始化UI参数." + "#######---> " + call.arguments.toString());
            mOneKeyLoginPlugin.initCustomXmlUIConfig((Map<String, Object>) call.arguments);
        }else if (call.method.equals("startAuthPage")) {//配置并启动授权页
            mOneKeyLoginPlugin.configAuthPage();
            mOneKeyLoginPlugin.startAuthPage();
        }else if (call.method.equals("checkEnvAvailable")) {//检查当前环境是否支持本机认证
            _methodResult = null;
            // Answered synchronously with a JSON string. Before initSDK, a throwaway
            // OneKeyLoginPlugin is built whose helper is null, so the reply is the "not supported"
            // JSON with code -1.
            result.success((mOneKeyLoginPlugin != null ? mOneKeyLoginPlugin : new OneKeyLoginPlugin(mActivity, this)).checkEnvAvailable());
        }else if (call.method.equals("preLogin")) {//预取号
            mOneKeyLoginPlugin.preLogin();
        }else if (call.method.equals("quitAuthPage")) {
            mOneKeyLoginPlugin.quitAuthPage();
        }else if (call.method.equals("hideLoading")) {
            mOneKeyLoginPlugin.hideLoading();
        }else if (call.method.equals("showToast")){
            mOneKeyLoginPlugin.showToast(call);
        }
        else {
            _methodResult = null;
            result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Only the method handler is cleared; the event channel's stream handler is left in place.
        channel.setMethodCallHandler(null);
    }


    // 连接
    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        mActivity = binding.getActivity();
    }


    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
    }

    @Override
    public void onDetachedFromActivity() {
    }



    /// 监听
    @Override
    public void onListen(Object arguments, EventChannel.EventSink eventSink) {
        Log.e(AliyunAuthPlugin.class.getName(), "##########---> onListen");
        // The first sink is kept. A second onListen without an onCancel in between does not
        // replace it.
        if (_events == null) {
            _events = eventSink;
        }
    }

    /**
     * 取消监听
     *
     * @param arguments
     */
    @Override
    public void onCancel(Object arguments) {
        Log.e(AliyunAuthPlugin.class.getName(), "##########---> onListen:onCancel");
        if (_events != null) {
            _events = null;
        }
    }


    /**
     * 事件成功回调
     *
     * @param event
     */
    @Override
    public void success(Object event) {
        Log.e(AliyunAuthPlugin.class.getName(), "##########--->1 success");
        // The stream takes priority. For example, with a listener attached, a token sent after
        // startAuthPage goes to the stream and the pending startAuthPage result stays unanswered.
        if (_events != null) {
            _events.success(event);
        } else if (_methodResult != null) {
            _methodResult.success(event);
            _methodResult = null;
        }
    }

    /**
     * 事件失败回调
     *
     * @param code
     * @param message
     * @param details
     */
    @Override
    public void error(String code, String message, Object details) {
        Log.e(AliyunAuthPlugin.class.getName(), "##########--->2 error" + code + message + details);
        if (_events != null) {
            _events.error(code, message, details);
        } else if (_methodResult != null) {
            _methodResult.error(code, message, details);
            _methodResult = null;
        }
    }

    /**
     * 关闭流
     */
    @Override
    public void endOfStream() {
        // Only logs; nothing is forwarded to Flutter.
        Log.e(AliyunAuthPlugin.class.getName(), "##########--->3 endOfStream");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super means the back key is not handled here, and
        // onBackPressed below is empty, so back does nothing in this Activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
    }
}
