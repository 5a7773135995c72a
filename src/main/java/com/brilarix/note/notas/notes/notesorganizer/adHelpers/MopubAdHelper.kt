/*
 * Loads and shows MoPub interstitial and native ads through static state in a companion object.
 * initMopubSdk starts the SDK with the app id from resources. Each loader destroys any previous ad
 * object, builds a fresh one and requests an ad only when the Play Store installed the app. The
 * interstitial listener reloads after each dismissal, and the native listener stores the loaded ad
 * in nativeAd for showMoPubNativeAd to render. Show calls do nothing unless the install check
 * passes, and interstitials must also report ready.
 */
package com.brilarix.note.notas.notes.notesorganizer.adHelpers

import android.app.Activity
import android.content.ContentValues.TAG
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.mobile.tool.draw.write.text.image.R
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubView
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.ViewBinder
import java.util.EnumSet

class MopubAdHelper {
    companion object {
        /**
         * Holds the current interstitial, replaced on each load and read by
         * showMopubInterstitialAd.
         */
        var mInterstitial: MoPubInterstitial? = null
        private var adapterHelper: AdapterHelper? = null
        /**
         * Set only by the native listener on success, so it stays null until a load succeeds and
         * keeps the previous ad after a later failure.
         */
        var nativeAd: NativeAd? = null
        private var mMoPubNative: MoPubNative? = null
        fun initMopubSdk(context: Context, initSdkListener: SdkInitializationListener) {
            val sdkConfiguration =
                SdkConfiguration.Builder(context.getString(R.string.mopub_app_id)).build()
            MoPub.initializeSdk(context, sdkConfiguration, initSdkListener)
        }

        fun loadMopubInterstitialAd(context: Activity) {
            // Destroys the old instance before replacing it, so a dismissed or unused interstitial
            // is not left alive alongside the new one.
            mInterstitial?.destroy()
            mInterstitial =
                MoPubInterstitial(context, context.getString(R.string.mopub_interstitial))
            mInterstitial?.interstitialAdListener = object : MoPubInterstitial.InterstitialAdListener{
                override fun onInterstitialLoaded(ad: MoPubInterstitial?) {
                    Log.d(TAG, "onInterstitialLoaded: Loaded$ad")
                }

                override fun onInterstitialFailed(ad: MoPubInterstitial?, errorCode: MoPubErrorCode?) {
                    Log.d(TAG, "onInterstitialLoaded: Failed$ad")
                }

                override fun onInterstitialShown(ad: MoPubInterstitial?) {
                    Log.d(TAG, "onInterstitialLoaded: Shown$ad")
                }

                override fun onInterstitialClicked(ad: MoPubInterstitial?) {
                    Log.d(TAG, "onInterstitialLoaded: Clicked$ad")
                }

                override fun onInterstitialDismissed(ad: MoPubInterstitial?) {
                    // Each dismissal starts a fresh load, which destroys the instance just shown
                    // and prepares the next ad for the next show call.
                    loadMopubInterstitialAd(context)
                }
            }
            // The instance and listener are created in every case, but only Play Store installs
            // request an ad. Elsewhere isReady stays false, so show never displays anything.
            if (isAppInstalledFromPlay(context))mInterstitial?.load()

        }

        fun showMopubInterstitialAd(context: Context) {
            // The `== true` comparison treats a null instance the same as one that is not ready.
            if (isAppInstalledFromPlay(context)&& mInterstitial?.isReady == true)mInterstitial?.show()
        }

        private val moPubNativeNetworkListener: MoPubNative.MoPubNativeNetworkListener =
            object : MoPubNative.MoPubNativeNetworkListener {
                override fun onNativeLoad(ad: NativeAd) {
                    nativeAd = ad
                }

                // A failure leaves nativeAd unchanged and starts no retry.
                override fun onNativeFail(errorCode: NativeErrorCode?) {
                }
            }

        fun loadMopubNativeAd(context: Activity) {
            mMoPubNative?.destroy()
            mMoPubNative =
                MoPubNative(context, context.getString(R.string.mopub_native), moPubNativeNetworkListener)
            // Replaced on every native load; showMoPubNativeAd uses it to build the ad view.
            adapterHelper = AdapterHelper(context, 0, 3)
            val viewBinder: ViewBinder =
                ViewBinder.Builder(R.layout.mopub_native_ad_layout).mainImageId(R.id.native_ad_main_image)
                    .iconImageId(R.id.native_ad_icon_image).titleId(R.id.native_ad_title)
                    .textId(R.id.native_ad_text).callToActionId(R.id.btn_mopub_call_ation)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .build()
            val moPubStaticNativeAdRenderer = MoPubStaticNativeAdRenderer(
                viewBinder
            )
            // The renderer binds the loaded ad's title, text, images, call-to-action and privacy
            // icon to the ids in the native ad layout.
            mMoPubNative?.registerAdRenderer(moPubStaticNativeAdRenderer)
            val desiredAssets: EnumSet<RequestParameters.NativeAdAsset> =
                EnumSet.of(
                    RequestParameters.NativeAdAsset.TITLE,
                    RequestParameters.NativeAdAsset.TEXT,
                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                    RequestParameters.NativeAdAsset.MAIN_IMAGE,
                    RequestParameters.NativeAdAsset.ICON_IMAGE,
                    RequestParameters.NativeAdAsset.STAR_RATING
                )
            // As with interstitials, the native object is built anyway but the request is made
            // only for Play Store installs.
            if (isAppInstalledFromPlay(context)){
                val requestParameters = RequestParameters.Builder().desiredAssets(desiredAssets).build()
                mMoPubNative?.makeRequest(requestParameters)
            }
        }

        fun showMoPubNativeAd(context: Activity, parentView: MoPubView) {
            // Builds a view for whatever nativeAd currently holds and adds it as another child of
            // parentView, so each call adds one more view.
            if (isAppInstalledFromPlay(context))parentView.addView(
                adapterHelper?.getAdView(null, null, nativeAd, ViewBinder.Builder(0).build())
            )
        }

        // True only when the installer package is the Play Store.
        private fun isAppInstalledFromPlay(context: Context): Boolean {
            // Compares the installer recorded for this package with the Play Store package name. A
            // sideloaded app or one from another store returns false, and so does a missing
            // package lookup.
            return try {
                val ai = context.packageManager
                    .getApplicationInfo(context.applicationInfo.packageName, 0)
                "com.android.vending" == context.packageManager.getInstallerPackageName(ai.packageName)
            } catch (anfe: PackageManager.NameNotFoundException) {
                anfe.printStackTrace()
                false
            }
        }
    }
}
