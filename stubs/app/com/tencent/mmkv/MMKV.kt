// Stand-in for MMKV (com.tencent.mmkv): the default store, kept in the platform's
// SharedPreferences of the context given to the latest initialize.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor() {
    private val prefs: SharedPreferences
        get() = context!!.getSharedPreferences("mmkv_default", Context.MODE_PRIVATE)

    fun decodeString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun encode(key: String, value: String) = prefs.edit().putString(key, value).commit()

    fun clearAll() {
        prefs.edit().clear().commit()
    }

    companion object {
        private var context: Context? = null
        private val default = MMKV()

        @JvmStatic
        fun initialize(context: Context) {
            this.context = context.applicationContext
        }

        @JvmStatic
        fun defaultMMKV() = default
    }
}
