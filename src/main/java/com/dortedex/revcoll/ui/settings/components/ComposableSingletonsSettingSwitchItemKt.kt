/*
 * Holds five fixed composable lambdas, each showing one or two SettingSwitchItem rows whose on/off
 * state lives in a local remembered variable. Each row's onCheckedChange writes the new value back
 * into that variable, so the switch re-renders toggled without any outside state holder. Every
 * lambda is wrapped by composableLambdaInstance with its own integer key and a false flag. The
 * lambdas differ only in titles, icons, starting values, the enabled flag and whether a padded
 * Column wraps them.
 */
package com.dortedex.revcoll.ui.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Sync
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * The object initializes on first access, so each lambda instance is built once and then reused by
 * every caller.
 */
internal object SettingSwitchItemSingletons {
  internal val `lambda$-55217129`: @Composable() () -> Unit =
      composableLambdaInstance(-55217129, false, @Composable {
    // remember keeps the value across recompositions of this lambda; it starts true, so the switch
    // first renders on.
    var enabled by remember { mutableStateOf(true) }
    SettingSwitchItem(title = "Language", checked = enabled, onCheckedChange = {
        enabled = it
    }, icon = Icons.Default.Settings, subtitle = "Change the display language")
  }) as @Composable () -> Unit

  internal val `lambda$-771298987`: @Composable() () -> Unit =
      composableLambdaInstance(-771298987, false, @Composable {
    // This row starts off and also passes enabled = false, so it renders disabled; whether a tap
    // still reaches onCheckedChange is up to SettingSwitchItem.
    var enabled by remember { mutableStateOf(false) }
    SettingSwitchItem(title = "Notifications", checked = enabled, onCheckedChange = {
        enabled = it
    }, icon = Icons.Default.Notifications, subtitle = "Enable push notifications", enabled = false)
  }) as @Composable () -> Unit

  internal val `lambda$1860505761`: @Composable() () -> Unit =
      composableLambdaInstance(1860505761, false, @Composable {
    var enabled by remember { mutableStateOf(true) }
    SettingSwitchItem(title = "Location Access", checked = enabled, onCheckedChange = {
          enabled = it
      }, icon = Icons.Default.Settings, subtitle = "Required for route tracking")
  }) as @Composable () -> Unit

  internal val `lambda$213708628`: @Composable() () -> Unit =
      composableLambdaInstance(213708628, false, @Composable {
    Column(modifier = Modifier.padding(RevCollTokens.spacingMedium)) {
        var enabled by remember { mutableStateOf(true) }
        SettingSwitchItem(title = "Background Sync", checked = enabled, onCheckedChange = {
            enabled = it
        }, subtitle = "Sync data in the background", icon = Icons.Default.Sync)
    }
  }) as @Composable () -> Unit

  internal val `lambda$256556469`: @Composable() () -> Unit =
      composableLambdaInstance(256556469, false, @Composable {
    // spacedBy adds spacingSmall only between the two rows, while the padding surrounds the whole
    // column.
    Column(modifier = Modifier.padding(RevCollTokens.spacingMedium), verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)) {
        // Two separate states, so toggling Auto Sync leaves Notifications unchanged and the
        // reverse.
        var autoSync by remember { mutableStateOf(true) }
        var notifications by remember { mutableStateOf(false) }
        SettingSwitchItem(title = "Auto Sync", checked = autoSync, onCheckedChange = {
            autoSync = it
        }, subtitle = "Automatically sync when connected", icon = Icons.Default.Sync)
        SettingSwitchItem(title = "Notifications", checked = notifications, onCheckedChange = {
            notifications = it
        }, subtitle = "Receive push notifications", icon = Icons.Default.Notifications)
    }
  }) as @Composable () -> Unit
}
