// Stand-in for Baidu's location SDK (com.baidu.location): fixes come from the platform's
// LocationManager, once every scan span while the client runs, with the address from the
// platform's Geocoder. Coordinates are passed on as the platform gives them.
package com.baidu.location

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

class LocationClient(context: Context) {
    private val geocoder = Geocoder(context)
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = ArrayList<BDAbstractLocationListener>()
    private val platformListener = LocationListener { onFix(it) }
    var locOption = LocationClientOption()

    fun registerLocationListener(listener: BDAbstractLocationListener) {
        listeners += listener
    }

    /** Asks the platform for fixes; nothing comes until the user's agreement has been set. */
    fun start() {
        if (!agreePrivacy) return
        val providers = if (locOption.isOpenGps) {
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        } else {
            listOf(LocationManager.NETWORK_PROVIDER)
        }
        for (provider in providers.filter { it in manager.allProviders }) {
            try {
                manager.requestLocationUpdates(
                    provider, locOption.scanSpan.toLong(), 0f, platformListener, Looper.getMainLooper()
                )
            } catch (e: SecurityException) {
                // Without the location permission no fix comes.
            }
        }
    }

    fun stop() {
        manager.removeUpdates(platformListener)
    }

    private fun onFix(fix: Location) {
        val address = if (!locOption.isNeedAddress) null else runCatching {
            @Suppress("DEPRECATION")
            geocoder.getFromLocation(fix.latitude, fix.longitude, 1)?.firstOrNull()?.getAddressLine(0)
        }.getOrNull()
        val location = BDLocation(fix.latitude, fix.longitude, address ?: "")
        listeners.forEach { it.onReceiveLocation(location) }
    }

    companion object {
        private var agreePrivacy = false

        @JvmStatic
        fun setAgreePrivacy(agree: Boolean) {
            agreePrivacy = agree
        }
    }
}

class LocationClientOption {
    var isOpenGps = false
    var coorType = "gcj02"
    internal var isNeedAddress = false
    internal var scanSpan = 0

    fun setIsNeedAddress(need: Boolean) {
        isNeedAddress = need
    }

    // Points of interest and descriptions are not given by this stand-in.
    fun setIsNeedLocationPoiList(need: Boolean) {}

    fun setIsNeedLocationDescribe(need: Boolean) {}

    fun setScanSpan(span: Int) {
        scanSpan = span
    }
}

abstract class BDAbstractLocationListener {
    abstract fun onReceiveLocation(location: BDLocation?)
}

class BDLocation(val latitude: Double, val longitude: Double, val addrStr: String)
