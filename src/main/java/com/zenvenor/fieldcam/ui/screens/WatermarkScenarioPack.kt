/*
 * Describes a preset scenario pack whose tab index is derived from its category on every read.
 */
package com.zenvenor.fieldcam.ui.screens

/** 预设方案场景包 */
data class WatermarkScenarioPack(
    val id: String,
    val title: String,
    val subtitle: String,
    val fieldsHint: String,
    val category: WatermarkTemplateCategory
) {
    val tabIndex: Int get() = tabIndexForCategory(category)
}
