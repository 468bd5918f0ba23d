/*
 * Callers reach both tables only through these two accessors, each returning a DAO bound to this
 * database instance.
 */
package com.dratevan.quotes.db;

import androidx.room.RoomDatabase;

import app.quotes.db.FavouritesDao;
import app.quotes.db.RemindersDao;

/**
 * The "QuotesDB" database with the favourites and reminders tables. Room.databaseBuilder builds
 * AppDatabase_Impl.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract FavouritesDao favouritesDao();

    public abstract RemindersDao remindersDao();
}
