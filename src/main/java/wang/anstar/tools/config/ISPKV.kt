/*
 * Saves and reads typed values in a private SharedPreferences file. The runtime type of the value,
 * or of the default on reads, picks the typed getter or putter, and any other type is stored as a
 * Gson JSON string. init sets the shared INSTANCE, so it must run before INSTANCE is read; create
 * builds further stores.
 */
package wang.anstar.tools.config

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

class ISPKV private constructor(context: Context, space: String) {

    companion object {
        fun init(context: Context) {
            INSTANCE = ISPKV(context, "_preferences")
        }

        fun create(context: Context, space: String) = ISPKV(context, space)

        lateinit var INSTANCE: ISPKV
    }

    /**
     * The file name is the package name with space appended, so package a.b with init's
     * "_preferences" gives a.b_preferences.
     */
    val sharedPreferences: SharedPreferences by lazy { context.getSharedPreferences(context.packageName + space, Context.MODE_PRIVATE) }

    val gson: Gson by lazy { Gson() }

    fun get(key: String, defaultValue: Any?): Any? {
        return when (defaultValue) {
            is String -> {
                var value: String = defaultValue
                // getString can return null, and in that case the default is kept.
                value = sharedPreferences.getString(key, value) ?: value
                value
            }
            is Int -> sharedPreferences.getInt(key, defaultValue)
            is Float -> sharedPreferences.getFloat(key, defaultValue)
            is Long -> sharedPreferences.getLong(key, defaultValue)
            is Boolean -> sharedPreferences.getBoolean(key, defaultValue)
            is Set<*> -> sharedPreferences.getStringSet(key, defaultValue as Set<String>)
            // other types are stored as JSON
            else -> gson.fromJson(sharedPreferences.getString(key, gson.toJson(defaultValue)), defaultValue!!.javaClass)
        }
    }

    fun put(key: String, value: Any?) {
        val e = sharedPreferences.edit()
        when (value) {
            is String -> e.putString(key, value)
            is Int -> e.putInt(key, value)
            is Float -> e.putFloat(key, value)
            is Long -> e.putLong(key, value)
            is Boolean -> e.putBoolean(key, value)
            is Set<*> -> e.putStringSet(key, value as Set<String>)
            else -> e.putString(key, gson.toJson(value))
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // put returns before the value is persisted.
        e.apply()
    }

}
