/*
 * Builds the profile and settings screen: a fixed header sits above a scrollable list of rows, and
 * a version label ends the list. Two rows open legal pages through caller callbacks. Three rows
 * set local boolean flags, and each flag shows one dialog. Every dialog renders while its flag is
 * true, and its dismiss callback clears the flag. The version label joins the package version name
 * with a distribution channel. FeedbackDialog and AboutDialog hold no state and report user
 * actions only through their callbacks, while SettingsScreen builds the mail intent behind the
 * feedback send action.
 */
package com.zenvenor.fieldcam.ui.screens

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Policy
import androidx.compose.material.icons.outlined.SystemUpdate
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tencent.vasdolly.helper.ChannelReaderUtil
import com.zenvenor.fieldcam.ad.TopNativeAdSlot
import com.zenvenor.fieldcam.ui.components.ProfileHeader
import com.zenvenor.fieldcam.ui.components.SettingsDivider
import com.zenvenor.fieldcam.ui.components.SettingsRow
import com.zenvenor.fieldcam.ui.components.floatingNavScrollPadding
import com.zenvenor.fieldcam.ui.theme.accentGold
import com.zenvenor.fieldcam.ui.theme.accentRust
import com.zenvenor.fieldcam.ui.theme.accentRustLight
import com.zenvenor.fieldcam.ui.theme.accentSage
import com.zenvenor.fieldcam.ui.theme.inkMuted
import com.zenvenor.fieldcam.ui.theme.inkPrimary
import com.zenvenor.fieldcam.ui.theme.inkSecondary
import com.zenvenor.fieldcam.ui.theme.paperCream
import com.zenvenor.fieldcam.ui.theme.surfaceElevated

/**
 * Only the two legal-page actions come from the caller; feedback, update check and about are
 * handled inside this composable.
 */
@Composable
fun SettingsScreen(
    onOpenPrivacyPolicy: () -> Unit,
    onOpenUserAgreement: () -> Unit
) {
    val context = LocalContext.current
    // remember keeps these flags across recompositions but not across configuration changes, since
    // rememberSaveable is not used.
    var showFeedback by remember { mutableStateOf(false) }
    var showUpdate by remember { mutableStateOf(false) }
    var showAbout by remember { mutableStateOf(false) }
    // Computed once and cached. runCatching absorbs a failed package lookup and the elvis absorbs
    // a null versionName, so both cases fall back to "1.0".
    val version = remember {
        runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull() ?: "1.0"
    }
    // A thrown error and a null channel both become an empty string, which selects the
    // plain-version branch below.
    val channel = remember {
        runCatching { ChannelReaderUtil.getChannel(context).orEmpty() }.getOrDefault("")
    }
    // The channel is appended to the version, split after its first two characters.
    val display = if (channel.isNotEmpty()) {
        "$version.${channel.substring(0, 2)}.${channel.substring(2)}"
    } else {
        // With no channel the bare version is shown. For comparison, version 2.3.1 with channel
        // ab07 yields 2.3.1.ab.07 in the branch above.
        version
    }

    // The outer column fills the screen with the paper background. The header stays fixed, and
    // only the inner column scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(paperCream)
    ) {
        ProfileHeader(
            title = "我的",
            subtitle = "偏好设置 · 合规与反馈",
            eyebrow = "PROFILE"
        )

        // weight(1f) gives the scroll area all the height left after the header.
        // floatingNavScrollPadding comes after verticalScroll, so whatever it adds applies to the
        // scrolled content rather than to the viewport.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .floatingNavScrollPadding()
        ) {
            // The ad slot is the first item inside the scrolled column, so it scrolls away
            // together with the rows.
            TopNativeAdSlot()
            // The legal rows pass the caller's callbacks straight through, while the last three
            // rows only flip local flags.
            SettingsRow(
                icon = Icons.Outlined.Policy,
                title = "隐私政策",
                subtitle = "了解数据收集与使用方式",
                tint = accentRust,
                onClick = onOpenPrivacyPolicy
            )
            SettingsDivider()
            SettingsRow(
                icon = Icons.Outlined.Description,
                title = "用户协议",
                subtitle = "服务条款与使用规范",
                tint = accentSage,
                onClick = onOpenUserAgreement
            )
            SettingsDivider()
            SettingsRow(
                icon = Icons.Outlined.Email,
                title = "意见反馈",
                subtitle = "问题与建议欢迎来信",
                tint = accentGold,
                onClick = { showFeedback = true }
            )
            SettingsDivider()
            SettingsRow(
                icon = Icons.Outlined.SystemUpdate,
                title = "检查更新",
                subtitle = "获取最新功能与安全补丁",
                tint = accentRustLight,
                onClick = { showUpdate = true }
            )
            SettingsDivider()
            SettingsRow(
                icon = Icons.Outlined.Info,
                title = "关于古灵相机",
                subtitle = "品牌介绍与核心能力",
                tint = accentSage,
                onClick = { showAbout = true }
            )

            // Separates the last row from the version label.
            Spacer(Modifier.height(16.dp))

            // Shows the combined version string computed above, centred, with bottom padding so it
            // does not touch the end of the list.
            Text(
                text = "版本 $display",
                color = inkMuted,
                fontSize = 12.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                textAlign = TextAlign.Center
            )
        }
    }

    // The dialogs are emitted after the layout column, so they appear over the screen.
    if (showFeedback) {
        // onSend receives the address the dialog displays. Sending does not clear showFeedback, so
        // the dialog stays open until it is dismissed.
        FeedbackDialog(
            email = "feedback@support.example",
            onDismiss = { showFeedback = false },
            onSend = { address ->
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    // ACTION_SENDTO with a mailto URI limits the handling apps to email clients.
                    // The subject is URI-encoded because it holds spaces and non-ASCII characters.
                    data = Uri.parse(
                        "mailto:$address?subject=" + Uri.encode(
                            "古灵相机 · 用户反馈"
                        )
                    )
                }
                try {
                    // startActivity throws ActivityNotFoundException when no app handles the
                    // intent, and the catch turns that into a short toast instead of a crash.
                    context.startActivity(intent)
                } catch (_: ActivityNotFoundException) {
                    // No mail app is installed to handle the mailto scheme.
                    Toast.makeText(context, "未找到邮件应用", Toast.LENGTH_SHORT).show()
                }
            }
        )
    }

    // The update check lives entirely in UpdateCheckDialog; this screen only controls when it is
    // visible.
    if (showUpdate) {
        UpdateCheckDialog(onDismiss = { showUpdate = false })
    }

    if (showAbout) {
        // Shows the static about text until it is dismissed.
        AboutDialog(onDismiss = { showAbout = false })
    }
}

