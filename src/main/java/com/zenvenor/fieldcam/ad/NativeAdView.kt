/*
 * Shows an AdCore native ad inside a Compose layout and hides its slot when no ad content appears
 * in time. NativeAdSlot hosts a FrameLayout through AndroidView. loadNativeAd asks AdCore to fill
 * that layout and schedules checks that look for a visible child of minimum size. Finding content
 * sets hasContent through onContentChanged. Timers in both the composable and the view call
 * requestCollapse, which only collapses while no content has been seen. RefreshableNativeAdView
 * rebuilds the slot on each ON_RESUME by bumping a key.
 */
package com.zenvenor.fieldcam.ad

import android.app.Activity
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.hb.adcore.AdCore
import kotlinx.coroutines.delay

@Composable
private fun NativeAdSlot(modifier: Modifier = Modifier) {
    // Without an Activity context nothing is composed, because loadNativeAd needs an Activity to
    // pass to AdCore.
    val activity = LocalContext.current as? Activity ?: return
    val hasContent = remember { mutableStateOf(false) }
    val collapseSlot = remember { mutableStateOf(false) }
    val layoutHeightPx = remember { mutableIntStateOf(0) }
    // Both lambdas are wrapped in State so the View-side callbacks read the current lambda. Seeing
    // content also clears a collapse that was already requested.
    val onContentChanged = rememberUpdatedState(
        remember<(Boolean) -> Unit> {
            { isVisible ->
                if (isVisible) {
                    hasContent.value = true
                    collapseSlot.value = false
                }
            }
        }
    )
    // Collapse is ignored once content has been seen, so a late timer cannot hide a loaded ad.
    val requestCollapse = rememberUpdatedState(
        remember<() -> Unit> {
            {
                if (!hasContent.value) {
                    collapseSlot.value = true
                }
            }
        }
    )
    val collapseTimeoutMs = remember { nativeAdCollapseTimeoutMs() }

    // This timer collapses the slot if nothing is seen within the timeout after the slot enters
    // composition, for example 2,500 ms on API 29 and up.
    LaunchedEffect(collapseTimeoutMs) {
        delay(collapseTimeoutMs)
        if (!hasContent.value) {
            collapseSlot.value = true
        }
    }

    // This effect restarts whenever the measured height changes. It waits another full timeout
    // only when the slot is taller than 48 px with no detected content, so a grown slot without a
    // qualifying child still collapses.
    LaunchedEffect(layoutHeightPx.intValue, hasContent.value, collapseTimeoutMs) {
        if (hasContent.value || layoutHeightPx.intValue <= NATIVE_AD_MIN_CONTENT_HEIGHT_PX) return@LaunchedEffect
        delay(collapseTimeoutMs)
        if (!hasContent.value) {
            collapseSlot.value = true
        }
    }

    // Once the slot has collapsed without content, nothing is composed, which also drops the
    // AndroidView and its FrameLayout.
    if (collapseSlot.value && !hasContent.value) return

    // Below API 29 the native view is only attached after a short delay.
    val allowNativeSlot = remember { mutableStateOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) }
    // Keyed on Unit, so the 400 ms wait runs once per slot instance.
    LaunchedEffect(Unit) {
        if (!allowNativeSlot.value) {
            delay(400)
            allowNativeSlot.value = true
        }
    }
    if (!allowNativeSlot.value) return

    AndroidView(
        factory = { context ->
            FrameLayout(context).apply {
                // WRAP_CONTENT height lets the ad's own height drive onSizeChanged, limited to 340
                // dp by the modifier.
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                loadNativeAd(
                    layout = this,
                    activity = activity,
                    onContentChanged = onContentChanged,
                    requestCollapse = requestCollapse
                )
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .heightIn(min = 0.dp, max = 340.dp)
            .onSizeChanged { size -> layoutHeightPx.intValue = size.height },
        update = { view ->
            syncNativeAdVisibility(
                layout = view,
                hasContent = hasContent.value,
                collapseSlot = collapseSlot.value
            )
        }
    )
}

@Composable
fun NativeAdView(modifier: Modifier = Modifier) {
    NativeAdSlot(modifier = modifier)
}

/**
 * Each ON_RESUME raises refreshKey. key() then discards the previous NativeAdSlot, with its state
 * and view, and composes a fresh one that loads a new ad.
 */
@Composable
fun RefreshableNativeAdView(modifier: Modifier = Modifier) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val refreshKey = remember { mutableIntStateOf(0) }

    // The observer is removed on dispose or when the owner changes, so an old lifecycle does not
    // keep bumping this key.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleRefreshObserver(refreshKey)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    key(refreshKey.intValue) {
        NativeAdSlot(modifier = modifier)
    }
}

