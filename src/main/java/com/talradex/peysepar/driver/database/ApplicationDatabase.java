/*
 * Keeps one Room database, trip-database, in the static INSTANCE. It is built on the first
 * getInstance call and shared afterwards, and it declares its GPS and event DAOs.
 */
package com.talradex.peysepar.driver.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class ApplicationDatabase extends RoomDatabase {
    public static com.talradex.peysepar.driver.database.ApplicationDatabase INSTANCE;

    public static com.talradex.peysepar.driver.database.ApplicationDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            // The application context keeps the static from holding an activity. A version change
            // that has no migration wipes the tables.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), ApplicationDatabase.class, "trip-database")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }

    public abstract DaoGps daoGps();
    public abstract DaoEvent daoEvent();

}
