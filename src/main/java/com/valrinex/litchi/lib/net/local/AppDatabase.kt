/*
 * A lazily created singleton SQLiteOpenHelper on "litchi.db" at version 1. getInstance builds it
 * once, and both onCreate and onUpgrade are empty.
 */
package com.valrinex.litchi.lib.net.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's local database (one per process). It has no tables yet: nothing reads or writes it.
 */
class AppDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "litchi.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        /**
         * Volatile, together with the second null check inside synchronized, makes concurrent
         * first calls share one instance.
         */
        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // Using applicationContext keeps the singleton from holding an Activity.
                instance ?: AppDatabase(context.applicationContext).also { instance = it }
            }
    }
}
