package com.facebook;

import org.json.JSONObject;

/**
 * Part of the plain stand-in for the Facebook SDK (a sign-in and share service not rebuilt here).
 */
public class GraphResponse {

    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
