// Stand-in for the MoPub ad SDK: only the members the app calls; no ad server is reached.
package com.mopub.nativeads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mopub.nativeads.RequestParameters.NativeAdAsset
import java.util.EnumSet

enum class NativeErrorCode { NO_RENDERER }

class RequestParameters(val desiredAssets: Set<NativeAdAsset>) {
    enum class NativeAdAsset { TITLE, TEXT, CALL_TO_ACTION_TEXT, MAIN_IMAGE, ICON_IMAGE, STAR_RATING }

    class Builder {
        private var desiredAssets = emptySet<NativeAdAsset>()
        fun desiredAssets(assets: EnumSet<NativeAdAsset>) = apply { desiredAssets = assets }
        fun build() = RequestParameters(desiredAssets)
    }
}

// Images are not drawn: only the text views are bound.
class ViewBinder(val layoutId: Int, val textIds: Map<NativeAdAsset, Int>) {
    class Builder(private val layoutId: Int) {
        private val textIds = HashMap<NativeAdAsset, Int>()
        fun mainImageId(id: Int) = this
        fun iconImageId(id: Int) = this
        fun privacyInformationIconImageId(id: Int) = this
        fun titleId(id: Int) = apply { textIds[NativeAdAsset.TITLE] = id }
        fun textId(id: Int) = apply { textIds[NativeAdAsset.TEXT] = id }
        fun callToActionId(id: Int) = apply { textIds[NativeAdAsset.CALL_TO_ACTION_TEXT] = id }
        fun build() = ViewBinder(layoutId, textIds)
    }
}

class MoPubStaticNativeAdRenderer(private val viewBinder: ViewBinder) {
    fun render(context: Context, nativeAd: NativeAd): View {
        val view = LayoutInflater.from(context).inflate(viewBinder.layoutId, null)
        // Each bound text view just gets the asset's enum name, where MoPub fills in the ad's own
        // text.
        for ((asset, id) in viewBinder.textIds) if (asset in nativeAd.assets) view.findViewById<TextView>(id)?.text = asset.name
        return view
    }
}

class NativeAd(val renderer: MoPubStaticNativeAdRenderer, val assets: Set<NativeAdAsset>)

class MoPubNative(context: Context, adUnitId: String, private val listener: MoPubNativeNetworkListener) {
    interface MoPubNativeNetworkListener {
        fun onNativeLoad(ad: NativeAd)
        fun onNativeFail(errorCode: NativeErrorCode?)
    }

    private var renderer: MoPubStaticNativeAdRenderer? = null

    fun registerAdRenderer(renderer: MoPubStaticNativeAdRenderer) { this.renderer = renderer }

    fun destroy() { renderer = null }

    fun makeRequest(requestParameters: RequestParameters) {
        val renderer = renderer ?: return listener.onNativeFail(NativeErrorCode.NO_RENDERER)
        // Succeeds at once with every requested asset present, whereas MoPub requests the ad over
        // the network and calls back later.
        listener.onNativeLoad(NativeAd(renderer, requestParameters.desiredAssets))
    }
}

class AdapterHelper(private val context: Context, start: Int, interval: Int) {
    fun getAdView(convertView: View?, parent: ViewGroup?, nativeAd: NativeAd?, viewBinder: ViewBinder): View =
        nativeAd?.renderer?.render(context, nativeAd) ?: View(context).apply { visibility = View.GONE }
}
