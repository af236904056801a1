package io.beeline.app.beeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    static Intent click(String payload, String action) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("gtpushscheme://click")).putExtra("payload", payload).putExtra("gttask", "task1");
        return action == null ? intent : intent.putExtra("gtaction", action);
    }

    /**
     * Sets the activity up first, so the launch payload is already held, and then listens, which
     * flushes that payload to the returned recorder.
     */
    private static Dart start(ActivityController<MainActivity> app) {
        return Dart.listen(app.setup().get(), PushPlugin.EVENT_CHANNEL);
    }

    @Test
    public void clickSendsReceiptAndReachesFlutter() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, click("p1", "60002"));
        Dart events = start(app);
        app.newIntent(click("p2", "60002"));
        assertEquals(List.of("p1", "p2"), events.got);
        List<ShadowLog.LogItem> receipts = ShadowLog.getLogsForTag("PushManager");
        // One receipt per click: the cold-start one and the new-intent one.
        assertEquals(2, receipts.size());
        assertTrue(receipts.get(0).msg.matches("feedback task1 [0-9a-f]{1,32} 60002"));
    }

    @Test
    public void badActionSendsNoReceiptAndOtherIntentsAreIgnored() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, click("p1", "open"));
        Dart events = start(app);
        app.newIntent(click("p2", null));
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org")).putExtra("payload", "p3"));
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("gtpushscheme://click")).putExtra("gtaction", "1"));
        // p1 (action 'open') and p2 (no gtaction) still reach Dart but send no receipt. The https
        // intent and the click without a payload send nothing.
        assertEquals(List.of("p1", "p2"), events.got);
        assertEquals(List.of(), ShadowLog.getLogsForTag("PushManager"));
    }
}
