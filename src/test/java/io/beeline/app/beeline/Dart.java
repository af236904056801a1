/*
 * Plays the Dart side in tests. listen subscribes a fresh recorder to a named event stream, and
 * call sends one call to the aliyun_auth_plugin handler; both return the recorder. Its got list
 * then holds, in arrival order, successes, 'error code details' strings and notImplemented
 * markers.
 */
package io.beeline.app.beeline;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

/** Plays the Dart side through MainActivity's engine, recording what it gets. */
class Dart implements EventChannel.EventSink, MethodChannel.Result {
    final List<Object> got = new ArrayList<>();

    static Dart listen(MainActivity activity, String channel) {
        Dart dart = new Dart();
        activity.getFlutterEngine().getDartExecutor().streamHandlers.get(channel).onListen(null, dart);
        return dart;
    }

    static Dart call(MainActivity activity, String method, Object arguments) {
        Dart dart = new Dart();
        activity.getFlutterEngine().getDartExecutor().methodHandlers.get("aliyun_auth_plugin").onMethodCall(new MethodCall(method, arguments), dart);
        return dart;
    }

    @Override
    public void success(Object result) {
        got.add(result);
    }

    @Override
    public void error(String code, String message, Object details) {
        // The error message is left out, so tests can match only on code and details.
        got.add("error " + code + " " + details);
    }

    @Override
    public void notImplemented() {
        got.add("notImplemented");
    }

    @Override
    public void endOfStream() {
    }
}