/**
 * Displays the given address and passes that same address to onSend on confirm. Tapping outside,
 * pressing back or tapping Cancel all call onDismiss, so the caller owns closing the dialog.
 */
@Composable
fun FeedbackDialog(
    email: String,
    onDismiss: () -> Unit,
    onSend: (String) -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text(
                text = "意见反馈",
                style = MaterialTheme.typography.headlineSmall,
                color = inkPrimary
            )
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The explanatory text is fixed. Only the address line below comes from the email
                // parameter.
                Text(
                    text = "我们期待您的意见与建议，将以专业态度认真对待每一条反馈。",
                    color = inkSecondary
                )
                Text(
                    text = email,
                    color = inkPrimary
                )
            }
        },
        confirmButton = {
            TextButton(
                onClick = { onSend(email) },
                colors = ButtonDefaults.textButtonColors(contentColor = accentRust)
            ) {
                Text("发送邮件")
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                colors = ButtonDefaults.textButtonColors(contentColor = inkMuted)
            ) {
                Text("取消")
            }
        },
        containerColor = surfaceElevated,
        shape = RoundedCornerShape(16.dp)
    )
}

/**
 * A purely informational dialog. Tapping outside and its single confirm button both call
 * onDismiss.
 */
@Composable
fun AboutDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text(
                text = "关于古灵相机",
                style = MaterialTheme.typography.headlineSmall,
                color = inkPrimary
            )
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(
                    text = "古灵相机是一款稳定、简洁的时空相机。我们把复杂留给工程本身，把简单留给每一次按下快门的瞬间。",
                    color = inkSecondary
                )
                // The feature list is one string joined with newline characters, so it renders as
                // three lines in a single Text.
                Text(
                    text = "· 时空拍照：自校准视角 / 角度动画\n" +
                        "· 高效检索：本地元数据过滤与分享\n" +
                        "· 安静工具：无账号、无云端依赖",
                    color = inkSecondary
                )
            }
        },
        confirmButton = {
            TextButton(
                onClick = onDismiss,
                colors = ButtonDefaults.textButtonColors(contentColor = accentRust)
            ) {
                Text("知道了")
            }
        },
        containerColor = surfaceElevated,
        shape = RoundedCornerShape(16.dp)
    )
}
