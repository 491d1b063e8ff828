/*
 * Turns each Baidu location result into a LocationInfo and passes it to the callback. It then
 * stops the shared client, so one startLocation yields one fix; null results are ignored.
 */
package com.yl.location

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import org.beldaria.slog.logD

class MyLocationListener(val callback: (LocationInfo) -> Unit) : BDAbstractLocationListener() {
    override fun onReceiveLocation(location: BDLocation?) {
        location?.apply {
            val locationInfo = LocationInfo(addrStr, latitude, longitude)
            logD("locationInfo = $locationInfo")
            callback(locationInfo)
            LocationExt.locationExt.stopLocation()
        }

    }
}
