package com.dortelor.mansnest.utils;

import java.util.Map;

public class GsonUtil {

    /** JSON object to a map whose scalar values are Strings (a code 1 reads "1"). */
    public static Map<String, Object> JsonToMap(String json) {
        return GsonUtils.JsonToMap(json);
    }
}
