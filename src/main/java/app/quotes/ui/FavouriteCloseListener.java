/*
 * A shared, stateless close handler for the favourites search view.
 */
package app.quotes.ui;

import androidx.appcompat.widget.SearchView;

import com.dratevan.quotes.FavouriteActivity;

public final class FavouriteCloseListener implements SearchView.OnCloseListener {
    public static final FavouriteCloseListener instance = new FavouriteCloseListener();

    private FavouriteCloseListener() {
    }

    @Override
    public final boolean onClose() {
        FavouriteActivity.shouldShowAd();
        // Calls FavouriteActivity.shouldShowAd and drops its result; false lets the SearchView
        // close normally.
        return false;
    }
}
