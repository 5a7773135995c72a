// Stand-in for the MoPub ad SDK: only the members the app calls; no ad server is reached.
package com.mopub.common

import android.content.Context

fun interface SdkInitializationListener {
    fun onInitializationFinished()
}

class SdkConfiguration {
    class Builder(appId: String) {
        fun build() = SdkConfiguration()
    }
}

object MoPub {
    fun initializeSdk(context: Context, sdkConfiguration: SdkConfiguration, listener: SdkInitializationListener?) {
        // Calls back at once, unlike MoPub's asynchronous initialization.
        listener?.onInitializationFinished()
    }
}
