/*
 * At process start, creates the single PushPlugin and exposes this application through a static
 * field so activities can reach that plug-in.
 */
package io.beeline.app.beeline;

import android.app.Application;

public class BeelineApplication extends Application {
    public static BeelineApplication instance;
    // 推送插件，MainActivity 把它注册到 Flutter 引擎
    public PushPlugin pushPlugin;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        pushPlugin = new PushPlugin();
    }
}
