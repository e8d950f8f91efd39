/*
 * Renders QueueDetailPane with no transaction so the empty state can be previewed in a 400 by 800
 * dp frame.
 */
package com.dortedex.revcoll.ui.fdms.queue.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "Empty State", showBackground = true, widthDp = 400, heightDp = 800)
@Composable
private fun EmptyQueueDetailPanePreview() {
    // The second argument is passed by position as false, and retrying does nothing here.
    QueueDetailPane(
        transaction = null,
        false,
        onRetry = {}
    )
}
