/*
 * Checks that ProductsViewModel turns a typed manual price into whole cents with no loss, on a
 * fresh SellGraph that is closed after the test.
 */
package com.dortedex.revcoll.ui.products

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.ui.checkout.SellGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The add-to-cart form's manual price. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductsViewModelTest {
    private lateinit var graph: SellGraph

    @Before
    fun setUp() {
        graph = SellGraph(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() = graph.close()

    @Test
    fun aTypedManualPriceKeepsEveryCent() {
        val products = graph.productsViewModel()
        // 1.15 has no exact binary double, so scaling it as one gives 114.99... cents.
        products.onEvent(ProductsUiEvent.ManualPriceChanged("1.15"))
        // 115 is 1.15 × 100. A truncating conversion through a double would yield 114.
        assertEquals(115L, products.uiState.value.addToCartState.unitPriceInCents)
    }
}
