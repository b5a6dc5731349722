/*
 * Wraps fastjson parsing so callers get a value instead of an exception. getPerson prints the
 * stack trace and returns null on failure. getPersons and getListMap return an empty list when
 * parsing throws.
 */
package com.fennevex.trading.king.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FastJsonTools {

    /**
     * json字符串转成java对象
     */
    public static <T> T getPerson(String json, Class<T> cls) {

        T t = null;

        try {

            t = JSON.parseObject(json, cls);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return t;

    }

    /**
     * json字符串转成List
     * (泛型方法)
     */
    public static <T> List<T> getPersons(String json, Class<T> cls) {

        List<T> list = new ArrayList<>();

        try {

            list = JSON.parseArray(json, cls);

        } catch (Exception e) {

        }

        return list;

    }

    public static List<Map<String, Object>> getListMap(String json) {

        List<Map<String, Object>> maps = new ArrayList<>();

        try {

            // The anonymous TypeReference subclass keeps the list-of-maps generic type at runtime
            // so fastjson can build it.
            maps = JSON.parseObject(json, new TypeReference<List<Map<String, Object>>>() {
            });
        } catch (Exception e) {

        }

        return maps;
    }
}
