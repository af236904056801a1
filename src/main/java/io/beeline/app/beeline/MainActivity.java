/*
 * Hosts the Flutter engine, registers the auth plug-in and the app-wide push plug-in on it, and
 * passes the launch intent and each later intent to PushParseUtil.
 */
package io.beeline.app.beeline;

import android.content.Intent;
import android.os.Bundle;

import io.beeline.app.beeline.util.PushParseUtil;
import io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.AliyunAuthPlugin;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterActivity {
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new AliyunAuthPlugin());
        // Application.onCreate runs before any activity is created, so the shared plug-in already
        // exists by the time this runs.
        flutterEngine.getPlugins().add(BeelineApplication.instance.pushPlugin);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 冷启动时的通知点击
        PushParseUtil.parseIntent(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent.
        setIntent(intent);
        PushParseUtil.parseIntent(this, intent);
    }
}
