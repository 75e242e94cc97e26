/*
 * Reads and writes single values in one private SharedPreferences file. Values are stored by the
 * runtime type of the value and read by the type of the default, so a key must be read with a
 * default of the type it was written with. Reading it with another type makes SharedPreferences
 * throw ClassCastException. Writes and removals go through EditorCompat, which calls Editor.apply
 * by reflection when that method exists and otherwise uses commit.
 */
package com.rensatra.ics.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefUtils {

    /**
     * 移除应用程序全局变量
     *
     * @param context 上下文
     * @param key     键
     */
    public static void removeValue(Context context, String key) {
        // All helpers share the "ics_share_data" file in MODE_PRIVATE.
        SharedPreferences.Editor editor = context.getSharedPreferences("ics_share_data", Context.MODE_PRIVATE).edit();
        editor.remove(key);
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * 保存数据，其他类型按String保存
     *
     * @param context 上下文
     * @param key     键
     * @param value   值
     */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ics_share_data", Context.MODE_PRIVATE).edit();
        // Types other than String, Integer, Boolean, Float and Long are saved as toString() text
        // and must be read back with a String default. A null value throws NullPointerException at
        // toString().
        if (value instanceof String)
            editor.putString(key, (String) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (boolean) value);
        else if (value instanceof Float)
            editor.putFloat(key, (float) value);
        else if (value instanceof Long)
            editor.putLong(key, (long) value);
        else
            editor.putString(key, value.toString());
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * 按默认值的类型取出数据
     *
     * @param context 上下文
     * @param key     键
     * @return 对应类型的值，不支持的类型返回null
     */
    public static Object getValue(Context context, String key, Object defaultObject) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ics_share_data", Context.MODE_PRIVATE);
        // A default of any other type, or null, returns null without reading the file.
        if (defaultObject instanceof String)
            return sharedPreferences.getString(key, (String) defaultObject);
        else if (defaultObject instanceof Integer)
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        else if (defaultObject instanceof Boolean)
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        else if (defaultObject instanceof Float)
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        else if (defaultObject instanceof Long)
            return sharedPreferences.getLong(key, (Long) defaultObject);
        else
            return null;
    }

    public static void remove(Context context, String key) {
        // The aliases remove, put and get forward unchanged.
        removeValue(context, key);
    }

    public static void put(Context context, String key, Object value) {
        putValue(context, key, value);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return getValue(context, key, defaultObject);
    }

    /**
     * 优先通过反射调用apply，失败时回退到commit
     */
    private static class EditorCompat {

        /**
         * Looked up once when the class is first used, so later calls reuse the same Method.
         */
        private static final Method applyMethod = lookupApplyMethod();

        private static Method lookupApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        public static void applyOrCommit(SharedPreferences.Editor editor) {
            if (applyMethod != null) {
                try {
                    // apply writes in the background and returns at once. Any reflection failure
                    // falls through to commit, which writes synchronously.
                    applyMethod.invoke(editor);
                    return;
                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e) {
                }
            }
            editor.commit();
        }
    }

}
