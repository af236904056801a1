/*
 * Handles an Intent opened from a push notification. If the Intent's URI scheme is gtpushscheme
 * and it carries a payload extra, it reports the click to the push SDK and then passes the payload
 * string to the Flutter side through the application's push plugin. The click report is sent
 * before the payload is forwarded, and a failed report does not stop the forwarding.
 */
package io.beeline.app.beeline.util;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;

import io.beeline.app.beeline.BeelineApplication;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public class PushParseUtil {
    public static void parseIntent(Context context, Intent intent){
        // 仅处理 gtpushscheme 且带有 payload 的通知点击
        if (intent.getData() != null && intent.getData().getScheme().equals("gtpushscheme") && intent.hasExtra("payload")) {
           // 上报通知点击回执
           pushClick(context, intent);
           // 获取推送内容
            String payloadData = intent.getStringExtra("payload");
            // 推送消息发送到flutter层
            BeelineApplication.instance.pushPlugin.pushDataToFlutter(payloadData);
        }
    }

    /**
     * Builds a feedback message from the gttask and gtaction extras and sends it through
     * PushManager. It returns the SDK's answer. It returns false when gtaction is absent or when
     * any step throws: for example, a non-numeric gtaction makes parseInt throw, and the empty
     * catch swallows that.
     */
    private static boolean pushClick(Context context, Intent intent) {
        boolean isPushRecept = false;
        try {
            String task = intent.getStringExtra("gttask");
            String actionid = intent.getStringExtra("gtaction");
            String cid = PushManager.getInstance().getClientid(context);
            // md5 生成消息 id
            String input = task + cid + UUID.randomUUID().toString().replaceAll("-", "");
            byte[] bytes = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            // The signum 1 keeps the value positive, and the hex text has no leading zeros, so a
            // digest starting with byte 0x0f yields 31 characters, not 32.
            String messageid = new BigInteger(1, bytes).toString(16);
            if (actionid != null) {
                isPushRecept = PushManager.getInstance().sendFeedbackMessage(context, task, messageid, Integer.parseInt(actionid));
            }
        }catch (Exception ex)
        {

        }
        return isPushRecept;
    }
}
