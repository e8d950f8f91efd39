/*
 * Carries a product's code, description and already formatted price text, all as plain strings.
 */
package com.dortedex.revcoll.ui.products

data class ProductSuggestion(
	val productCode: String,
	val description: String,
	val priceFormatted: String,
)
