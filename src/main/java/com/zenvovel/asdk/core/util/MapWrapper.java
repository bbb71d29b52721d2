/*
 * getInt and getDouble share one path: a Number is used as is, and anything else goes through
 * getStr's text and Double.parseDouble.
 */
package com.zenvovel.asdk.core.util;

import java.util.Map;

/**
 * Reads event params, Numbers or Strings; what is missing or no number gives 0 or "".
 */
public class MapWrapper {

    public static int getInt(String key, Map<String, Object> map) {
        // The cast truncates toward zero, so "12.9" gives 12 and -1.5 gives -1.
        return (int) getDouble(key, map);
    }

    public static double getDouble(String key, Map<String, Object> map) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            // A missing key yields "", which parseDouble rejects, ending in 0.
            return Double.parseDouble(getStr(key, map));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getStr(String key, Map<String, Object> map) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String printMap(Map<String, Object> map) {
        return String.valueOf(map);
    }

}
