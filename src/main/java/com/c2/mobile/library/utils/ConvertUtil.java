package com.c2.mobile.library.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class ConvertUtil {

    /**
     * Holder idiom: the Gson instance is built the first time this class is touched. Class
     * initialisation runs that exactly once, even across threads, and the one instance is shared.
     */
    public static class GsonHolder {
        private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

        private GsonHolder() {}
    }

    private static Gson create() {
        return GsonHolder.gson;
    }

    /**
     * This method deserializes the specified Json into an object of the specified class. It is not suitable to use if
     * the specified class is a generic type since it will not have the generic type information because of the Type
     * Erasure feature of Java. Therefore, this method should not be used if the desired type is a generic type. Note
     * that this method works fine if the any of the fields of the specified object are generics, just the object itself
     * should not be a generic type. For the cases when the object is of generic type, invoke  {@link
     * #fromJson(String, Type)}. If you have the Json in a  {@link Reader} instead of a String, use  {@link
     * #fromJson(Reader, Class)} instead.
     *
     * @param json     the string from which the object is to be deserialized
     * @param classOfT the class of T
     * @param <T>      the type of the desired object
     * @return an object of type T from the string. Returns {@code null} if {@code json} is {@code null} or empty.
     * @throws JsonSyntaxException if json is not a valid representation for an object of type classOfT
     */
    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        // A null or empty string gives null without calling Gson.
        if (TextUtils.isEmpty(json)) return null;
        return (T) create().fromJson(json, classOfT);
    }

    /**
     * This method serializes the specified object into its equivalent Json representation. This method should be used
     * when the specified object is not a generic type. This method uses  {@link Class#getClass()} to get the type for
     * the specified object, but the {@code getClass()} loses the generic type information because of the Type Erasure
     * feature of Java. Note that this method works fine if any of the object fields are of generic type, just the object
     * itself should not be of a generic type. If the object is of generic type, use  {@link #toJson(Object, Type)}
     * instead.
     *
     * @param src the object for which Json representation is to be created setting for Gson
     * @return Json representation of {@code src}.
     */
    public static String toJson(Object src) {
        // Gson alone would return the text "null" for a null source. This returns a null reference
        // instead.
        if (src == null) return null;
        return create().toJson(src);
    }

    public static String toJson(Object src, Type type) {
        if (src == null || type == null) return null;
        return create().toJson(src, type);
    }

    /**
     * Unlike the other overloads, a null type is not checked here and goes straight to Gson.
     */
    public static <T> T fromJson(String json, Type type) {

        if (TextUtils.isEmpty(json)) return null;

        // The cast to T is unchecked. If type does not match the caller's T, the error shows up
        // later as a ClassCastException where the value is used.
        return (T) create().fromJson(json, type);
    }

    public static <T> T fromJson(JsonReader json, Type type) throws JsonIOException, JsonSyntaxException {
        if (json == null || type == null) return null;
        return (T) create().fromJson(json, type);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        if (json == null || classOfT == null) return null;
        return (T) create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        if (json == null || typeOfT == null) return null;
        return (T) create().fromJson(json, typeOfT);
    }
}
