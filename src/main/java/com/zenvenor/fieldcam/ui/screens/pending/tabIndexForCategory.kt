package com.zenvenor.fieldcam.ui.screens

// Placeholder, so that the shell compiles until the templates issue brings the template catalog in
// (that issue deletes this file; the catalog's own tabIndexForCategory then serves).
internal fun tabIndexForCategory(category: WatermarkTemplateCategory): Int = category.ordinal
