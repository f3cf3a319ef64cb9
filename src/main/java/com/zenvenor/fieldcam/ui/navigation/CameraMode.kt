package com.zenvenor.fieldcam.ui.navigation

/**
 * The camera's capture modes. [tabIndex] is the mode's position in the camera screen's mode tabs,
 * the value the view model keeps as cameraSelectedTab.
 */
enum class CameraMode(val tabIndex: Int) {
    Photo(0),
    Video(1),
    Collage(2);

    companion object {
        /** An index with no mode opens the photo mode. */
        fun fromTabIndex(tabIndex: Int): CameraMode = entries.firstOrNull { it.tabIndex == tabIndex } ?: Photo
    }
}

/** The route tag of this screen, as saved in the screen-tag state. */
val AppScreen.tag: String
    get() = toRouteTag()
