/*
 * Gson adapter for String fields that never yields null: a JSON null becomes "", a boolean becomes
 * its text and a number the text nextString returns.
 */
package com.elbevo.passanger.beautiful.common.net.convert;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a JSON null as "", and numbers and booleans as their text.
 */
public class StringGsonAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        // Writing is unchanged, and a null String is written as JSON null.
        out.value(value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return "";
        }
        if (token == JsonToken.BOOLEAN) {
            return Boolean.toString(in.nextBoolean());
        }
        // nextString also reads numbers, so 12.50 gives "12.50"; an object or array here throws
        // IllegalStateException.
        return in.nextString();
    }
}
