package app.quotes.db;

/**
 * Declares no methods, so inserts, deletes and queries are reachable only through
 * FavouritesDao_Impl.
 */
public interface FavouritesDao {
}
