package com.dortedex.revcoll.ui.summary.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.utils.QRCodeGenerator

/** Draws [data] as a QR code [size] dp square; nothing when the code cannot be made. */
@Composable
fun QrCodeDisplay(
    data: String,
    size: Int,
    modifier: Modifier = Modifier
) {
    val bitmap = remember(data, size) { QRCodeGenerator.generateOrNull(data, size) } ?: return
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = "QR Code",
        modifier = modifier.size(size.dp)
    )
}
