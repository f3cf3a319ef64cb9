/*
 * Drives the field-tools screens through the Device harness under Robolectric. Each test opens one
 * tool from the main tabs and then feeds it steps: taps, sensor readings, permission grants or
 * synthetic touch drags. It then checks the shown texts, the toasts and the activity's requested
 * orientation. To aim the drags, helpers walk the view tree to the Compose root and search its
 * unmerged semantics for a node's window bounds. One test swaps in a shadow of CameraX's provider
 * whose bind always throws, so the protractor's camera never becomes ready.
 */
package com.zenvenor.fieldcam

import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.LifecycleOwner
import com.zenvenor.fieldcam.device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDisplay
import org.robolectric.shadows.ShadowVibrator

@RunWith(RobolectricTestRunner::class)
class FieldToolsTest {

    /** A phone whose back camera cannot be bound (busy or missing): CameraX's bind throws. */
    @Implements(value = ProcessCameraProvider::class, isInAndroidSdk = false)
    class UnbindableCamera {
        /**
         * Robolectric routes each bindToLifecycle call on ProcessCameraProvider to this method, so
         * the screen never receives a Camera object.
         */
        @Implementation
        fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera =
            throw IllegalArgumentException("No available camera can be found")

        /**
         * Shadowed as a no-op, so unbind calls made around the failed bind reach nothing of the
         * real provider.
         */
        @Implementation
        fun unbindAll() = Unit
    }

    /**
     * Opens the "工具" tab before tapping the tool label, because the tool rows are only on screen
     * once that tab is shown.
     */
    private fun open(tool: String): Device = Device().startToMain().apply {
        step("tap=工具")
        step("tap=$tool")
    }

    /**
     * Exact match against the whole list of shown texts, not a substring search.
     */
    private fun Device.shows(text: String) = texts().contains(text)

    private fun Device.textStarting(prefix: String) = texts().first { it.startsWith(prefix) }

    /**
     * Returns every signed decimal that has a fractional part, in order. For example, "x 3.25 y
     * -1.50" gives [3.25, -1.5], and a plain "90" is skipped.
     */
    private fun numbers(text: String) = Regex("-?\\d+\\.\\d+").findAll(text).map { it.value.toFloat() }.toList()

