/*
 * Device launcher (test scope, not part of the app): plays the phone's part so that FieldCam can be
 * started and used under Robolectric, the host here. It starts the manifest's launcher activity,
 * takes steps as a person would act on the phone, prints after each step the texts now on screen,
 * and at the end copies the files the app saved (media store and app storage) into an output folder.
 *
 * Steps: tap=TEXT, type=TEXT, back, wait=MS, shot=NAME, grant, deny, pick=FILE[,FILE...], save=FILE,
 * sensor=TYPE:v1,v2,... (a reading of the phone's sensor Sensor.TYPE_<TYPE>),
 * frame=FILE (the picture the camera sees from then on).
 * Run: mvn -q test-compile exec:java -Dexec.args="tap=工具 back" (output folder: -Dlauncher.out=DIR).
 */
package com.zenvenor.fieldcam.device

import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.junit.Test
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import kotlin.system.exitProcess

object Launcher {
    @JvmStatic
    fun main(args: Array<String>) {
        // The run happens in Robolectric's sandbox, which sees system properties but not this class.
        System.setProperty("launcher.steps", args.joinToString("\u0001"))
        // The app's event-log server: the local stand-in, which records what the app sends it.
        val logServer = logserver.LogServer.start()
        val native = System.getProperty("os.arch") in setOf("amd64", "x86_64")
        val result = JUnitCore().run(if (native) NativeRun::class.java else LegacyRun::class.java)
        result.failures.forEach { println(it.trace) }
        logServer.received().forEach { println("[log server] $it") }
        logServer.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    internal fun steps(): List<String> =
        System.getProperty("launcher.steps").orEmpty().split("\u0001").filter { it.isNotBlank() }
}

/** Real pixels (screenshots) where Robolectric's native graphics load: x86_64. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NativeRun {
    @Test
    fun run() = Device(screenshots = true).run(Launcher.steps())
}

/** Recorded drawing only (no screenshots), for the machines where native graphics do not load. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class LegacyRun {
    @Test
    fun run() = Device(screenshots = false).run(Launcher.steps())
}
