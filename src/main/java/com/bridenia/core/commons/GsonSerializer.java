/*
 * Adapts one Gson instance to the JsonSerializer interface for strings, readers and byte streams.
 * Streams are decoded and encoded as UTF-8 whatever the platform default is. The stream methods
 * wrap but never close the caller's streams.
 */
package com.bridenia.core.commons;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

public class GsonSerializer implements JsonSerializer {

    /**
     * Built with GsonBuilder defaults, so no custom type adapters or naming policy are applied.
     */
    final Gson mGson;

    public GsonSerializer() {
        mGson = new GsonBuilder().create();
    }

    @Override
    public <T> T fromJson(InputStream content, Class<T> clazz) {
        // The reader is not closed here, so the input stream stays owned by the caller.
        InputStreamReader reader = new InputStreamReader(content, Charset.forName("UTF-8"));
        return mGson.fromJson(reader, clazz);
    }

    @Override
    public <T> T fromJson(InputStream content, Type type) {
        // Takes a Type instead of a Class so that generic targets such as a parameterised list
        // keep their element type.
        InputStreamReader reader = new InputStreamReader(content, Charset.forName("UTF-8"));
        return mGson.fromJson(reader, type);
    }

    @Override
    public <T> T fromJson(Reader content, Class<T> clazz) {
        return mGson.fromJson(content, clazz);
    }

    @Override
    public <T> T fromJson(String json, Class<T> clazz) {
        return mGson.fromJson(json, clazz);
    }

    @Override
    public String toJson(InputStream input) {
        return mGson.toJson(input);
    }

    @Override
    public <E> String toJson(E object) {
        return mGson.toJson(object);
    }

    /**
     * Uses the runtime class of src to pick the adapter, so src must not be null. The writer is
     * flushed but not closed, so dest stays open for the caller.
     */
    @Override
    public void toJson(Object src, OutputStream dest) {
        // The writer is not closed, only flushed below, so dest stays open.
        JsonWriter writer = new JsonWriter(new OutputStreamWriter(dest, Charset.forName("UTF-8")));
        mGson.toJson(src, src.getClass(), writer);
        try {
            writer.flush();
        } catch (IOException e) {
            // Flush failures are rethrown as Gson's unchecked JsonIOException, so callers need no
            // checked-exception handling.
            throw new JsonIOException(e);
        }
    }

    @Override
    public void toJson(Object src, OutputStream dest, Type type) {
        JsonWriter writer = new JsonWriter(new OutputStreamWriter(dest, Charset.forName("UTF-8")));
        // The declared type is used instead of src.getClass(), which lets generic collections
        // serialise with their element type. It also means src may be null here.
        mGson.toJson(src, type, writer);
        try {
            writer.flush();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }
}
