/*
 * Composable that groups settings rows under a section label, plus two previews of it. The outer
 * Column fills the available width and shows the title uppercased in the primary color. The
 * caller's content lambda runs inside an inner Column, so every row it emits gets the same
 * horizontal inset and a fixed gap. The previews wrap everything in the app theme so the
 * MaterialTheme lookups resolve to its colors and type.
 */
package com.dortedex.revcoll.ui.settings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Contrast
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.PersonOutline
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * 设置分组容器组件
 * 顶部有分组标题文字，包含多个SettingsItem和SettingsSwitchItem
 * 宽度占满可用空间
 * 
 * @param title 分组标题
 * @param modifier 修饰符
 * @param content 分组内容（SettingsItem和SettingsSwitchItem列表）
 */
@Composable
fun SettingsSection(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // The title's large top padding separates stacked sections. uppercase() changes only cased
    // scripts, so a Chinese title such as "账户" is shown unchanged.
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // 分组标题
        Text(
            text = title.uppercase(),
            style = MaterialTheme.typography.labelMedium,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.padding(
                start = RevCollTokens.spacingMedium,
                end = RevCollTokens.spacingMedium,
                top = RevCollTokens.spacingLarge,
                bottom = RevCollTokens.spacingSmall
            )
        )
        
        // 分组内容容器
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            content = content
        )
    }
}

/**
 * 预览：设置分组
 */
@Preview(name = "设置分组", showBackground = true)
@Composable
private fun SettingsSectionPreview() {
    // The theme must wrap the section because SettingsSection reads MaterialTheme typography and
    // colorScheme.
    RevCollTheme {
        SettingsSection(title = "账户") {
            // The first row passes onClick, and the second passes a value with showChevron = false
            // and no onClick, so one preview covers both argument sets.
            SettingsItem(
                icon = Icons.Filled.PersonOutline,
                title = "个人资料",
                onClick = {}
            )
            
            // The divider is a child of the inner Column, so spacedBy puts a spacingSmall gap on
            // each side of it as well.
            SettingsDivider()
            
            SettingsItem(
                icon = Icons.Filled.Email,
                title = "邮箱",
                value = "user@example.com",
                showChevron = false
            )
        }
    }
}

/**
 * 预览：多个分组
 */
@Preview(name = "多个设置分组", showBackground = true)
@Composable
private fun SettingsSectionMultiplePreview() {
    RevCollTheme {
        // The surfaceVariant background lets the two stacked sections and their label padding show
        // against a tinted surface.
        Column(
            modifier = Modifier.background(MaterialTheme.colorScheme.surfaceVariant)
        ) {
            SettingsSection(title = "账户") {
                SettingsItem(
                    icon = Icons.Filled.PersonOutline,
                    title = "个人资料",
                    onClick = {}
                )
            }
            
            SettingsSection(title = "外观") {
                // checked is fixed at false and onCheckedChange does nothing, so the switch always
                // previews in its off state.
                SettingSwitchItem(
                    icon = Icons.Filled.Contrast,
                    title = "深色模式",
                    checked = false,
                    onCheckedChange = {}
                )
            }
        }
    }
}
