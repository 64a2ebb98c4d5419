/*
 * Stores and reads typed values in one private SharedPreferences file named by SP_NAME. putAsync
 * and remove hand their edits to EditorApplier, which applies them asynchronously where
 * Editor.apply exists and commits otherwise; putSync commits and reports the result. The puts and
 * get all dispatch on the runtime type of the value or default, so a value must be read back with
 * a default of the type it was stored as.
 */
package com.valrinex.litchi.lib.common.utils

import android.content.Context
import android.content.SharedPreferences
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object SpUtils {

    private const val SP_NAME = "jsbc_mall_litchi"

    /**
     * 异步保存数据
     */
    fun putAsync(context: Context, key: String, value: Any) {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        // String, Int, Boolean, Float and Long go to their matching putters; any other value, such
        // as a Double 1.5, is stored as the string "1.5".
        when (value) {
            is String -> {
                editor.putString(key, value)
            }
            is Int -> {
                editor.putInt(key, value)
            }
            is Boolean -> {
                editor.putBoolean(key, value)
            }
            is Float -> {
                editor.putFloat(key, value)
            }
            is Long -> {
                editor.putLong(key, value)
            }
            else -> {
                editor.putString(key, value.toString())
            }
        }
        EditorApplier.applyEditor(editor)
    }

    /**
     * 反馈是否成功
     */
    fun putSync(context: Context, key: String, value: Any): Boolean {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        when (value) {
            is String -> {
                editor.putString(key, value)
            }
            is Int -> {
                editor.putInt(key, value)
            }
            is Boolean -> {
                editor.putBoolean(key, value)
            }
            is Float -> {
                editor.putFloat(key, value)
            }
            is Long -> {
                editor.putLong(key, value)
            }
            else -> {
                editor.putString(key, value.toString())
            }
        }
        // commit writes on the calling thread and returns false if the write failed.
        return editor.commit()
    }

    fun get(context: Context, key: String, defaultValue: Any): Any? {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // The default's type picks the getter. A key written as a String but read with an Int
        // default throws ClassCastException. A Double default matches no branch and returns null
        // without reading, so a value stored through toString must be read with a String default.
        return when (defaultValue) {
            is String -> {
                sp.getString(key, defaultValue)
            }
            is Int -> {
                sp.getInt(key, defaultValue)
            }
            is Boolean -> {
                sp.getBoolean(key, defaultValue)
            }
            is Float -> {
                sp.getFloat(key, defaultValue)
            }
            is Long -> {
                sp.getLong(key, defaultValue)
            }
            else -> null
        }
    }

    /**
     * 移除某个key值已经对应的值
     */
    fun remove(context: Context, key: String) {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.remove(key)
        EditorApplier.applyEditor(editor)
    }

    private object EditorApplier {
        /**
         * Looked up once, when EditorApplier is first used.
         */
        private val applyMethod: Method? = findApplyMethod()

        fun applyEditor(editor: SharedPreferences.Editor) {
            try {
                // If apply was not found, or the reflective call throws one of the caught
                // exceptions, control falls through to commit, so the edit is still written.
                if (applyMethod != null) {
                    applyMethod.invoke(editor)
                    return
                }
            } catch (ignored: IllegalArgumentException) {
            } catch (ignored: IllegalAccessException) {
            } catch (ignored: InvocationTargetException) {
            }
            editor.commit()
        }

        private fun findApplyMethod(): Method? {
            try {
                // Editor.apply is looked up by name; a NoSuchMethodException leaves applyMethod
                // null, and every edit is then committed synchronously.
                return SharedPreferences.Editor::class.java.getMethod("apply")
            } catch (ignored: NoSuchMethodException) {
            }
            return null
        }
    }
}