@Composable
fun TopNativeAdSlot(modifier: Modifier = Modifier) {
    RefreshableNativeAdView(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
    )
}

/**
 * Runs as the delayed timeout check from loadNativeAd: it makes one last content check and
 * requests collapse if that check fails.
 */
private fun checkContentOrCollapse(
    requestCollapse: State<() -> Unit>,
    layout: FrameLayout,
    onContentChanged: State<(Boolean) -> Unit>
) {
    if (!checkContent(layout, onContentChanged)) {
        requestCollapse.value()
    }
}

/**
 * Only ON_RESUME changes the key, by step (default 1); every other event is ignored.
 */
internal class LifecycleRefreshObserver(
    private val refreshKey: androidx.compose.runtime.MutableIntState,
    private val step: Int = 1,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                refreshKey.intValue = refreshKey.intValue + step
            }
            else -> Unit
        }
    }
}

/**
 * A child counts only if it is visible and at least 48 px tall and 80 px wide, so a 100x40 child
 * fails on height. An empty layout returns false.
 */
private fun hasVisibleAdContent(layout: FrameLayout): Boolean {
    for (i in 0 until layout.childCount) {
        val child = layout.getChildAt(i)
        val hasMinimumSize = child.height >= NATIVE_AD_MIN_CONTENT_HEIGHT_PX &&
            child.width >= NATIVE_AD_MIN_CONTENT_WIDTH_PX
        val isLoaded = child.visibility == View.VISIBLE && hasMinimumSize

        if (isLoaded) {
            return true
        }
    }
    return false
}

private fun loadNativeAd(
    layout: FrameLayout,
    activity: Activity,
    onContentChanged: State<(Boolean) -> Unit>,
    requestCollapse: State<() -> Unit>
) {
    // Rechecks on every layout pass, so content that arrives later is still detected.
    layout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        checkContent(layout, onContentChanged)
    }
    layout.visibility = View.VISIBLE
    // Any throwable from AdCore requests collapse, which takes effect only while no content has
    // been seen.
    try {
        AdCore.getInstance().nativeLoad(activity, layout)
    } catch (_: Throwable) {
        requestCollapse.value()
    }
    // Only this delayed check can collapse the slot. The 300 and 1000 ms checks below only report
    // content.
    if (!checkContent(layout, onContentChanged)) {
        layout.postDelayed({ checkContentOrCollapse(requestCollapse, layout, onContentChanged) }, nativeAdCollapseTimeoutMs())
    }
    layout.postDelayed({ checkContent(layout, onContentChanged) }, 300)
    layout.postDelayed({ checkContent(layout, onContentChanged) }, 1000)
}

/**
 * Only positive results are reported, so hasContent never returns to false once it is set.
 */
private fun checkContent(
    layout: FrameLayout,
    onContentChanged: State<(Boolean) -> Unit>
): Boolean {
    val hasContent = hasVisibleAdContent(layout)
    if (hasContent) {
        layout.visibility = View.VISIBLE
        onContentChanged.value(true)
    }
    return hasContent
}

private const val NATIVE_AD_MIN_CONTENT_HEIGHT_PX = 48
private const val NATIVE_AD_MIN_CONTENT_WIDTH_PX = 80
private const val NATIVE_AD_COLLAPSE_TIMEOUT_API28_MS = 4_000L
private const val NATIVE_AD_COLLAPSE_TIMEOUT_MS = 2_500L

/**
 * API 28 and below wait 4,000 ms; API 29 and up wait 2,500 ms.
 */
private fun nativeAdCollapseTimeoutMs(): Long =
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        NATIVE_AD_COLLAPSE_TIMEOUT_API28_MS
    } else {
        NATIVE_AD_COLLAPSE_TIMEOUT_MS
    }

/**
 * The view is GONE only when collapse was requested and no content was seen; otherwise it is
 * VISIBLE.
 */
private fun syncNativeAdVisibility(
    layout: FrameLayout,
    hasContent: Boolean,
    collapseSlot: Boolean
) {
    val visibility = when {
        collapseSlot && !hasContent -> View.GONE
        else -> View.VISIBLE
    }
    layout.visibility = visibility
}
