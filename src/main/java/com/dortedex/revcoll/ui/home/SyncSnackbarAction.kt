/*
 * Lists the two actions a sync snackbar can offer.
 */
package com.dortedex.revcoll.ui.home

enum class SyncSnackbarAction {
  VIEW_DETAILS,
  RETRY,
}
