package com.dortedex.revcoll.ui.products

import com.dortedex.revcoll.domain.models.Money

/**
 * Pairs cart item count with cart total.
 */
internal suspend fun pairCartCount(count: Int, money: Money): Pair<Int, Money> = count to money
