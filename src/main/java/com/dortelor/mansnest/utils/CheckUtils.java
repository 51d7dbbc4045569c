/*
 * Parses a response string as JSON and returns its integer "code" field, throwing JSONException if
 * parsing or the lookup fails.
 */
package com.dortelor.mansnest.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检验是否是公用的数据格式，并且返回json的code返回码
 */
public class CheckUtils {
    /**
     * @param result 是否是公用数据格式
     * @return 返回json中的code
     */
    public static int getReturnCode(String result) throws JSONException {
        JSONObject resultJson = new JSONObject(result);
        return resultJson.getInt("code");
    }
}
