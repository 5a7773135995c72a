/*
 * Robolectric tests that run MainActivity over the MoPub stubs and check MopubAdHelper's fields:
 * with the Play Store as installer both ads load and show, and without it nothing is requested.
 * The helper extensions find the button and the MoPubView by child index, so they depend on the
 * order in which onCreate adds them.
 */
package com.brilarix.note.notas.notes.notesorganizer

import android.view.ViewGroup
import android.widget.TextView
import com.brilarix.note.notas.notes.notesorganizer.adHelpers.MopubAdHelper
import com.mobile.tool.draw.write.text.image.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun start(fromPlay: Boolean = true): MainActivity {
        // nativeAd is kept on MopubAdHelper and so outlives each test, so it is cleared here or an
        // earlier test's ad would make assertNotNull pass.
        MopubAdHelper.nativeAd = null
        val app = RuntimeEnvironment.getApplication()
        if (fromPlay) app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
        // setup runs onCreate, and the stub SDK calls back synchronously, so any ad loading is
        // finished before this returns.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun MainActivity.screen() = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
    private fun MainActivity.showAd() = screen().getChildAt(0).performClick()
    private fun MainActivity.moPubView() = screen().getChildAt(1) as ViewGroup

    @Test
    fun startsSdkAndLoadsBothAdsOnPlayInstall() {
        start()
        assertTrue(MopubAdHelper.mInterstitial!!.isReady)
        assertNotNull(MopubAdHelper.nativeAd)
    }

    @Test
    fun showAdShowsInterstitialAndReplacesItOnDismiss() {
        val activity = start()
        val first = MopubAdHelper.mInterstitial!!
        activity.showAd()
        // The stub's show clears isReady and fires dismissed at once, so these checks see the
        // helper's dismiss handling: the old listener removed and a fresh interstitial loaded.
        assertFalse(first.isReady)
        assertNull(first.interstitialAdListener)
        assertNotSame(first, MopubAdHelper.mInterstitial)
        assertTrue(MopubAdHelper.mInterstitial!!.isReady)
    }

    @Test
    fun showAdPutsFilledNativeLayoutIntoMoPubView() {
        val activity = start()
        activity.showAd()
        val adView = activity.moPubView().getChildAt(0)
        for (id in listOf(R.id.native_ad_title, R.id.native_ad_text, R.id.btn_mopub_call_ation)) {
            assertTrue(adView.findViewById<TextView>(id)!!.text.isNotEmpty())
        }
    }

    @Test
    fun nothingIsRequestedOrShownWithoutPlayInstaller() {
        val activity = start(fromPlay = false)
        assertFalse(MopubAdHelper.mInterstitial!!.isReady)
        assertNull(MopubAdHelper.nativeAd)
        activity.showAd()
        assertEquals(0, activity.moPubView().childCount)
    }
}
