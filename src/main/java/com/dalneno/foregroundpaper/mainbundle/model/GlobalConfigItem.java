/*
 * Serializable holder for one global config entry parsed from JSON.
 */
package com.dalneno.foregroundpaper.mainbundle.model;

import java.io.Serializable;

import org.json.JSONObject;

public class GlobalConfigItem implements Serializable {
    public int version;
    public String value;
    public String serverCurrentTime;

    /**
     * Keys are capitalized; optInt and optString fill missing keys with defaults instead of
     * throwing.
     */
    public void init(JSONObject jsonObject) {
        version = jsonObject.optInt("Version");
        value = jsonObject.optString("Value");
        serverCurrentTime = jsonObject.optString("ServerCurrentTime");
    }
}
