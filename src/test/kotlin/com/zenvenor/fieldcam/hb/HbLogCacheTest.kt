package com.zenvenor.fieldcam.hb

import android.os.Looper
import android.view.View
import com.alibaba.fastjson.JSON
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.hb.adcore.R
import com.hb.adcore.manager.LogManager
import com.hb.adcore.manager.SdkInitComManager
import com.hb.adcore.utils.AdCoreMmkvUtil
import com.zenvenor.fieldcam.SplashActivity
import logserver.LogServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Ad and app events: cached in MMKV while the log server is down, sent with the next batch. */
@RunWith(RobolectricTestRunner::class)
class HbLogCacheTest {

    private var server: LogServer? = null

    @After
    fun stopServer() {
        server?.stop()
        System.clearProperty(LogServer.URL_PROPERTY)
        LogManager.appStartTime = 0
        LogManager.sendEm = false
    }

    /** A start of the app in a new process: the process-wide flags are fresh. */
    private fun startApp() {
        SdkInitComManager.isSDKInit = false
        LogManager.appStartTime = 0
        Robolectric.buildActivity(SplashActivity::class.java).setup()
    }

    private fun cached(key: String) = AdCoreMmkvUtil.getList(key, null).orEmpty()

    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(25)
        }
        fail("timed out waiting for $what")
    }

    @Test
    fun eventsAreCachedWhileTheServerIsDown_andSentOnTheNextStart() {
        LogServer.start().stop() // the setting now names a server that is down

        startApp()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.but_agreement)!!.performClick()
        // The app-start event is sent at once and its failed send cached; the splash ad's
        // records, made within 3.5 s of the first start, are cached without sending.
        idleUntil("cached app start") { cached("applog").size == 1 }
        assertEquals(2, cached("adlog").size)
        Thread.sleep(3600) // the start window is measured on the wall clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))

        // Next start, server still down: both sends fail and every record is kept.
        startApp()
        idleUntil("failed sends") { cached("adlog").size == 4 && cached("applog").size == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))

        server = LogServer.start()
        startApp()
        // The two cached app starts and this one reach the server, in one batch or more.
        idleUntil("app starts sent") { records("/log/app").filter { it["eventName"] == "as" }.toSet().size == 3 }
        val adBatch = records("/log/ad")
        assertEquals(6, adBatch.size)
        assertEquals(List(6) { "Splash" }, adBatch.map { it["tat"] })
        idleUntil("caches cleared") {
            AdCoreMmkvUtil.getList("adlog", null) == null && AdCoreMmkvUtil.getList("applog", null) == null
        }
    }

    /** What a send answers changes only the records it sent; those cached while it was on its way stay. */
    @Test
    fun recordsCachedWhileASendIsOnItsWayStay() {
        server = LogServer.start()
        fun cachedTypes(key: String, field: String) = cached(key).map { JSON.parseObject(it).getString(field) }.toSet()
        val shown = MediationAdEcpmInfo("pangle", "1200", "r1")
        LogManager.sendEm = true // the first price was reported already: no app send follows an ad send

        LogManager.appStartTime = System.currentTimeMillis() + 60_000 // inside the start window
        LogManager.sendAppLog("early", "S1", "1", null) // cached
        LogManager.sendAppLog("as", "S1", "1", null) // sent at once, with "early"
        LogManager.sendAppLog("late", "S1", "1", null) // cached while that send is on its way
        LogManager.appStartTime = 1 // long past
        LogManager.sendAdLog("0", "A5", "4", "Splash", "s1") // cached
        LogManager.sendAdInfoLog("0", "A2", "4", shown, "Splash", "s1") // sent, with the A5
        LogManager.sendAdLog("0", "A4", "4", "Splash", "s1") // cached while that send is on its way
        idleUntil("both sends answered") { "early" !in cachedTypes("applog", "eventName") && "A5" !in cachedTypes("adlog", "eventType") }
        assertEquals(setOf("late"), cachedTypes("applog", "eventName"))
        assertEquals(setOf("A4"), cachedTypes("adlog", "eventType"))

        server!!.stop() // the next send fails
        LogManager.sendAdInfoLog("0", "A3", "4", shown, "Splash", "s1") // sent, with the A4
        LogManager.sendAdLog("0", "A5", "4", "Splash", "s1") // cached while that send is on its way
        idleUntil("failed send answered") { "A3" in cachedTypes("adlog", "eventType") }
        assertEquals(setOf("A3", "A4", "A5"), cachedTypes("adlog", "eventType"))
    }

    private fun records(path: String): List<Map<*, *>> = server!!.received().filter { it.path == path }
        .flatMap { JSON.parseObject(it.body).getJSONArray("logJson") }.map { it as Map<*, *> }
}
