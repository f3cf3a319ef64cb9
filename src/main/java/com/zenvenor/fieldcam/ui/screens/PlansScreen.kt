/*
 * Lists the scenario packs as cards and marks the pack whose tab index matches the category of the
 * last applied template. Collecting lastAppliedTemplateId as state makes the list recompose when a
 * template is applied from another screen. Each pack card passes its own tab index to
 * onOpenPhotoTemplates. The final card opens the full template library instead.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Collections
import androidx.compose.material.icons.filled.Style
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenvenor.fieldcam.camera.CameraViewModel
import com.zenvenor.fieldcam.ui.components.FieldCamFeatureCard
import com.zenvenor.fieldcam.ui.components.HeroHeader
import com.zenvenor.fieldcam.ui.components.SectionHeader
import com.zenvenor.fieldcam.ui.components.FieldCamScrollScaffold
import com.zenvenor.fieldcam.ui.theme.accentRust
import com.zenvenor.fieldcam.ui.theme.accentSage

/**
 * The 方案 tab: one card per scenario pack, each opening the templates of its category, and an
 * entry for the whole library. The pack of the last applied template is marked.
 */
@Composable
fun PlansScreen(viewModel: CameraViewModel, onOpenPhotoTemplates: (Int) -> Unit, onOpenTemplateLibrary: () -> Unit) {
    val lastApplied by viewModel.lastAppliedTemplateId.collectAsState()
    // The category index for the applied id is compared with each pack's tabIndex. When nothing
    // matches, no card gets the in-use suffix.
    val activeTab = templateCategoryIndexForId(lastApplied)
    FieldCamScrollScaffold {
        HeroHeader(title = "场景方案", subtitle = "按拍摄场景挑选水印样式", eyebrow = "PLANS")
        SectionHeader(title = "方案包", subtitle = "每个方案包对应一类水印样式")
        Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            scenarioPacks().forEach { pack ->
                val inUse = if (pack.tabIndex == activeTab) " · 使用中" else ""
                // The suffix also chooses the accent: an empty suffix gives sage, and the marked
                // pack gets rust. For example, with activeTab 2 only the pack whose tabIndex is 2
                // turns rust.
                FieldCamFeatureCard(
                    label = pack.title,
                    description = "${pack.subtitle}$inUse\n${pack.fieldsHint}",
                    icon = Icons.Filled.Style,
                    accent = if (inUse.isEmpty()) accentSage else accentRust,
                    onClick = { onOpenPhotoTemplates(pack.tabIndex) },
                )
            }
            // The library entry comes after all packs and always uses the rust accent, whichever
            // pack is in use.
            FieldCamFeatureCard(
                label = "全部留痕样式",
                description = "浏览全部模板分类与样式",
                icon = Icons.Filled.Collections,
                accent = accentRust,
                onClick = onOpenTemplateLibrary,
            )
        }
    }
}
