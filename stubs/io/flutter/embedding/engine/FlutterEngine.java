// Stand-in for Flutter's FlutterEngine, with no Dart VM: it is its own plug-in registry.
package io.flutter.embedding.engine;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.plugin.common.BinaryMessenger;

public class FlutterEngine {
    private final Activity activity;
    private final BinaryMessenger dartExecutor = new BinaryMessenger();

    public FlutterEngine(Activity activity) {
        this.activity = activity;
    }

    public BinaryMessenger getDartExecutor() {
        return dartExecutor;
    }

    public FlutterEngine getPlugins() {
        return this;
    }

    /**
     * Attaches ActivityAware plug-ins at once, whereas Flutter waits until an activity is
     * attached.
     */
    public void add(FlutterPlugin plugin) {
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(dartExecutor));
        if (plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(() -> activity);
        }
    }
}
