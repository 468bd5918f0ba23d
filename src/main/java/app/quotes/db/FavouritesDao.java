package app.quotes.db;

import app.data.model.FavoriteQuote;
import app.data.model.TextPair;

import java.util.List;

/**
 * Inserts, deletes and queries of the favourites table; FavouritesDao_Impl runs them.
 */
public interface FavouritesDao {
    void insert(FavoriteQuote favourites);

    void delete(FavoriteQuote favourites);

    List<TextPair> getAllFavourites();

    FavoriteQuote getFavouriteByQuote(String quote);
}
