package com.dortedex.revcoll.utils.helpers

import android.graphics.Bitmap
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap

/**
 * QR code bitmap cache using soft references
 * 
 * Memory strategy:
 * - Max 10 bitmaps cached
 * - Soft references allow GC to reclaim under memory pressure
 * - An entry is evicted when cache limit reached
 */
object QRCodeCache {
    private const val MAX_CACHE_SIZE = 10
    
    // Thread-safe cache storage with SoftReference for automatic GC
    private val cache = ConcurrentHashMap<String, SoftReference<Bitmap>>()
    
    // Instrumentation metrics
    private var cacheHits = 0
    private var cacheMisses = 0
    
    /**
     * Get a cached bitmap or null if not found
     */
    fun get(url: String): Bitmap? {
        val key = getCacheKey(url)
        val bitmapRef = cache[key]
        val bitmap = bitmapRef?.get()
        
        return if (bitmap != null) {
            cacheHits++
            bitmap
        } else {
            if (bitmapRef != null) {
                // Reference was GC'd, remove from cache
                cache.remove(key)
            }
            cacheMisses++
            null
        }
    }
    
    /**
     * Put a bitmap into the cache
     * Automatically evicts an entry if cache is full
     */
    fun put(url: String, bitmap: Bitmap) {
        val key = getCacheKey(url)
        
        // Enforce max cache size
        if (cache.size >= MAX_CACHE_SIZE && !cache.containsKey(key)) {
            evictOldest()
        }
        
        cache[key] = SoftReference(bitmap)
    }
    
    /**
     * Clear all cached bitmaps
     */
    fun clear() {
        cache.clear()
        resetMetrics()
    }
    
    /**
     * Remove a specific URL from the cache
     */
    fun remove(url: String) {
        val key = getCacheKey(url)
        cache.remove(key)
    }
    
    /**
     * Get cache statistics for monitoring
     */
    fun getStats(): Map<String, Any> {
        val total = cacheHits + cacheMisses
        val hitRate = if (total > 0) (cacheHits.toDouble() / total * 100) else 0.0
        
        return mapOf(
            "size" to cache.size,
            "max_size" to MAX_CACHE_SIZE,
            "hits" to cacheHits,
            "misses" to cacheMisses,
            "hit_rate" to String.format("%.2f%%", hitRate)
        )
    }
    
    /**
     * Generate cache key from URL
     */
    private fun getCacheKey(url: String): String {
        // Full URL as key so distinct URLs never share an entry
        return url
    }
    
    /**
     * Evict the first entry in the map's iteration order
     */
    private fun evictOldest() {
        val firstKey = cache.keys.firstOrNull()
        if (firstKey != null) {
            cache.remove(firstKey)
        }
    }
    
    /**
     * Reset metrics counters
     */
    private fun resetMetrics() {
        cacheHits = 0
        cacheMisses = 0
    }
    
    /**
     * Check if a URL is cached
     */
    fun contains(url: String): Boolean {
        return get(url) != null
    }
    
    /**
     * Get current cache size after dropping entries whose bitmaps were collected
     */
    fun size(): Int {
        cache.entries.removeIf { it.value.get() == null }
        return cache.size
    }
}
