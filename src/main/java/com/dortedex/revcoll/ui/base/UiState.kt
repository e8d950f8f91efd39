/*
 * Marker type that bounds the state parameter of BaseViewModel; it declares no members.
 */
package com.dortedex.revcoll.ui.base

interface UiState
