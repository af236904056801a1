/*
 * Prints a demo run without asserting anything, so it fails only on an exception. It starts
 * MainActivity from a simulated notification click, listens on both event streams and makes the
 * auth calls in order. It prints each call's result list and then the events each stream received.
 */
package io.beeline.app.beeline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The README's run. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        MainActivity app = Robolectric.buildActivity(MainActivity.class, PushTest.click("{\"page\":\"news\"}", "60002")).setup().get();
        Dart push = Dart.listen(app, PushPlugin.EVENT_CHANNEL);
        Dart auth = Dart.listen(app, "aliyun_auth_plugin/event");
        Object[][] calls = {{"getPlatformVersion", null}, {"initSDK", Map.of("secret", "demo")}, {"checkEnvAvailable", null},
                {"initCustomXmlUIConfig", Map.of("titleText", "Beeline")}, {"startAuthPage", null}, {"hideLoading", null}, {"quitAuthPage", null}};
        for (Object[] call : calls) {
            System.out.println(call[0] + " -> " + Dart.call(app, (String) call[0], call[1]).got);
        }
        System.out.println("auth events: " + auth.got + "\npush events: " + push.got);
    }
}
