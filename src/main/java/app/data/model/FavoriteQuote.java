/*
 * Favourite quote record; QuoteAdapter matches entries by text, not by quoteId.
 */
package app.data.model;

public class FavoriteQuote {

    public int quoteId;
    public String text;
    public String author;

}
