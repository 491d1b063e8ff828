/*
 * Holds one position: a readable address plus latitude and longitude.
 */
package com.yl.location

data class LocationInfo(val address: String, val lat: Double, val long: Double)
