/*
 * Shows a tappable card that announces an active shift. The card has a green status dot, a title
 * built from the shift type, an optional marshal line, a "Tap for details" hint and a trailing
 * arrow icon. Taps anywhere on the card go to the caller's onClick. The two previews cover a fully
 * populated shift and one with null name and type.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.ui.components.cards.RevCollCard
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

@Composable
fun ShiftStatusBanner(shift: ShiftEntity, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier comes first and fillMaxWidth is added after it, so the card always
    // spans the width it is given.
    RevCollCard(modifier = modifier.fillMaxWidth(), onClick = onClick) {
        Row(modifier = Modifier.fillMaxWidth().padding(RevCollTokens.spacingMedium), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text column all width left over by the icon, which keeps the
            // arrow pinned to the end edge.
            Column(modifier = Modifier.weight(1f)) {
                Row(horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall), verticalAlignment = Alignment.CenterVertically) {
                    // Padding is applied before the background, so the gap stays transparent and
                    // the filled circle is exactly 12dp.
                    Box(modifier = Modifier.padding(end = RevCollTokens.spacingSmall).background(MaterialTheme.extendedColorScheme.success, shape = CircleShape).size(12.dp))
                    // The title falls back to the word "Shift": type "Morning" gives "Morning
                    // Active", and null gives "Shift Active".
                    Text(text = (shift.shiftType ?: "Shift") + " Active", style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface)
                }
                // With a null userName no Text is emitted at all, so no blank row or top padding
                // is left behind.
                shift.userName?.let { Text(text = "Marshal: " + it, modifier = Modifier.padding(top = RevCollTokens.spacingXS), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant) }
                Text(text = "Tap for details", modifier = Modifier.padding(top = RevCollTokens.spacingXS), style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
            }
            Icon(imageVector = Icons.Default.KeyboardArrowDown, contentDescription = "Expand", tint = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ShiftStatusBannerPreview() {
    RevCollTheme { ShiftStatusBanner(shift = ShiftEntity(shiftId = 1L, userId = 1L, userName = "John Doe", shiftStatus = "active", shiftType = "Morning", assignedArea = null), onClick = {}) }
}

@Preview(showBackground = true)
@Composable
private fun ShiftStatusBannerNoMarshalPreview() {
    // This preview exercises both null fallbacks: the title reads "Shift Active" and the marshal
    // line is absent.
    RevCollTheme { ShiftStatusBanner(shift = ShiftEntity(shiftId = 2L, userId = 2L, userName = null, shiftStatus = "active", shiftType = null, assignedArea = null), onClick = {}) }
}
