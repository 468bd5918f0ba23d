package app.quotes.db;

/**
 * Declares no methods, so inserts, deletes and queries are reachable only through
 * RemindersDao_Impl.
 */
public interface RemindersDao {
}
