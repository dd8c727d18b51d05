/*
 * Another TypeToken subclass keeping Map<String, String> available to Gson at runtime.
 */
package com.albelix.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {
    public StringMapTypeToken() {}
}
