// Stand-in for the com.eco.analytics SDK, which no registry serves. Each event is written to
// android.util.Log under the tag "Analytic" (readable in tests through ShadowLog).
package com.eco.analytics

import android.util.Log

private const val TAG = "Analytic"

object Analytic {
    private val loggerApi = LoggerApi()

    fun getLoggerApi(): LoggerApi = loggerApi

    class LoggerApi {
        fun logEvent(event: String) {
            Log.i(TAG, event)
        }

        fun logEvent(event: String, params: Map<String, Any>) {
            Log.i(TAG, "$event $params")
        }
    }
}
