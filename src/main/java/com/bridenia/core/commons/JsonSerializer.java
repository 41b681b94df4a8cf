/*
 * Abstraction over JSON reading and writing, converting streams, readers and strings. The Type
 * overloads carry generic types, such as lists, that a Class cannot express.
 */
package com.bridenia.core.commons;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;

/**
 * Reads and writes objects as JSON.
 */
public interface JsonSerializer {
    <T> T fromJson(InputStream content, Class<T> clazz);

    <T> T fromJson(InputStream content, Type type);

    <T> T fromJson(Reader content, Class<T> clazz);

    <T> T fromJson(String json, Class<T> clazz);

    String toJson(InputStream input);

    <E> String toJson(E object);

    void toJson(Object src, OutputStream dest);

    void toJson(Object src, OutputStream dest, Type type);
}
