/*
 * Captures Set<String> as a Gson type token for generic deserialization.
 */
package com.obtezo.appstore.lite.corelib.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public final class StringSetTypeToken extends TypeToken<Set<String>> {
    public StringSetTypeToken() {
    }
}
