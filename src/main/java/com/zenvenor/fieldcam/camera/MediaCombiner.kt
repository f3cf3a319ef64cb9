/*
 * Declares MediaCombiner, an empty class with no members or behaviour.
 */
package com.zenvenor.fieldcam.camera

class MediaCombiner
