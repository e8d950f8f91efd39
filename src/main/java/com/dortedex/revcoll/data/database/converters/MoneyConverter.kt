package com.dortedex.revcoll.data.database.converters

import androidx.room.TypeConverter
import com.dortedex.revcoll.domain.models.Money

/**
 * Room TypeConverter for Money value object.
 * Converts between Money (domain) and Long (database) for Money storage in Room.
 *
 * Money.cents (Long) is stored directly as a database column.
 * This converter handles null values.
 */
class MoneyConverter {
    /**
     * Convert Money to Long (cents for storage).
     * Stores the cents value directly from the Money object.
     */
    @TypeConverter
    fun fromMoney(money: Money?): Long? {
        // A null Money is stored as a null column, not zero.
        return money?.cents
    }

    /**
     * Convert Long (cents from storage) to Money.
     * Reconstructs Money object with default USD currency.
     *
     * Note: Currency information is lost in this conversion.
     * The default "USD" is applied.
     */
    @TypeConverter
    fun toMoney(cents: Long?): Money? {
        return cents?.let {
            // Every stored amount reads back as USD with the same cents, whatever currency it was
            // written with.
            Money.fromCents(it, "USD")
        }
    }
}
