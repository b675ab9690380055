/*
 * Tells whether a string parses as JSON with an object at the top level; arrays, primitives and
 * text Gson cannot parse all give false.
 */
package com.talrera.lib.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonUtils {

    public static boolean isJsonObject(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            if (null == element){
                return false;
            }
            return element.isJsonObject();
        } catch (Exception e) {
            return false;
        }
    }
}
