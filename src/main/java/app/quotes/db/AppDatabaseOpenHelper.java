package app.quotes.db;

import c.s.i_2;

import com.dratevan.quotes.db.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates and checks the favourites and reminders tables. Both tables share the same three-column
 * layout of id, quote and author.
 */
public class AppDatabaseOpenHelper extends i_2.a_2 {
    public final AppDatabase_Impl database;

    public AppDatabaseOpenHelper( AppDatabase_Impl database, int n) {
        super(n);
        this.database = database;
    }

    @Override
    public void a(final c.u.a.b_2 db) {
        c.u.a.f.a_2 frameworkDb = (c.u.a.f.a_2) db;
        // IF NOT EXISTS lets this run against a file that already holds the tables without
        // failing.
        frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `favourites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quote` TEXT, `author` TEXT)");
        frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `reminders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quote` TEXT, `author` TEXT)");
        frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // id is the primary key, so OR REPLACE keeps a single row at id 42 however often this
        // runs.
        frameworkDb.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e3fbfc1fa7ba802668683219ae8c14a')");
    }

    @Override
    public i_2.b_2 b(final c.u.a.b_2 db) {
        // These column entries must stay in step with the CREATE TABLE text above, or the equals
        // check below reports a mismatch.
        final HashMap<String, c.s.n.c_2.a_2> values = new HashMap<String, c.s.n.c_2.a_2>(3);
        values.put("id", new c.s.n.c_2.a_2("id", "INTEGER", true, 1, null, 1));
        values.put("quote", new c.s.n.c_2.a_2("quote", "TEXT", false, 0, null, 1));
        values.put("author", new c.s.n.c_2.a_2("author", "TEXT", false, 0, null, 1));
        // No foreign keys or indices are declared, so both sets stay empty. Adding either to the
        // schema means adding it here too.
        final HashSet<c.s.n.c_2.b_2> keys = new HashSet<c.s.n.c_2.b_2>(0);
        final HashSet<c.s.n.c_2.d_2> indices = new HashSet<c.s.n.c_2.d_2>(0);
        final c.s.n.c_2 expectedFavourites = new c.s.n.c_2("favourites", values, keys, indices);
        final c.s.n.c_2 existingFavourites = c.s.n.c_2.a(db, "favourites");
        // Favourites is checked first, so a mismatch there is returned before reminders is looked
        // at.
        if (!expectedFavourites.equals(existingFavourites)) {
            return new i_2.b_2(false, "favourites(com.dratevan.quotes.model.Favourites).\n Expected:\n" + expectedFavourites + "\n" + " Found:\n" + existingFavourites);
        }
        final HashMap<String, c.s.n.c_2.a_2> values2 = new HashMap<String, c.s.n.c_2.a_2>(3);
        values2.put("id", new c.s.n.c_2.a_2("id", "INTEGER", true, 1, null, 1));
        values2.put("quote", new c.s.n.c_2.a_2("quote", "TEXT", false, 0, null, 1));
        values2.put("author", new c.s.n.c_2.a_2("author", "TEXT", false, 0, null, 1));
        final HashSet<c.s.n.c_2.b_2> set2 = new HashSet<c.s.n.c_2.b_2>(0);
        final HashSet<c.s.n.c_2.d_2> set3 = new HashSet<c.s.n.c_2.d_2>(0);
        final c.s.n.c_2 expectedReminders = new c.s.n.c_2("reminders", values2, set2, set3);
        c.s.n.c_2 existingReminders = c.s.n.c_2.a(db, "reminders");
        if (!expectedReminders.equals(existingReminders)) {
            return new i_2.b_2(false, "reminders(com.dratevan.quotes.model.Reminders).\n Expected:\n" + expectedReminders + "\n" + " Found:\n" + existingReminders);
        }
        return new i_2.b_2(true, null);
    }
}
