/*
 * Draws the page-number option row: a title and hint on the left, and a switch on the right that
 * writes the shared addPageNumbers state through PageNumbersToggleAction. The exporting state is
 * only read, to lock the switch while an export runs. Both states belong to the caller, so the
 * class keeps no state of its own.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.theme.accentSage
import com.zenvenor.fieldcam.ui.theme.inkPrimary
import com.zenvenor.fieldcam.ui.theme.inkSecondary

/** 「添加页码」开关行。 */
class ImageToPdfPageNumbersRow(
    private val addPageNumbers: MutableState<Boolean>,
    private val exporting: MutableState<Boolean>,
) {
    /**
     * Declared as a ColumnScope extension so it can only be called inside a Column, as
     * ImageToPdfScreenContent does through with(...); the scope itself is not used in the body.
     */
    @Composable
    fun ColumnScope.Content() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text all the width the switch leaves, so a long hint wraps
            // instead of pushing the switch off the row.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                Text("添加页码", color = inkPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                Text(
                    "在每页底部居中标注「当前页 / 总页数」",
                    color = inkSecondary,
                    fontSize = 12.sp,
                )
            }
            // remember with no keys keeps the first toggle action across recompositions, so the
            // switch gets the same callback object each time.
            Switch(
                checked = addPageNumbers.value,
                onCheckedChange = remember { PageNumbersToggleAction(addPageNumbers) },
                // Named after its row, so that the switch can be found by its label.
                modifier = Modifier.semantics { contentDescription = "添加页码" },
                enabled = !exporting.value,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = accentSage,
                    checkedTrackColor = accentSage.copy(alpha = 0.35f),
                ),
            )
        }
    }
}
