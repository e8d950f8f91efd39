/*
 * Marker type that bounds the event parameter of BaseViewModel; it declares no members.
 */
package com.dortedex.revcoll.ui.base

interface UiEvent
