/*
 * Holds one Room database of clubs for the whole process. It is built on the first getInstance
 * call from the application context and handed out as the same object after that.
 */
package com.albelix.config.repository

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.club.ClubDao
import club.ClubEntity

/**
 * The clubs database (club_table); Room opens it through ClubDatabase_Impl.
 */
@Database(entities = [ClubEntity::class], version = 1)
abstract class ClubDatabase : RoomDatabase() {

    abstract fun clubDao(): ClubDao

    companion object {
        /**
         * Volatile, and checked again inside the lock, so threads racing on first use all end up
         * with the one database built by whichever thread entered first.
         */
        @Volatile
        private var instance: ClubDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): ClubDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, ClubDatabase::class.java, "club_database")
                    .build().also { instance = it }
            }
    }
}
