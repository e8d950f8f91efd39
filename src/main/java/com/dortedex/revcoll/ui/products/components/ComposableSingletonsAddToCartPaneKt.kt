package com.dortedex.revcoll.ui.products.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.data.database.entities.ProductEntity
import com.dortedex.revcoll.data.database.modern.entities.ProductWithDetails
import com.dortedex.revcoll.data.database.snapshots.ProductUomSnapshot
import com.dortedex.revcoll.ui.products.AddToCartFormState
import com.dortedex.revcoll.ui.products.UOMQuantityEntry

/**
 * Composable lambdas holding sample AddToCartPane states with no-op callbacks.
 */
object AddToCartPaneSamples {
    /**
     * Empty state - no UOMs added yet.
     */
    internal val `lambda$-1856565367`: @Composable () -> Unit = {
        val product = ProductWithDetails(
            product = ProductEntity(
                productId = 1L,
                productCode = "WIDGET001",
                description = "Premium Widget",
                unitOfMeasure = "EA",
                unitPrice = 1000,
                unitPriceCurrency = "USD",
                hsCode = "99001000"
            )
        )
        val formState = AddToCartFormState(
            emptyList(),
            1000L,
            0L,
            0L,
            0L,
            isLoadingUOMs = false
        )
        AddToCartPane(
            product,
            formState = formState,
            onQuantityChanged = { _, _ -> },
            onQuantityIncreased = {},
            onQuantityDecreased = {},
            onAddToCart = {}
        )
    }
    /**
     * Single UOM added.
     */
    internal val `lambda$-1279232406`: @Composable () -> Unit = {
        val product = ProductWithDetails(
            product = ProductEntity(
                productId = 1L,
                productCode = "WIDGET001",
                description = "Premium Widget",
                unitOfMeasure = "EA",
                unitPrice = 1000,
                unitPriceCurrency = "USD",
                hsCode = "99001000"
            )
        )
        val formState = AddToCartFormState(
            listOf(
                UOMQuantityEntry(
                    uom = ProductUomSnapshot(1L, "Each", "EA", true),
                    quantity = 3
                )
            ),
            1000L,
            1000L,
            261L,
            1261L,
            isLoadingUOMs = false
        )
        AddToCartPane(
            product,
            formState = formState,
            onQuantityChanged = { _, _ -> },
            onQuantityIncreased = {},
            onQuantityDecreased = {},
            onAddToCart = {}
        )
    }
    /**
     * Single variant state - one UOM added.
     */
    internal val `lambda$1946202232`: @Composable () -> Unit = {
        val product = ProductWithDetails(
            product = ProductEntity(
                productId = 1L,
                productCode = "WIDGET001",
                description = "Premium Widget",
                unitOfMeasure = "EA",
                unitPrice = 1000,
                unitPriceCurrency = "USD",
                hsCode = "99001000"
            )
        )
        val formState = AddToCartFormState(
            listOf(
                UOMQuantityEntry(
                    uom = ProductUomSnapshot(1L, "Each", "EA", true),
                    quantity = 3
                )
            ),
            1000L,
            2609L,
            391L,
            3000L,
            isLoadingUOMs = false
        )
        AddToCartPane(
            product,
            formState = formState,
            onQuantityChanged = { _, _ -> },
            onQuantityIncreased = {},
            onQuantityDecreased = {},
            onAddToCart = {}
        )
    }
    /**
     * Multi-variant state - multiple UOMs added with different quantities.
     */
    internal val `lambda$1223446270`: @Composable () -> Unit = {
        val product = ProductWithDetails(
            product = ProductEntity(
                productId = 1L,
                productCode = "WIDGET001",
                description = "Premium Widget",
                unitOfMeasure = "EA",
                unitPrice = 1000,
                unitPriceCurrency = "USD",
                hsCode = "99001000"
            )
        )
        val formState = AddToCartFormState(
            listOf(
                UOMQuantityEntry(
                    uom = ProductUomSnapshot(1L, "Box", "BOX", false),
                    quantity = 2
                ),
                UOMQuantityEntry(
                    uom = ProductUomSnapshot(2L, "Each", "EA", true),
                    quantity = 6
                )
            ),
            1000L,
            10435L,
            1565L,
            12000L,
            isLoadingUOMs = false
        )
        AddToCartPane(
            product,
            formState = formState,
            onQuantityChanged = { _, _ -> },
            onQuantityIncreased = {},
            onQuantityDecreased = {},
            onAddToCart = {}
        )
    }
    /**
     * Large order state with many UOMs.
     */
    internal val `lambda$-1791412509`: @Composable () -> Unit = {
        val product = ProductWithDetails(
            product = ProductEntity(
                productId = 1L,
                productCode = "WIDGET001",
                description = "Premium Widget",
                unitOfMeasure = "EA",
                unitPrice = 1000,
                unitPriceCurrency = "USD",
                hsCode = "99001000"
            )
        )
        AddToCartPane(
            product,
            formState = AddToCartFormState(
                listOf(
                    UOMQuantityEntry(
                        uom = ProductUomSnapshot(1L, "Each", "EA", true),
                        quantity = 50
                    ),
                    UOMQuantityEntry(
                        uom = ProductUomSnapshot(2L, "Carton", "CTN", false),
                        quantity = 10
                    ),
                    UOMQuantityEntry(
                        uom = ProductUomSnapshot(3L, "Pallet", "PLT", false),
                        quantity = 5
                    ),
                    UOMQuantityEntry(
                        uom = ProductUomSnapshot(4L, "Truckload", "TRK", false),
                        quantity = 2
                    ),
                    UOMQuantityEntry(
                        uom = ProductUomSnapshot(5L, "Container", "CONT", false),
                        quantity = 1
                    )
                ),
                1000L,
                25000L,
                6521L,
                31521L,
                isLoadingUOMs = false
            ),
            onQuantityChanged = { _, _ -> },
            onQuantityIncreased = {},
            onQuantityDecreased = {},
            onAddToCart = {}
        )
    }
}
