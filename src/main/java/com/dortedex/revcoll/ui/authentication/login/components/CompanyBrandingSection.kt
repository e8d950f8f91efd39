/*
 * Draws the branding block for the login screen. When a company name is supplied, it shows a
 * rounded card with that name and whichever optional details are non-null; otherwise it shows the
 * app logo, name and subtitle. CompanyBrandingSection is the only public entry point and hands off
 * to CompanyBrandingCard or DefaultBranding. The card builds its rows from IdChip, ContactItem and
 * FdmsRegisteredBadge. Spacing, corner sizes and colors come from RevCollTokens and the theme, so
 * the code holds no state of its own, and the previews cover full, minimal, default and no-FDMS
 * inputs.
 */
package com.dortedex.revcoll.ui.authentication.login.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * Company branding section for the login screen.
 */
@Composable
fun CompanyBrandingSection(
    companyName: String?,
    branchName: String?,
    companyAddress: String?,
    companyTin: String?,
    companyVat: String?,
    companyEmail: String?,
    companyPhone: String?,
    isFdmsRegistered: Boolean,
    modifier: Modifier = Modifier
) {
    // Only the company name decides which branding appears. When it is null, every other field is
    // ignored, even if it has a value, and isFdmsRegistered has no effect on the default view.
    if (companyName != null) {
        // The null check smart-casts companyName to String, which matches the card's non-null
        // parameter.
        CompanyBrandingCard(
            companyName = companyName,
            branchName = branchName,
            companyAddress = companyAddress,
            companyTin = companyTin,
            companyVat = companyVat,
            companyEmail = companyEmail,
            companyPhone = companyPhone,
            isFdmsRegistered = isFdmsRegistered,
            modifier = modifier
        )
    } else {
        // This fallback receives only the modifier, because the default view shows app resources
        // and no company data.
        DefaultBranding(modifier = modifier)
    }
}

/**
 * Card showing the company name and its full info.
 */
@Composable
private fun CompanyBrandingCard(
    companyName: String,
    branchName: String?,
    companyAddress: String?,
    companyTin: String?,
    companyVat: String?,
    companyEmail: String?,
    companyPhone: String?,
    isFdmsRegistered: Boolean,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is extended with fillMaxWidth, so the card always spans its container,
    // whatever size the caller passes.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(RevCollTokens.cornerMedium),
        color = MaterialTheme.colorScheme.surfaceVariant
    ) {
        // A fresh Modifier is used here, so caller padding and sizing apply only to the outer
        // surface, while this padding keeps the content away from the rounded edges.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Company Name
            Text(
                text = companyName,
                style = MaterialTheme.typography.headlineMedium,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // Branch Name (if available)
            if (branchName != null) {
                // Each optional section brings its own leading spacer inside its null check, so a
                // gap appears only before content that is shown. The name has no spacer because it
                // always comes first.
                Spacer(modifier = Modifier.height(RevCollTokens.spacingXS))
                Text(
                    text = branchName,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center
                )
            }

            // Company Address (if available)
            if (companyAddress != null) {
                // The address gets a wider gap (spacingSmall) than the branch line (spacingXS),
                // which sets it apart from the name and branch pair.
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                Text(
                    text = companyAddress,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center
                )
            }

            // TIN and VAT row
            if (companyTin != null || companyVat != null) {
                // The row appears when at least one ID is present. For example, a TIN with a null
                // VAT gives a single chip and no middle gap.
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The chip label comes from a string resource and the value from the caller,
                    // so IdChip itself never handles null.
                    if (companyTin != null) {
                        IdChip(
                            label = stringResource(R.string.tin_label),
                            value = companyTin
                        )
                    }
                    // The gap is added only when both chips exist, so a lone chip stays centered
                    // with no stray space beside it.
                    if (companyTin != null && companyVat != null) {
                        Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))
                    }
                    if (companyVat != null) {
                        IdChip(
                            label = stringResource(R.string.vat_label),
                            value = companyVat
                        )
                    }
                }
            }

            // Email and Phone row
            if (companyEmail != null || companyPhone != null) {
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                // Unlike the ID row, this row fills the width, but Arrangement.Center still keeps
                // its items in the middle.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (companyEmail != null) {
                        ContactItem(
                            icon = Icons.Outlined.Email,
                            text = companyEmail
                        )
                    }
                    // Email and phone are separated by spacingMedium, which is wider than the
                    // spacingSmall gap between ID chips.
                    if (companyEmail != null && companyPhone != null) {
                        Spacer(modifier = Modifier.width(RevCollTokens.spacingMedium))
                    }
                    if (companyPhone != null) {
                        ContactItem(
                            icon = Icons.Outlined.Phone,
                            text = companyPhone
                        )
                    }
                }
            }

            // FDMS Registered badge
            if (isFdmsRegistered) {
                // The badge is always the last item and depends only on the flag, not on any of
                // the text fields.
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                FdmsRegisteredBadge()
            }
        }
    }
}

/**
 * Small chip for displaying IDs (TIN, VAT).
 */
