/*
 * Supplies the app's two outlined text inputs. Both are controlled: the caller owns the value and
 * receives every edit through onValueChange. The plain field picks a single supporting line from
 * the error and helper texts, while the password field keeps its own show/hide flag and masks the
 * text while that flag is off.
 */
package com.dortedex.revcoll.ui.components.inputs

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Outlined text field. A non-null [errorText] marks the field as in error and shows below it in
 * place of [helper].
 */
@Composable
fun RevCollTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    placeholder: String? = null,
    helper: String? = null,
    errorText: String? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = true,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    // The error wins over the helper. With errorText "Required" and helper "Max 20 chars" the
    // field shows "Required" and is in error state; with both null no supporting line is drawn.
    val supporting = errorText ?: helper
    // maxLines follows singleLine by default: 1 for a single-line field, otherwise Int.MAX_VALUE,
    // so a multi-line field grows without limit unless the caller sets a cap.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        label = { Text(label) },
        placeholder = placeholder?.let { { Text(it) } },
        leadingIcon = leadingIcon,
        supportingText = supporting?.let { { Text(it) } },
        isError = errorText != null,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        maxLines = maxLines,
    )
}

/**
 * Password field whose trailing eye button shows or hides the text. A non-null [error] marks the
 * field as in error and shows below it.
 */
@Composable
fun RevCollPasswordField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    placeholder: String? = null,
    error: String? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // The flag lives only in remember, so the text starts hidden each time the field enters
    // composition, and the flag is not saved across configuration changes.
    var visible by remember { mutableStateOf(false) }
    // Unlike RevCollTextField this field has no helper text and is always single-line.
    // keyboardOptions default to the password keyboard type, so a caller that passes its own
    // options replaces that type.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        label = { Text(label) },
        placeholder = placeholder?.let { { Text(it) } },
        leadingIcon = leadingIcon,
        trailingIcon = {
            IconButton(onClick = { visible = !visible }) {
                // The icon and its description name the action a tap will take: while the text is
                // visible they offer to hide it, and while it is hidden they offer to show it.
                Icon(
                    imageVector = if (visible) Icons.Default.VisibilityOff else Icons.Default.Visibility,
                    contentDescription = if (visible) "Hide password" else "Show password",
                )
            }
        },
        supportingText = error?.let { { Text(it) } },
        isError = error != null,
        visualTransformation = if (visible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
    )
}
