package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvenor.fieldcam.ui.theme.blueModule
import com.zenvenor.fieldcam.ui.theme.inkPrimary
import com.zenvenor.fieldcam.ui.theme.inkSecondary

/**
 * One watermark field: its title and current value on the left (a tap edits the value when
 * onValueClick is given) and a switch that turns the field on or off.
 */
@Composable
internal fun WatermarkSettingRow(
    title: String,
    value: String?,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onValueClick: (() -> Unit)? = null,
) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f).then(if (onValueClick != null) Modifier.clickable(onClick = onValueClick) else Modifier)) {
            Text(title, color = inkPrimary, fontSize = 15.sp)
            if (!value.isNullOrEmpty()) {
                Text(value, color = inkSecondary, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.semantics { contentDescription = "$title 开关" },
            colors = SwitchDefaults.colors(checkedTrackColor = blueModule),
        )
    }
}