@Composable
private fun IdChip(
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    // The chip uses the same surfaceVariant color as the card, so the 1 dp outline border alone
    // marks its edge.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(RevCollTokens.cornerSmall),
        color = MaterialTheme.colorScheme.surfaceVariant,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
    ) {
        // Label and value are joined with a single space, so the chip shows the resolved TIN
        // label, a space, and then the raw number.
        Text(
            text = "$label $value",
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(
                horizontal = RevCollTokens.spacingSmall,
                vertical = RevCollTokens.spacingXS
            )
        )
    }
}

/**
 * Contact item with icon and text.
 */
@Composable
private fun ContactItem(
    icon: ImageVector,
    text: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The null contentDescription leaves the icon out of accessibility output, so the text
        // beside it carries the information. The 16 dp size keeps the icon in line with bodySmall
        // text.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // This small gap separates the icon from its text, and the row's CenterVertically keeps
        // both on one centerline.
        Spacer(modifier = Modifier.width(RevCollTokens.spacingXS))
        Text(
            text = text,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * Badge showing FDMS registration status.
 */
@Composable
private fun FdmsRegisteredBadge(
    modifier: Modifier = Modifier
) {
    // Colors come from extendedColorScheme rather than MaterialTheme.colorScheme, using the
    // successContainer and onSuccessContainer pair so the icon and text contrast with the fill.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(RevCollTokens.cornerSmall),
        color = MaterialTheme.extendedColorScheme.successContainer
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = RevCollTokens.spacingSmall,
                vertical = RevCollTokens.spacingXS
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // This icon is decorative like the contact icons, and at 14 dp it is slightly smaller
            // to suit labelSmall text.
            Icon(
                imageVector = Icons.Outlined.Notifications,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = MaterialTheme.extendedColorScheme.onSuccessContainer
            )
            Spacer(modifier = Modifier.width(RevCollTokens.spacingXS))
            // The badge text is a literal, while the TIN and VAT labels are read through
            // stringResource.
            Text(
                text = "FDMS Registered",
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.extendedColorScheme.onSuccessContainer,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Default branding when no company info is available.
 */
@Composable
private fun DefaultBranding(modifier: Modifier = Modifier) {
    // The caller's modifier goes straight onto the column without fillMaxWidth, so the column
    // takes the width of its widest child, the 120 dp logo or the text.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Logo
        Image(
            painter = painterResource(R.drawable.revcoll_logo),
            contentDescription = stringResource(R.string.app_name),
            modifier = Modifier.size(120.dp)
        )

        // A spacer sits only between the logo and the app name; the name and subtitle follow each
        // other with no gap.
        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

        // App Name
        Text(
            text = stringResource(R.string.app_name),
            style = MaterialTheme.typography.headlineMedium,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )

        // Subtitle
        Text(
            text = stringResource(R.string.app_subtitle),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

// --- Previews ---

@Preview(name = "Full Info", showBackground = true, widthDp = 360)
@Composable
private fun CompanyBrandingCardFullPreview() {
    // Each preview is wrapped in RevCollTheme because the components read MaterialTheme and
    // extendedColorScheme colors that need a theme around them.
    RevCollTheme {
        CompanyBrandingSection(
            companyName = "ACME Corporation",
            branchName = "Central Branch",
            companyAddress = "123 Main Street",
            companyTin = "1234567890",
            companyVat = "VAT123456",
            companyEmail = "info@acme.example",
            companyPhone = "+000 000 000001",
            isFdmsRegistered = true
        )
    }
}

/**
 * Only a TIN and a phone are set, so this preview shows one chip and one contact item with no
 * middle spacers, no branch or address lines, and no badge.
 */
@Preview(name = "Minimal Info", showBackground = true, widthDp = 360)
@Composable
private fun CompanyBrandingCardMinimalPreview() {
    RevCollTheme {
        CompanyBrandingSection(
            companyName = "Tech Solutions Ltd",
            branchName = null,
            companyAddress = null,
            companyTin = "9876543210",
            companyVat = null,
            companyEmail = null,
            companyPhone = "+000 000 000002",
            isFdmsRegistered = false
        )
    }
}

/**
 * With a null company name, this preview takes the DefaultBranding path, whatever the other
 * arguments are.
 */
@Preview(name = "Default Branding", showBackground = true, widthDp = 360)
@Composable
private fun DefaultBrandingPreview() {
    RevCollTheme {
        CompanyBrandingSection(
            companyName = null,
            branchName = null,
            companyAddress = null,
            companyTin = null,
            companyVat = null,
            companyEmail = null,
            companyPhone = null,
            isFdmsRegistered = false
        )
    }
}

/**
 * Only the address and email are set, so the ID row is skipped entirely and the contact row holds
 * a single item.
 */
@Preview(name = "No FDMS", showBackground = true, widthDp = 360)
@Composable
private fun CompanyBrandingCardNoFdmsPreview() {
    RevCollTheme {
        CompanyBrandingSection(
            companyName = "Small Business",
            branchName = null,
            companyAddress = "456 Side Avenue",
            companyTin = null,
            companyVat = null,
            companyEmail = "contact@smallbiz.example",
            companyPhone = null,
            isFdmsRegistered = false
        )
    }
}
