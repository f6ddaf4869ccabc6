/*
 * Stand-in for Firebase Performance's OkHttp wrapper (not served here): runs the call as it is, measuring nothing.
 */
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Response

object FirebasePerfOkHttpClient {
    @JvmStatic
    fun execute(call: Call): Response = call.execute()
}
