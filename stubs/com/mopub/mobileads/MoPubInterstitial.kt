// Stand-in for the MoPub ad SDK: only the members the app calls; no ad server is reached.
package com.mopub.mobileads

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

enum class MoPubErrorCode

class MoPubView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class MoPubInterstitial(activity: Activity, adUnitId: String) {
    interface InterstitialAdListener {
        fun onInterstitialLoaded(ad: MoPubInterstitial?)
        fun onInterstitialFailed(ad: MoPubInterstitial?, errorCode: MoPubErrorCode?)
        fun onInterstitialShown(ad: MoPubInterstitial?)
        fun onInterstitialClicked(ad: MoPubInterstitial?)
        fun onInterstitialDismissed(ad: MoPubInterstitial?)
    }

    var interstitialAdListener: InterstitialAdListener? = null
    var isReady = false
        private set

    fun destroy() { interstitialAdListener = null }

    fun load() {
        // Becomes ready at once with no network request, whereas MoPub loads asynchronously and
        // may call onInterstitialFailed.
        isReady = true
        interstitialAdListener?.onInterstitialLoaded(this)
    }

    // Showing stands for the user seeing the ad and closing it.
    fun show() {
        if (!isReady) return
        isReady = false
        interstitialAdListener?.onInterstitialShown(this)
        interstitialAdListener?.onInterstitialDismissed(this)
    }
}
