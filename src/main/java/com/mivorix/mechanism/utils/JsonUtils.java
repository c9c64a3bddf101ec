/*
 * Wraps fastjson: parsing into a class, a TypeReference or a list, checking that text is a JSON
 * object or array, reading an asset file into a string, and serialising objects. Each parse method
 * runs validate first and returns null for empty, non-object, non-array or unparsable text rather
 * than throwing a JSONException.
 */
package com.mivorix.mechanism.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class JsonUtils {


    /**
     * 转成bean
     *
     * @param json
     * @return
     */
    public static <T> T fromJson(String json, Class<T> tclass) {
        T t = null;
        if (validate(json)) {

            try {
                json.replace("\\", "")
                        .replace("]\"", "]")
                        .replace("\"[", "[");
                // A JSONException here is logged together with the text and turned into null.
                t = (T) JSON.parseObject(json, tclass);
            } catch (com.alibaba.fastjson.JSONException e) {
                LogUtil.e("json解析异常", json);
                return null;
            }
        } else {
            return null;
        }
        return t;
    }


    /**
     * 判断返回的数据是不是JSON
     *
     * @param json
     * @return
     */
    public static boolean validate(String json) {
        // Only objects and arrays pass; a bare string or number returns false. Malformed text
        // also returns false.
        if (StringUtils.isEmpty(json))
            return false;
        Object object;
        try {
            object = JSON.parse(json);
        } catch (JSONException e) {
            LogUtil.e("json解析异常", json);
            return false;
        }
        if (object instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) object;
            return true;
        } else if (object instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) object;
            return true;
        } else {
            LogUtil.e("json解析异常", json);
        }
        return false;
    }

    /**
     * 按TypeReference转换
     *
     * @param json
     * @param tClass 目标类型
     * @param <T>
     * @return
     */
    public static <T> T fromJson(String json, TypeReference<T> tClass) {
        T t = null;
        if (validate(json)) {
            try {
                // Suits generic targets such as List<Foo>, which a Class object cannot express.
                t = JSON.parseObject(json, tClass);
            } catch (com.alibaba.fastjson.JSONException e) {
                LogUtil.e("json解析异常", json);
                return null;
            }
        } else {
            return null;
        }
        return t;
    }

    /**
     * json 转成 List
     *
     * @param json
     * @return
     */
    public static <T> ArrayList<T> fromJsonArrayList(String json, Class<T> tClass) {
        ArrayList<T> mList = null;
        if (validate(json)) {
            try {
                // validate lets objects through as well as arrays; fastjson then decides, and any
                // JSONException it throws gives null.
                mList = (ArrayList<T>) JSON.parseArray(json, tClass);
            } catch (com.alibaba.fastjson.JSONException e) {
                LogUtil.e("json解析异常", json);
                return null;
            }
        } else {
            return null;
        }
        return mList;
    }

    /**
     * 解析assets中的json文件
     *
     * @param context
     * @param fileName
     * @return
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            // Decodes with the platform default charset; the reader is closed in finally even
            // after a read error.
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined with no separator, so line breaks are dropped.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On a missing file or read error, whatever was read so far is returned, possibly an
            // empty string.
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Removes every space, inside string values too; e.g. {"name": "a b"} becomes
        // {"name":"ab"}.
        return stringBuilder.toString().replaceAll(" ", "");
    }


    /**
     * 对象转成json字符串，失败时返回空串
     */
    public static String toJson(Object obj) {
        String str = "";
        try {
            // Removes every backslash, escapes included, and unquotes strings holding arrays; e.g.
            // {"ids":"[1,2]"} becomes {"ids":[1,2]}.
            str = JSON.toJSONString(obj)
                    .replace("\\", "")
                    .replace("]\"", "]")
                    .replace("\"[", "[");
        } catch (com.alibaba.fastjson.JSONException e) {
            // On failure the empty string set above is returned.
            LogUtil.e("不能转换json", obj.toString());
        }
        return str;
    }
}
