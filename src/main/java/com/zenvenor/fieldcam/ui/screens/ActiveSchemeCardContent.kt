/*
 * Wraps the active-scheme card in a class that holds its title, template name, click handler and
 * modifier, so that calling the instance emits RecordActiveSchemeCard with those fixed values.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class ActiveSchemeCardContent(
    private val packTitle: String,
    private val templateName: String,
    private val onClick: () -> Unit,
    private val modifier: Modifier
) {

    @Composable
    operator fun invoke() {
        RecordActiveSchemeCard(
            packTitle = packTitle,
            templateName = templateName,
            onClick = onClick,
            modifier = modifier
        )
    }
}
