/*
 * Wraps one Baidu LocationClient behind a lazily created, synchronized singleton.
 * initBaiduLocation must run first to store the context and accept the privacy agreement.
 * startLocation then builds, configures and starts a client and wires the callback in through
 * MyLocationListener. stopLocation stops the client and clears it, so the next startLocation
 * builds a fresh one.
 */
package com.yl.location

import android.content.Context
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption

class LocationExt private constructor() {

    companion object {

        val locationExt: LocationExt by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LocationExt()
        }
    }

    private var mLocationClient: LocationClient? = null
    private var mContext: Context? = null
    fun initBaiduLocation(context: Context) {
        mContext = context
        LocationClient.setAgreePrivacy(true)
    }

    fun startLocation(callback: (LocationInfo) -> Unit) {
        // Without a stored context, startLocation does nothing and the callback is never called.
        mContext?.apply {
            // While a client is still running, a second call does nothing and its callback is
            // never registered.
            if (mLocationClient == null) {
                mLocationClient = LocationClient(this)
                initOptions(mLocationClient!!)
                mLocationClient?.registerLocationListener(MyLocationListener(callback))
                mLocationClient?.start()
            }
        }
    }

    fun stopLocation() {
        mLocationClient?.stop()
        mLocationClient = null
    }

    private fun initOptions(locationClient: LocationClient) {
        val option = LocationClientOption()
        option.isOpenGps = true
        option.coorType = "gcj02"
        option.setIsNeedAddress(true)
        option.setIsNeedLocationPoiList(true)
        option.setIsNeedLocationDescribe(true)
        // Asks for a fix every 1000 ms, although the listener stops the client after its first
        // result.
        option.setScanSpan(1000)
        locationClient.locOption = option
    }
}
