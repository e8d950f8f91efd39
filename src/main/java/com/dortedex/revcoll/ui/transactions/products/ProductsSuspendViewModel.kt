/*
 * Exposes product lists and a sync action to the UI as StateFlows. A search query held in a
 * MutableStateFlow picks which DAO flow supplies the products. A shift id picks the line items
 * from which the most often sold products are ranked. flatMapLatest drops the previous DAO flow
 * whenever the query or shift id changes, and stateIn caches the latest list, stopping upstream
 * collection five seconds after the last subscriber leaves. frequentProducts emits an empty list
 * until setCurrentShiftId receives a non-null id, while productCount is collected eagerly from
 * construction.
 */
package com.dortedex.revcoll.ui.transactions.products

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.modern.dao.ProductRelationshipDao
import com.dortedex.revcoll.data.database.modern.entities.ProductWithDetails
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ProductSuspendRepository
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.ProductModel
import com.dortedex.revcoll.infrastructure.DataStoreManager

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ProductsSuspendViewModel @Inject constructor(
    private val productRelationshipDao: ProductRelationshipDao,
    private val productRepository: ProductSuspendRepository,
    private val inventorySyncRepository: InventorySyncRepository,
    private val dataStoreManager: DataStoreManager,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    private val _searchQuery = MutableStateFlow<String?>(null)

    private val _shiftId = MutableStateFlow<Long?>(null)

    private val _isSyncing = MutableStateFlow(false)

    private val _syncResult = MutableStateFlow<SyncResult?>(null)

    /**
     * A null or blank query, such as "  ", falls back to the full product list rather than an
     * empty search.
     */
    val searchResults: StateFlow<List<ProductWithDetails>> = _searchQuery.flatMapLatest { query ->
        if (!query.isNullOrBlank()) {
            productRelationshipDao.searchProductsWithDetailsFlow(query)
        } else {
            productRelationshipDao.getAllProductsWithDetailsFlow()
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The stored unit price is in cents. A null price becomes Money.zero() instead of being left
     * absent.
     */
    val searchResultsAsModels: StateFlow<List<ProductModel>> = searchResults
        .map { list ->
            list.map { productWithDetails ->
                ProductModel(
                    productId = productWithDetails.product.productId,
                    productCode = productWithDetails.productCode,
                    description = productWithDetails.productDescription,
                    unitOfMeasure = productWithDetails.uomAbbreviations,
                    unitPrice = productWithDetails.product.unitPrice?.let { Money.fromCents(it) } ?: Money.zero(),
                    hsCode = productWithDetails.hsCode,
                    taxCount = productWithDetails.taxCount
                )
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Each new emission of the shift's line items recomputes the ranking. A null shift id yields a
     * single empty list.
     */
    val frequentProducts: StateFlow<List<ProductModel>> = _shiftId.flatMapLatest { id ->
        if (id != null) {
            productRelationshipDao.getLineItemsForShiftFlow(id)
        } else {
            kotlinx.coroutines.flow.flowOf(emptyList())
        }
    }.map { lineItems ->
        topSellingProducts(lineItems)
    }.map { detailsList ->
        detailsList.map { productWithDetails ->
            ProductModel(
                productId = productWithDetails.product.productId,
                productCode = productWithDetails.productCode,
                description = productWithDetails.productDescription,
                unitOfMeasure = productWithDetails.uomAbbreviations,
                unitPrice = productWithDetails.product.unitPrice?.let { Money.fromCents(it) } ?: Money.zero(),
                hsCode = productWithDetails.hsCode,
                taxCount = productWithDetails.taxCount
            )
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val productCount: StateFlow<Int> = productRepository.getProductCountFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    val isSyncing: StateFlow<Boolean> = _isSyncing

    val syncResult: StateFlow<SyncResult?> = _syncResult

    fun setCurrentShiftId(shiftId: Long?) {
        _shiftId.value = shiftId
    }

    /**
     * Ranks by the number of line items per product id, not by quantity, with ties going to the
     * lower id. For example, line items for products 7, 3, 7, 3 and 9 give counts 7→2, 3→2 and
     * 9→1, which orders the ids as 3, 7, 9 before the list is cut to the limit.
     */
    private suspend fun topSellingProducts(lineItems: List<LineItemEntity>): List<ProductWithDetails> {
        if (lineItems.isEmpty()) return emptyList()

        val topProductIds = lineItems
            .groupingBy { it.productSnapshot.productId }
            .eachCount()
            .entries
            .sortedWith(compareByDescending<Map.Entry<Long, Int>> { it.value }.thenBy { it.key })
            .take(FREQUENT_ITEMS_LIMIT)
            .map { it.key }

        // Fetches the details in a single batched lookup. Keying the results by id frees the
        // ranking from whatever order the DAO returns.
        val productsById = productRelationshipDao
            .getProductsWithDetailsByIds(topProductIds)
            .associateBy { it.product.productId }

        // Restores the ranked order. Any id the DAO returned no details for is silently dropped,
        // so the list can be shorter than the limit.
        return topProductIds.mapNotNull { productsById[it] }
    }

    fun setSearchQuery(query: String?) {
        _searchQuery.value = query
    }

    fun clearSearch() {
        _searchQuery.value = null
    }

    fun syncProducts() {
        // Runs the user lookup and the inventory sync on the injected dispatcher, and updates the
        // state flows from there.
        viewModelScope.launch(ioDispatcher) {
            _isSyncing.value = true
            // Clears the previous outcome so observers don't show a stale success or error while
            // the new sync runs.
            _syncResult.value = null

            val userId = dataStoreManager.getLoggedInUserId()
            val result = inventorySyncRepository.syncInventory(userId)

            // A failed Result becomes Error with the exception's message, or "Unknown error" when
            // the message is null. Any successful Result becomes Success.
            result.exceptionOrNull()?.let { error ->
                _syncResult.value = SyncResult.Error(error.message ?: "Unknown error")
            } ?: run {
                _syncResult.value = SyncResult.Success
            }

            _isSyncing.value = false
        }
    }

    /**
     * Triggers the same sync path, so it shares the same isSyncing and syncResult state.
     */
    fun refreshProducts() {
        syncProducts()
    }

    fun clearSyncResult() {
        _syncResult.value = null
    }

    // LiveData views of the search results
    fun searchResultsLiveData(): LiveData<List<ProductModel>> = searchResultsAsModels.asLiveData()
    fun searchResultsWithDetailsLiveData(): LiveData<List<ProductWithDetails>> = searchResults.asLiveData()

    companion object {
        // Upper bound on how many products frequentProducts can emit.
        private const val FREQUENT_ITEMS_LIMIT = 6
    }
}
