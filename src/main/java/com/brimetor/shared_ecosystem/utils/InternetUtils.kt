/*
 * Reports whether and how the device is connected by reading the active network from
 * ConnectivityManager, with one path for API 23 and newer and a legacy path below it.
 */
package com.brimetor.shared_ecosystem.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

internal fun isInternetAvailable(context: Context): Boolean {
    return getConnectionType(context) != 0
}

// Returns 0 when not connected, 1 for mobile, 2 for Wi-Fi, 3 for VPN.
internal fun getConnectionType(context: Context): Int {
    var result = 0
    // A null service or no active network leaves result at 0, so the device counts as offline.
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        cm?.run {
            cm.getNetworkCapabilities(cm.activeNetwork)?.run {
                // Checks run in order, so a network with both Wi-Fi and VPN transports reports 2;
                // VPN yields 3 only without Wi-Fi or cellular.
                result = when {
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                    hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                    else -> 0
                }
            }
        }
    } else {
        cm?.run {
            cm.activeNetworkInfo?.run {
                result = when (type) {
                    ConnectivityManager.TYPE_WIFI -> 2
                    ConnectivityManager.TYPE_MOBILE -> 1
                    ConnectivityManager.TYPE_VPN -> 3
                    else -> 0
                }
            }
        }
    }
    return result
}
