/*
 * Passes a click on a favourite card to the adapter's listener with the pair stored at its
 * position.
 */
package app.background;

import android.view.View;

public class FavouriteClickListener implements View.OnClickListener {

    public final FavouriteAdapter adapter;
    public final int position;

    public FavouriteClickListener(final FavouriteAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // Read at click time, so a listener set after binding still receives clicks.
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(this.position, view, this.adapter.favourites.get(this.position).first, this.adapter.favourites.get(this.position).second);
        }
    }
}
