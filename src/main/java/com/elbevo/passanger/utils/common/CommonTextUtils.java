/*
 * Both public readers share one fastjson lookup. It yields null for text that is not a JSON object
 * or that lacks the field.
 */
package com.elbevo.passanger.utils.common;

import com.alibaba.fastjson.JSONObject;

/**
 * Reads the status of a server answer {"code":…,"msg":…}.
 */
public class CommonTextUtils {

    /**
     * @return true when the answer's code is "0000"
     */
    public static boolean httpStatus(String response) {
        // Comparing the constant first makes a null code give false.
        return "0000".equals(field(response, "code"));
    }

    /**
     * @return the answer's message, to show when httpStatus is false
     */
    public static String getHttpStatus(String response) {
        return field(response, "msg");
    }

    private static String field(String response, String name) {
        try {
            JSONObject answer = JSONObject.parseObject(response);
            // A null parse result reads the same as a missing field.
            return answer == null ? null : answer.getString(name);
        } catch (RuntimeException e) {
            // not JSON
            return null;
        }
    }
}
