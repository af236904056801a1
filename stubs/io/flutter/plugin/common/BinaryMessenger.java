// Stand-in for Flutter's BinaryMessenger: no Dart VM here, so it keeps each channel's handler by the
// channel's name, and the Dart side's stand-in calls them directly.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    public final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    public final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();
}
