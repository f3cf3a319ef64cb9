package com.zenvenor.fieldcam.hb

import com.zenvenor.fieldcam.device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The top native slot on the tabs shows the ad the ad SDK serves. */
@RunWith(RobolectricTestRunner::class)
class HbNativeSlotTest {

    @Test
    fun toolsAndSettingsShowTheNativeAd() {
        val device = Device().startToMain()
        for (tab in listOf("工具", "我的")) {
            device.step("tap=$tab")
            device.step("tap=Close ad") // the interstitial of the first entry
            device.idle(300)
            assertTrue("$tab: ${device.texts()}", device.texts().any { it.startsWith("Stand-in native ad") })
        }
    }
}
