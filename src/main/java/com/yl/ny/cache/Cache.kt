/*
 * Persists app settings as strings in the default MMKV store under fixed keys: the saved device
 * address, the device password, the privacy consent flag and the last location, which is stored as
 * Gson JSON. Each getter returns null when its key was never written.
 */
package com.yl.ny.cache

import android.text.TextUtils
import com.google.gson.Gson
import com.yl.location.LocationInfo
import com.yl.ny.ext.clearMMKV
import com.yl.ny.ext.getDefaultMMKV
import com.yl.ny.ext.saveMMKVData

const val SAVE_DEVICE = "save_device"
const val LAST_LOCATION = "last_location"
const val AGREE_PRIVATE = "agree_private"
const val DEVICE_PASSWORD = "device_password"

fun clearCache(){
    clearMMKV()
}
fun saveDevice(address:String){
    saveMMKVData(SAVE_DEVICE,address)
}

fun saveDevicePassword(password:String) = saveMMKVData(DEVICE_PASSWORD,password)

fun saveLastLocation(location: LocationInfo){
    saveMMKVData(LAST_LOCATION,Gson().toJson(location))
}

fun getSavedDevice() = getDefaultMMKV().decodeString(SAVE_DEVICE,null)

fun getDevicePassword() = getDefaultMMKV().decodeString(DEVICE_PASSWORD,null)

fun getLastLocation():LocationInfo?{
    // A missing entry returns null before Gson is called.
    val json = getDefaultMMKV().decodeString(LAST_LOCATION,null)?:return null
    return Gson().fromJson(json,LocationInfo::class.java)
}

fun isAgreePrivate():Boolean{
    // Consent only means that some non-empty value is stored. agreePrivate writes "agree", but the
    // stored text is never compared.
    return !TextUtils.isEmpty(getDefaultMMKV().decodeString(AGREE_PRIVATE,null))
}

fun agreePrivate() = saveMMKVData(AGREE_PRIVATE,"agree")
