@file:JvmName("RefreshStateKt")

package com.dortedex.revcoll.utils.models

/**
 * Clear error message
 */
fun RefreshState.clearError(): RefreshState = copy(error = null)

/**
 * Start refresh operation - set refreshing state and clear error
 */
fun RefreshState.startRefreshing(): RefreshState = copy(
    isRefreshing = true,
    error = null
)

/**
 * Finish refresh operation successfully
 */
fun RefreshState.finishRefreshing(): RefreshState = copy(
    isRefreshing = false,
    lastRefreshTime = System.currentTimeMillis(),
    error = null
)

/**
 * Finish refresh operation with error
 */
fun RefreshState.finishRefreshingWithError(errorMessage: String): RefreshState = copy(
    isRefreshing = false,
    error = errorMessage
)

/**
 * Update network availability status
 */
fun RefreshState.updateNetworkStatus(isConnected: Boolean): RefreshState = copy(
    canRefresh = isConnected,
    error = if (!isConnected && error == null) "No internet connection"
    else if (isConnected && error == "No internet connection") null
    else error
)
