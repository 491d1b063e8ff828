/*
 * Starts external turn-by-turn routing from a given position to the last cached location. It tries
 * Baidu Maps, then Amap, then Google Maps, and uses the first one checkInstallApk finds installed.
 * goBaiduMap and goGaoDeMap build app-specific route URIs from multi-line templates. Google gets a
 * navigation URI with only the destination. If none of the apps is installed, a toast is shown and
 * no activity is started.
 */
package com.yl.location

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.yl.ny.cache.getLastLocation
import org.beldaria.slog.logD

private const val baiduPackageName = "com.baidu.BaiduMap"
private const val gaoDePackageName = "com.autonavi.minimap"
fun Context.openMap(location: LocationInfo) {
    val context = this
    logD("openMap =  location =  ${location}")
    // The destination is getLastLocation(); when it is null, nothing happens, not even the toast.
    getLastLocation()?.apply {
        val uri =
            if (context.checkInstallApk(
                    baiduPackageName
                )
            ) {
                goBaiduMap(location, this)
            } else if (context.checkInstallApk(gaoDePackageName)) {
                goGaoDeMap(location, this)
            } else if (context.checkInstallApk(
                    "com.google.android.apps.maps",
                )
            ) {
                // Only the destination coordinates go into this URI; the from position is not used
                // for Google.
                Uri.parse("google.navigation:q=${this.lat},${this.long}")
            } else {
                null
            }
        if (uri == null) {
            Toast.makeText(context, "未找到地图相关app", Toast.LENGTH_SHORT).show()
        }
        logD("openMap =  uri =  $uri")
        uri?.apply {
            Intent().also {
                it.data = this
                context.startActivity(it)
            }

        }

    }
}


private fun goBaiduMap(from: LocationInfo, to: LocationInfo): Uri {
    // Each template line is trimmed and the lines are joined with no separator, so the indentation
    // and line breaks never reach the URI. Addresses are percent-encoded so that a '|' or '&'
    // inside them cannot split the parameters.
    val content = """
        baidumap://map/direction?
         origin=name:${Uri.encode(from.address)}|latlng:${from.lat},${from.long}&& 
         destination=name:${Uri.encode(to.address)}|latlng:${to.lat},${to.long}&
         coord_type=gcj02&src=andr.yl.ny
    """.lines().joinToString("") { it.trim() }
    return Uri.parse(content)

}

private fun goGaoDeMap(from: LocationInfo, to: LocationInfo): Uri {
    // This uses the same trim-and-join approach as the Baidu template, with both endpoints given
    // as lat/lon pairs and encoded names.
    val content = """
        amapuri://route/plan/?
        slat=${from.lat}
        &slon=${from.long}
        &sname=${Uri.encode(from.address)}
        &dlat=${to.lat}
        &dlon=${to.long}
        &dname=${Uri.encode(to.address)}
        &dev=0
        &t=0
    """.lines().joinToString("") { it.trim() }
    return Uri.parse(content)
}


fun Context.checkInstallApk(
    packageName: String
): Boolean {
    val packageManager = this.packageManager

    // 获取手机上所有安装的应用
    val packageInfos = packageManager.getInstalledPackages(0)
    var result = false

    for (packageInfo in packageInfos) {
        if (packageInfo.packageName == packageName) {
            result = true
        }
    }

    return result
}
