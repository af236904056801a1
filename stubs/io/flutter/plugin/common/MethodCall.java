// Stand-in for Flutter's MethodCall: arguments, when given by key, are a Map.
package io.flutter.plugin.common;

import java.util.Map;

public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return ((Map<String, T>) arguments).get(key);
    }
}
