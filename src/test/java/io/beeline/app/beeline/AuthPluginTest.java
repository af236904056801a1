/*
 * Drives the auth plug-in through MainActivity's engine and PhoneNumberAuthHelper. Before each
 * test it subscribes a recorder to aliyun_auth_plugin/event, then checks both the call results and
 * the recorded events. The helper answers synchronously, so events are already recorded by the
 * time a call returns.
 */
package io.beeline.app.beeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TextView;

import io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.AliyunAuthPlugin;
import io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AuthPluginTest {
    /**
     * The event the tests expect after each successful initSDK or preLogin call, with the helper's
     * CMCC vendor as the token.
     */
    private static final String READY = "{\"code\":\"0\",\"token\":\"CMCC\"}";
    private static final Map<String, Object> SECRET = Map.of("secret", "s3cret");
    private MainActivity activity;
    private Dart events;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        events = Dart.listen(activity, "aliyun_auth_plugin/event");
    }

    /**
     * Returns only what this call's own result received; events go to the events recorder instead.
     */
    private List<Object> call(String method, Object arguments) {
        return Dart.call(activity, method, arguments).got;
    }

    private String event(int index, String key) throws Exception {
        return new JSONObject((String) events.got.get(index)).getString(key);
    }

    @Test
    public void answersVersionAndUnknownMethods() {
        assertEquals(List.of("Android " + Build.VERSION.RELEASE), call("getPlatformVersion", null));
        assertEquals(List.of("notImplemented"), call("fly", null));
    }

    @Test
    public void initSdkPreLogsInAndReportsTheEnvironment() {
        call("initSDK", SECRET);
        call("initSDK", SECRET);
        call("preLogin", null);
        assertEquals(List.of(READY, READY, READY), events.got);
        assertEquals(List.of("{\"code\":\"600024\",\"msg\":\"终端支持认证\",\"data\":true}"), call("checkEnvAvailable", null));
    }

    @Test
    public void failuresWithoutSecretAreErrors() {
        // An empty secret makes the helper's environment check fail.
        call("initSDK", Map.of("secret", ""));
        call("preLogin", null);
        // The recorder turns errors into 'error <code> <details>' strings, so these prefixes check
        // the codes: -1 from initSDK, then 600012 from preLogin.
        assertEquals("error -1", events.got.get(0).toString().substring(0, 8));
        assertEquals("error 600012", events.got.get(1).toString().substring(0, 12));
        assertEquals(List.of("{\"code\":\"-1\",\"msg\":\"终端不支持认证\",\"data\":false}"), call("checkEnvAvailable", null));
    }

    @Test
    public void customPageShowsMapTextsSendsTokenSwitchesAndQuits() throws Exception {
        call("initSDK", SECRET);
        call("initCustomXmlUIConfig", Map.of("titleText", "Beeline"));
        call("startAuthPage", null);
        // The helper adds the page to this activity's content view, so its views can be found on
        // the activity.
        TextView title = activity.findViewById(R.id.tv_title), button = activity.findViewById(R.id.btn_switch);
        // The title comes from titleText. No switchText was passed, so the button keeps its layout
        // text.
        assertEquals("Beeline 切换其他登录方式", title.getText() + " " + button.getText());
        // Event 0 is initSDK's READY, and the 600001 page-shown answer is not among the events. So
        // event 1 is the token, a 36-character UUID.
        assertEquals("600000", event(1, "code"));
        assertEquals(36, event(1, "token").length());

        button.performClick();
        assertEquals("700001", event(2, "code"));
        call("hideLoading", null);
        call("quitAuthPage", null);
        assertNull(activity.findViewById(R.id.tv_title));
    }

    @Test
    public void androidIdAndToast() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        call("initSDK", SECRET);
        assertEquals(List.of("a1b2"), call("getAndroidId", null));
        call("showToast", Map.of("text", "hello"));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutListenerResultsAnswerTheCall() {
        // Cancels the stream so the plug-in has no event sink; its answers then have to come
        // through the method results.
        activity.getFlutterEngine().getDartExecutor().streamHandlers.get("aliyun_auth_plugin/event").onCancel(null);
        assertEquals(List.of(READY), call("initSDK", SECRET));
        call("initCustomXmlUIConfig", Map.of());
        List<Object> start = call("startAuthPage", null);
        TextView button = activity.findViewById(R.id.btn_switch);
        button.performClick();
        List<Object> version = call("getPlatformVersion", null);
        button.performClick();
        // The two calls together record exactly two answers, even though two clicks followed them.
        // Nothing reaches the cancelled event stream.
        assertEquals(2, start.size() + version.size());
        assertEquals(List.of(), events.got);
    }

    @Test
    public void backKeyDoesNothing() {
        // AliyunAuthPlugin is an activity here, built on its own to test its key handling.
        AliyunAuthPlugin plugin = Robolectric.buildActivity(AliyunAuthPlugin.class).setup().get();
        assertFalse(plugin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        plugin.onBackPressed();
        assertFalse(plugin.isFinishing());
    }
}
