package com.dortedex.revcoll.di

import android.app.Application
import androidx.room.Room
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.data.database.DatabaseMigrations
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Dagger module providing Room database and DAO dependencies.
 */
@Module
class DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(application: Application): ApplicationDatabase {
        // The file name fixes where the data lives on disk; changing it opens a new, empty
        // database. Registered migrations run first, and the destructive fallback wipes stored
        // data only when no migration path exists.
        return Room.databaseBuilder(
            application,
            ApplicationDatabase::class.java,
            "revcoll_database"
        )
            .addMigrations(*DatabaseMigrations.ALL_MIGRATIONS)
            // Destructive fallback so a schema bump without a registered
            // migration rebuilds the database instead of crashing.
            .fallbackToDestructiveMigration()
            .build()
    }
}
