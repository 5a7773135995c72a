/*
 * Builds a screen with a button above a MoPubView, starts the MoPub SDK through MopubAdHelper, and
 * loads an interstitial and a native ad only once the SDK reports it is ready; a tap on the button
 * then has the helper show the interstitial and place the native ad inside that MoPubView.
 */
package com.brilarix.note.notas.notes.notesorganizer

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import com.brilarix.note.notas.notes.notesorganizer.adHelpers.MopubAdHelper
import com.mobile.tool.draw.write.text.image.R
import com.mopub.mobileads.MoPubView

class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val moPubView = MoPubView(this, null)
        val showAd = Button(this).apply { setText(R.string.show_ad) }
        showAd.setOnClickListener {
            MopubAdHelper.showMopubInterstitialAd(this)
            MopubAdHelper.showMoPubNativeAd(this, moPubView)
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(showAd)
            addView(moPubView)
        })
        MopubAdHelper.initMopubSdk(this) {
            MopubAdHelper.loadMopubInterstitialAd(this)
            MopubAdHelper.loadMopubNativeAd(this)
        }
    }
}
