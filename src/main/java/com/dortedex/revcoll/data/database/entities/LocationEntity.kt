/*
 * Holds one latitude and longitude pair per transaction: transaction_id is both the primary key
 * and a cascading foreign key to transactions, so deleting a transaction deletes its location.
 */
package com.dortedex.revcoll.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "locations",
    foreignKeys = [ForeignKey(
        TransactionEntity::class,
        parentColumns = ["transaction_id"],
        childColumns = ["transaction_id"],
        onDelete = ForeignKey.CASCADE
    )
    ]
)
data class LocationEntity(
    @PrimaryKey
    @ColumnInfo(name = "transaction_id")
    val transactionId: Long,
    val latitude: Double,
    val longitude: Double
)
