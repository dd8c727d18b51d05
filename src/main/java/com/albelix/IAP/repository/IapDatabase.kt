/*
 * Declares the Room database for the single iap_subscription table and hands out one shared
 * instance.
 */
package com.albelix.IAP.repository

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.billing.model.IapSubscriptionEntity

/**
 * The in-app purchase database (iap_subscription); Room opens it through IapDatabase_Impl.
 */
@Database(entities = [IapSubscriptionEntity::class], version = 1)
abstract class IapDatabase : RoomDatabase() {

    abstract fun iapSubscriptionDao(): IapSubscriptionDao

    companion object {
        @Volatile
        private var instance: IapDatabase? = null

        /**
         * The volatile field lets later calls skip the lock once the database is built, and the
         * second check inside synchronized stops two threads from both building one; the
         * application context keeps the singleton from holding an activity.
         */
        @JvmStatic
        fun getInstance(context: Context): IapDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, IapDatabase::class.java, "iap_database")
                    .build().also { instance = it }
            }
    }
}
