/*
 * Bridges notification clicks to Dart over an event stream and holds one payload until Dart starts
 * listening. pushDataToFlutter sends straight to the sink when a listener exists; otherwise it
 * stores the payload, and onListen flushes it. Only the latest unsent payload is kept, so a second
 * payload that arrives before anyone listens overwrites the first.
 */
package io.beeline.app.beeline;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;

/**
 * 推送插件：把通知点击的 payload 发送到 flutter 层
 */
public class PushPlugin implements FlutterPlugin, EventChannel.StreamHandler {
    public static final String EVENT_CHANNEL = "beeline_push_plugin/event";
    private EventChannel eventChannel;
    private EventChannel.EventSink _events;
    // 冷启动时 flutter 还未监听，payload 先暂存
    private String pendingPayload;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        eventChannel = new EventChannel(binding.getBinaryMessenger(), EVENT_CHANNEL);
        eventChannel.setStreamHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        eventChannel.setStreamHandler(null);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink eventSink) {
        _events = eventSink;
        // Cleared after sending so that a later re-listen does not replay the same payload.
        if (pendingPayload != null) {
            pushDataToFlutter(pendingPayload);
            pendingPayload = null;
        }
    }

    @Override
    public void onCancel(Object arguments) {
        _events = null;
    }

    public void pushDataToFlutter(String payload) {
        if (_events != null) {
            _events.success(payload);
        } else {
            pendingPayload = payload;
        }
    }
}
