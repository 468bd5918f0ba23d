/*
 * Builds the SQLite open helper from Room's configuration, wrapping AppDatabaseOpenHelper in
 * RoomOpenHelper so the stored schema hash is compared when the file opens. Once open, onOpen
 * hands the connection to Room and starts invalidation tracking for both tables, which query
 * observers depend on to refresh. The DAOs are created lazily, once each, under the instance lock.
 */
package com.dratevan.quotes.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.quotes.db.AppDatabaseOpenHelper;
import app.quotes.db.FavouritesDao;
import app.quotes.db.FavouritesDao_Impl;
import app.quotes.db.RemindersDao;
import app.quotes.db.RemindersDao_Impl;

/**
 * Room's glue for AppDatabase: opens the file through AppDatabaseOpenHelper (schema version 1) and
 * hands out one DAO of each kind.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO, null until its accessor first runs; the same for the reminders one below.
     */
    public FavouritesDao favouritesDao;
    public RemindersDao remindersDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The identity hash is the one AppDatabaseOpenHelper writes into room_master_table.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new AppDatabaseOpenHelper(this, 1),
                "5e3fbfc1fa7ba802668683219ae8c14a", "5e3fbfc1fa7ba802668683219ae8c14a");
        // The factory taken from the configuration opens the file under the configured name, which
        // the builders in this code set to "QuotesDB".
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the tables named here raise change notifications; a table left out would never
        // refresh its observers.
        return new InvalidationTracker(this, "favourites", "reminders");
    }

    @Override
    public void clearAllTables() {
        // Opens the database if it is not yet open; rows go but the tables themselves remain.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        db.execSQL("DELETE FROM `favourites`");
        db.execSQL("DELETE FROM `reminders`");
    }

    /** Called by AppDatabaseOpenHelper each time the file is opened. */
    public void onOpen(SupportSQLiteDatabase db) {
        // The connection must be stored before tracking starts, since Room's queries run through
        // it.
        mDatabase = db;
        // Sets up change tracking on this connection; without it writes to either table raise no
        // invalidation.
        internalInitInvalidationTracker(db);
    }

    @Override
    public synchronized FavouritesDao favouritesDao() {
        // The method is synchronized, so two threads asking at once share one DAO instead of each
        // building its own.
        if (favouritesDao == null) {
            favouritesDao = new FavouritesDao_Impl(this);
        }
        return favouritesDao;
    }

    @Override
    public synchronized RemindersDao remindersDao() {
        if (remindersDao == null) {
            remindersDao = new RemindersDao_Impl(this);
        }
        return remindersDao;
    }
}
