/*
 * Thin wrappers over MMKV's default instance; initMMKV must run before any other call here.
 */
package com.yl.ny.ext

import android.content.Context
import com.tencent.mmkv.MMKV

fun initMMKV(context: Context) {
    MMKV.initialize(context)
}

fun getDefaultMMKV(): MMKV = MMKV.defaultMMKV()

fun saveMMKVData(key: String, value: String) {
    getDefaultMMKV().encode(key, value)
}

fun clearMMKV() {
    getDefaultMMKV().clearAll()
}
