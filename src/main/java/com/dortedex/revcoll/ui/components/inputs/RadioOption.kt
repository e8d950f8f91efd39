package com.dortedex.revcoll.ui.components.inputs

/**
 * Radio button option.
 * 
 * @param value The value associated with this option
 * @param label Display label
 * @param description Optional description text
 */
data class RadioOption<T>(
    val value: T,
    val label: String,
    val description: String? = null
)
