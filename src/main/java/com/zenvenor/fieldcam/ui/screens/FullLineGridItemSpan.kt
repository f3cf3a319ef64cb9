/*
 * Span lambda that makes a lazy grid item fill the whole row, whatever the column count.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private val FullLineGridItemSpan: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(maxLineSpan) }
