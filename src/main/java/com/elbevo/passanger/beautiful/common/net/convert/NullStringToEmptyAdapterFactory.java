/*
 * Gson factory that supplies a StringGsonAdapter only when the requested raw type is exactly
 * String. For every other type it returns null, which tells Gson to keep looking through its other
 * factories.
 */
package com.elbevo.passanger.beautiful.common.net.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * 忽略data null
 */
public class NullStringToEmptyAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        if (rawType != String.class) {
            return null;
        }
        return (TypeAdapter<T>) new StringGsonAdapter();
    }
}
