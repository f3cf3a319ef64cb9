package com.zenvenor.fieldcam.hb

import com.zenvenor.fieldcam.device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The top native slot on 记录, 工具 and 我的 shows the ad the ad SDK serves. */
@RunWith(RobolectricTestRunner::class)
class HbNativeSlotTest {

    @Test
    fun recordToolsAndSettingsShowTheNativeAd() {
        val device = Device().startToMain()
        fun assertNativeAd(tab: String) {
            device.idle(300)
            assertTrue("$tab: ${device.texts()}", device.texts().any { it.startsWith("Stand-in native ad") })
        }
        assertNativeAd("记录")
        for (tab in listOf("工具", "我的")) {
            device.step("tap=$tab")
            device.step("tap=Close ad") // the interstitial of the first entry
            assertNativeAd(tab)
        }
    }
}
