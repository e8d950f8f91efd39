package com.dortedex.revcoll.utils.helpers.callbacks

/**
 * Generic listener interface for item click events.
 * 
 * This interface provides a type-safe way to handle item click events
 * in RecyclerViews and other collection-based UI components.
 * 
 * Example usage:
 * ```
 * val adapter = MyAdapter { item ->
 *     // Handle the clicked item
 *     handleItemClick(item)
 * }
 * ```
 * 
 * @param T The type of the item being clicked
 */
interface OnItemClickedListener<T> {
    /**
     * Called when an item is clicked.
     * 
     * @param model The item that was clicked
     */
    fun onItemClicked(model: T)
}
