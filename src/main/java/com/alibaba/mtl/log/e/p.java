/*
 * Turns values and string maps into text. convertObjectToString renders any object, with null as
 * an empty string. b builds a new map with URL-encoded keys and values. d joins a map into
 * comma-separated key=value pairs, passing each key and value through convertObjectToString. The
 * methods keep no state, so call order does not matter.
 */
package com.alibaba.mtl.log.e;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class p {

    /**
     * 将Object参数转化为String
     */
    public static String convertObjectToString(Object object) {
        // Null maps to the empty string, so this never returns null. Boxed numbers, booleans and
        // characters give the same text as their toString: Integer 42 becomes "42" and Boolean
        // true becomes "true".
        if (null == object) {
            return "";
        } else {
            if (object instanceof String) {
                return (String) object;
            } else if (object instanceof Integer) {
                return ((Integer)object).intValue() + "";
            } else if (object instanceof Long) {
                return ((Long)object).longValue() + "";
            } else if (object instanceof Double) {
                return ((Double)object).doubleValue() + "";
            } else if (object instanceof Float) {
                return ((Float)object).floatValue() + "";
            } else if (object instanceof Short) {
                return ((Short)object).shortValue() + "";
            } else if (object instanceof Byte) {
                return ((Byte)object).byteValue() + "";
            } else if (object instanceof Boolean) {
                return ((Boolean)object).booleanValue() + "";
            } else if (object instanceof Character) {
                return ((Character)object).toString();
            }
            return object.toString();
        }
    }
    
    /**
     * 编码Key和Value
     */
    public static Map<String, String> b(Map<String, String> params) {
        // A null map is handed straight back. Otherwise the result is a fresh HashMap, so the
        // input is left unchanged and entries come out in hash order. Pairs with a null or empty
        // key or value are dropped.
        if (null == params) {
            return params;
        }
        Map<String, String> retParams = new HashMap<String, String>();
        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // 只支持参数的键值对都是String的
            if (key instanceof String) {
                String value = params.get(key);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    try {
                        // Both halves use UTF-8 form encoding: key "a b" becomes "a+b" and value
                        // "x&y" becomes "x%26y".
                        String keyString = URLEncoder.encode(key, "UTF-8");
                        String valueString = URLEncoder.encode(value, "UTF-8");
                        retParams.put(keyString, valueString);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        
        return retParams;
    }
    
    /**
     * 将参数拼接成字符串
     */
    public static String d(Map<String, String> kvs) {
        if (kvs == null)
            return null;
        StringBuffer sb = new StringBuffer();
        // The flag puts a comma before every pair except the first. A map of a→1 and b→2 gives
        // "a=1,b=2" in the map's key order, and an empty map gives "".
        boolean first = true;
        for (String k : kvs.keySet()) {
            String v = convertObjectToString(kvs.get(k));
            k = convertObjectToString(k);
            if (v == null || k == null) {
                continue;
            }
            if (!first) {
                sb.append(",").append(k + "=" + v);
            } else {
                sb.append(k + "=" + v);
                first = false;
            }
        }
        return sb.toString();
    }
}
