/*
 * Builds, checks and drops the SQLite schema of the quotes database. The schema has two tables of
 * the same shape: an autoincrement integer id, then nullable quote and author text. Room calls
 * createAllTables on a new file and onValidateSchema to compare the tables it finds with the shape
 * declared here. It calls dropAllTables before a rebuild, and onOpen hands the open connection to
 * the database object. The shape is written twice, in the CREATE statements and in the validation
 * maps, so a change to one must be copied to the other.
 */
package app.quotes.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dratevan.quotes.db.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabaseOpenHelper extends RoomOpenHelper.Delegate {
    public final AppDatabase_Impl database;

    /**
     * n is passed to the Delegate as the schema version.
     */
    public AppDatabaseOpenHelper( AppDatabase_Impl database, int n) {
        super(n);
        this.database = database;
    }

    @Override
    public void createAllTables(final SupportSQLiteDatabase db) {
        SupportSQLiteDatabase frameworkDb = db;
        // IF NOT EXISTS lets this run on a file that already has the table without failing.
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `favourites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quote` TEXT, `author` TEXT)");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `reminders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quote` TEXT, `author` TEXT)");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single identity row and overwrites any hash
        // stored there before.
        frameworkDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e3fbfc1fa7ba802668683219ae8c14a')");
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> values = new HashMap<String, TableInfo.Column>(3);
        // The Column arguments are name, type, not-null flag, primary key position, default and
        // origin; only id is not null, and it is key column 1.
        values.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        values.put("quote", new TableInfo.Column("quote", "TEXT", false, 0, null, 1));
        values.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> keys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> indices = new HashSet<TableInfo.Index>(0);
        final TableInfo expectedFavourites = new TableInfo("favourites", values, keys, indices);
        final TableInfo existingFavourites = TableInfo.read(db, "favourites");
        // Checking stops at the first mismatch, so a changed favourites table is reported and
        // reminders is never read.
        if (!expectedFavourites.equals(existingFavourites)) {
            return new RoomOpenHelper.ValidationResult(false, "favourites(com.dratevan.quotes.model.Favourites).\n Expected:\n" + expectedFavourites + "\n" + " Found:\n" + existingFavourites);
        }
        final HashMap<String, TableInfo.Column> values2 = new HashMap<String, TableInfo.Column>(3);
        values2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        values2.put("quote", new TableInfo.Column("quote", "TEXT", false, 0, null, 1));
        values2.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> set2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> set3 = new HashSet<TableInfo.Index>(0);
        final TableInfo expectedReminders = new TableInfo("reminders", values2, set2, set3);
        TableInfo existingReminders = TableInfo.read(db, "reminders");
        if (!expectedReminders.equals(existingReminders)) {
            return new RoomOpenHelper.ValidationResult(false, "reminders(com.dratevan.quotes.model.Reminders).\n Expected:\n" + expectedReminders + "\n" + " Found:\n" + existingReminders);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    public void dropAllTables(final SupportSQLiteDatabase db) {
        // room_master_table stays; only the two data tables are dropped.
        db.execSQL("DROP TABLE IF EXISTS `favourites`");
        db.execSQL("DROP TABLE IF EXISTS `reminders`");
    }

    @Override
    public void onCreate(final SupportSQLiteDatabase db) {
        // The tables are made in createAllTables; the database has no creation callbacks.
    }

    @Override
    public void onOpen(final SupportSQLiteDatabase db) {
        // Forwards the opened connection to the database object given to the constructor.
        database.onOpen(db);
    }
}
