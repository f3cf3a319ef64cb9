/*
 * Holds one shared empty column-scoped slot and one back-arrow icon lambda, so the same objects
 * can be reused instead of built anew.
 */
package com.zenvenor.fieldcam.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.zenvenor.fieldcam.ui.theme.InkPrimary

internal object FieldCamComponentsSingletons {
    val emptySectionContent: @Composable (ColumnScope.() -> Unit) = @Composable {}

    /**
     * The non-mirrored ArrowBack keeps pointing left even in right-to-left layouts, and it is
     * tinted with InkPrimary.
     */
    val backIconLambda: @Composable (() -> Unit) = @Composable {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "返回",
            tint = InkPrimary,
        )
    }
}
