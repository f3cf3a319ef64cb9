/*
 * Supplies an app-bar style action, a white settings icon button that opens the settings sheet by
 * setting the shared flag to true.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class SettingsAction(private val showSettingsSheet: MutableState<Boolean>) {
                @Composable
                operator fun RowScope.invoke() {
                    IconButton(
                        onClick = { showSettingsSheet.value = true },
                        content = {
                            Icon(
                                Icons.Default.Settings,
                                contentDescription = "水印设置",
                                tint = Color.White
                            )
                        }
                    )
                }
            }
