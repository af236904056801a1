/*
 * Builds the JSON string reported to Flutter, with code, msg and data keys.
 */
package io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.src;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回给 flutter 的结果：{"code","msg","data"}
 */
public class Result {
    private String code;
    private String msg;
    public Object data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String toJsonString() {
        try {
            // JSONObject.put removes a key whose value is null, so an unset code, msg or data is
            // left out of the output.
            return new JSONObject().put("code", code).put("msg", msg).put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
