package net.duohuo.core.net;

import com.alibaba.fastjson.JSONObject;

/** The server's JSON answer: {"success":…, "data":{…}}; no answer is a failure. */
public class Result {
    final JSONObject json;

    public Result(JSONObject json) {
        // A missing answer becomes an empty object, so success() is false and getData() is null.
        this.json = json == null ? new JSONObject() : json;
    }

    public boolean success() {
        return json.getBooleanValue("success");
    }

    public JSONObject getData() {
        return json.getJSONObject("data");
    }
}
