/*
 * Holds a Gson-based parser that turns a login answer into a LoginInfo.
 */
package com.elbevo.passanger.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.elbevo.passanger.bean.LoginInfo;

public class Utils {

    /**
     * Reads the login from an auth/login answer {"code":"0000","msg":…,"data":{login}}.
     *
     * @return the login, or null for a refusal, an empty string or text that is not such an answer
     */
    public static LoginInfo jsonToInfo(String json) {
        try {
            JsonObject answer = new JsonParser().parse(json).getAsJsonObject();
            // A missing code field makes get return null and the call throw, and the catch turns
            // that into null, the same as a refusal.
            if (!"0000".equals(answer.get("code").getAsString())) {
                return null;
            }
            return new Gson().fromJson(answer.get("data"), LoginInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
