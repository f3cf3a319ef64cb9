package com.zenvenor.fieldcam.hb

import android.os.Looper
import android.view.View
import com.alibaba.fastjson.JSON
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

    private fun records(path: String): List<Map<*, *>> = server!!.received().filter { it.path == path }
        .flatMap { JSON.parseObject(it.body).getJSONArray("logJson") }.map { it as Map<*, *> }
}