    /** Window bounds of the Compose node that shows [text]. */
    private fun Device.boundsOf(text: String): Rect {
        // Depth-first search, testing a node before its children, for the first node whose Text
        // list has an entry exactly equal to the wanted text.
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
                ?: node.children.firstNotNullOfOrNull(::find)
        // Descends from a view to the first view in child order that implements ViewRootForTest,
        // which is the Compose root whose semantics owner is searched.
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        // The !! operators make a missing Compose root or a missing text fail the test with a null
        // error instead of returning bounds.
        val r = find(root(activity!!.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)!!.boundsInWindow
        // The float window bounds are truncated to whole pixels, in the same window space that
        // drag's touch events use.
        return Rect(r.left.toInt(), r.top.toInt(), r.right.toInt(), r.bottom.toInt())
    }

    /** A finger pressed at (x0, y0), moved in steps to (x1, y1) and lifted. */
    private fun Device.drag(x0: Float, y0: Float, x1: Float, y1: Float) {
        val view = activity!!.window.decorView
        // Every event shares down time t and gets event time t plus an offset, so all events form
        // one gesture lasting 176 ms.
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, y: Float, dt: Long) =
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, x, y, 0).also { it.source = android.view.InputDevice.SOURCE_TOUCHSCREEN })
        send(MotionEvent.ACTION_DOWN, x0, y0, 0)
        // Ten evenly spaced moves 16 ms apart. For example, going from x 500 to x 300, the moves
        // land at 480, 460, and so on, ending at 300.
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, i * 16L)
        send(MotionEvent.ACTION_UP, x1, y1, 176)
        // Lets the UI consume the whole gesture before the caller reads texts back.
        settle()
    }

    @Test
    fun rulerDragMovesOnlyTheLockedAxisAndBackLeavesLandscape() {
        val device = open("测量尺")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, device.activity!!.requestedOrientation)
        // The text starting with "横" carries two decimals, read here as the centimetre readings on
        // the x and y axes.
        val (cmX, cmY) = numbers(device.textStarting("横"))
        val metrics = device.activity!!.resources.displayMetrics
        val width = device.activity!!.window.decorView.width
        // The crosshair's screen position, from the readings; the press is on its vertical line only.
        val x = width - 1 - cmX / 2.54f * metrics.xdpi
        // Centimetres become pixels as cm / 2.54 × dpi. x is counted back from the right edge. y
        // adds a 52 dp offset plus a further 100 dp, so the press lands on the crosshair's
        // vertical line, below its centre.
        val y = 52 * metrics.density + cmY / 2.54f * metrics.ydpi + 100 * metrics.density
        // A 200 px drag to the left. Because x counts from the right edge, the x reading must grow
        // by more than 0.5 while the y reading stays put.
        device.drag(x, y, x - 200, y)
        val (cmX2, cmY2) = numbers(device.textStarting("横"))
        assertTrue("$cmX -> $cmX2", cmX2 > cmX + 0.5f)
        assertEquals(cmY, cmY2, 0.001f)
        device.step("tap=返回")
        assertTrue(device.shows("现场测量"))
        // Leaving the ruler must hand orientation back to the system; on entry it was locked to
        // sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, device.activity!!.requestedOrientation)
    }

    @Test
    fun compassShowsTheHeadingAndSmoothsTheShortWayRoundNorth() {
        val device = open("指南针")
        // A quaternion for a quarter turn about the z axis, given as x, y, z, w, which the screen
        // must show as 90° with the label 东.
        device.step("sensor=ROTATION_VECTOR:0,0,-0.7071068,0.7071068")
        assertTrue(device.texts().toString(), device.shows("90° 东"))
        // A turn to 350°: the smoothed heading moves a fifth of the 100° short way, to 70°, not
        // toward 180° as a plain average of 90 and 350 would.
        device.step("sensor=ROTATION_VECTOR:0,0,0.0871557,0.9961947")
        assertTrue(device.texts().toString(), device.shows("70° 东"))
        device.step("tap=返回")
        assertTrue(device.shows("现场测量"))
    }

    @Test
    fun levelReadsPitchAndRollForTheDisplayRotationAndBuzzesOnBecomingLevel() {
        val device = open("水平仪")
        // Gravity is split between y and z with 4.905 / 8.496 = tan 30°, so the portrait reading
        // is roll 30° and pitch 0°.
        device.step("sensor=ACCELEROMETER:0,4.905,8.496")
        assertTrue(device.texts().toString(), device.shows("俯仰 0.0° · 横滚 30.0°"))
        assertTrue(device.shows("未水平"))
        // The vibrator must stay idle while the phone is not level.
        assertFalse(shadowOf(device.app.getSystemService(android.os.Vibrator::class.java)).isVibrating)
        // Turned a quarter to landscape, the same tilt is pitch.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90)
        // The identical reading after a quarter rotation of the display must swap the axes,
        // showing pitch 30° and roll 0°.
        device.step("sensor=ACCELEROMETER:0,4.905,8.496")
        assertTrue(device.texts().toString(), device.shows("俯仰 30.0° · 横滚 0.0°"))
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_0)
        // Eighty identical flat readings, with no gravity on x or y, so the screen reaches level
        // whatever settling it applies to its readings.
        repeat(80) { device.step("sensor=ACCELEROMETER:0,0,9.81") }
        assertTrue(device.texts().toString(), device.shows("已水平"))
        // Becoming level must trigger one 35 ms vibration.
        assertEquals(35L, shadowOf(device.app.getSystemService(android.os.Vibrator::class.java)).milliseconds)
    }

    @Test
    fun protractorNeedleFollowsTheDragAboutTheCentreAndTheFrameFreezes() {
        val device = open("量角器")
        // Before the camera is allowed and bound, freezing only says so.
        device.newToast()
        // Calling newToast once first clears any earlier toast, so the next call returns only the
        // toast this tap raises.
        device.step("tap=冻结画面")
        assertEquals("相机未就绪", device.newToast())
        device.step("grant")
        // Once the camera is granted, the needle starts at 90.0°.
        assertTrue(device.shows("90.0°"))
        // Drags start at the horizontal centre, 20 px below the protractor's title. The lower drag
        // target sits 40 px above the angle readout.
        val top = device.boundsOf("摄像头量角").bottom + 20f
        val bottom = device.boundsOf("90.0°").top - 40f
        val width = device.activity!!.window.decorView.width
        fun angleAfterDragTo(x: Float, y: Float): Float {
            device.drag(width / 2f, top, x, y)
            // The readout is taken as the only short text (under 8 characters) that ends in "°".
            return numbers(device.texts().first { it.endsWith("°") && it.length < 8 })[0]
        }
        val left = angleAfterDragTo(width * 0.25f, top)
        val right = angleAfterDragTo(width * 0.75f, top)
        assertTrue("$left / $right", left < 90f && right > 90f)
        // Points mirrored about the centre line must give angles that sum to 180°, within 0.2°.
        assertEquals("mirror points about the centre line", 180f, left + right, 0.2f)
        // A point level with the readout and left of centre must read exactly 180.0°.
        assertEquals(180f, angleAfterDragTo(width * 0.25f, bottom), 0f)
        device.step("tap=冻结画面")
        // The capture is written and decoded off the main thread.
        repeat(20) { if (!device.shows("解除冻结")) device.idle(250) }
        // Polls up to 20 × 250 ms for the unfreeze label, since the frozen frame arrives
        // asynchronously.
        assertTrue(device.texts().toString(), device.shows("解除冻结"))
        device.step("tap=解除冻结")
        assertTrue(device.shows("冻结画面"))
    }

    @Test
    @Config(shadows = [FieldToolsTest.UnbindableCamera::class])
    fun protractorWhoseCameraCannotBeBoundSaysItIsNotReady() {
        val device = open("量角器")
        // Even after the permission is granted, the shadowed bind throws, so the freeze tap still
        // reports "相机未就绪".
        device.step("grant")
        device.newToast()
        device.step("tap=冻结画面")
        assertEquals("相机未就绪", device.newToast())
    }
}
