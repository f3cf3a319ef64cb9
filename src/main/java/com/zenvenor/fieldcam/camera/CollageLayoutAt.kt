/*
 * Returns the layout at index for count photos, falling back to the first.
 */
package com.zenvenor.fieldcam.camera

internal suspend fun collageLayoutAt(count: Int, index: Int): CollageLayout.LayoutDef {
    val layouts = CollageLayout.layoutsForCount(count)
    return layouts.getOrElse(index) { layouts.first() }
}
