/*
 * Click handler holding a FavouriteActivity; onClick takes no action, so views it is set on react
 * to nothing.
 */
package app.quotes.ui;

import android.view.View;

import com.dratevan.quotes.FavouriteActivity;

public class FavouriteClickListener implements View.OnClickListener {
    public final FavouriteActivity activity;

    @Override
    public void onClick(View view) {
    }

    public FavouriteClickListener(FavouriteActivity activity) {
        this.activity = activity;
    }
}
