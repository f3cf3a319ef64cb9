package com.zenvenor.fieldcam.camera

import androidx.lifecycle.Observer

/**
 * Wraps a function as an Observer. Equality follows the wrapped function, so the same lambda
 * matches for removal.
 */
internal class CameraViewModelObserver<T>(private val function: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) {
            function(value)
        }

        // Two observers wrapping the same function are treated as equal
        override fun equals(other: Any?): Boolean =
            other is CameraViewModelObserver<*> && function == other.function

        /**
         * Hashes the function so that hashing agrees with equals.
         */
        override fun hashCode(): Int = function.hashCode()
}
