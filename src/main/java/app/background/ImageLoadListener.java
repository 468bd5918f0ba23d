/*
 * Glide callback for one background card's image load. On failure it hides the progress bar and
 * shows the refresh button and a Snackbar on the adapter's root view. On success it shows the
 * name, shows the lock when position is above 9 and c.b.k.s.e is false, and shows the active
 * marker when the stored background equals cacheName, recording that position as the adapter's
 * lastPosition. The card's DownloadClickListener is set here only after a successful load.
 */
package app.background;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener  implements RequestListener<Drawable> {

    public final BackgroundAdapter adapter;
    public final BackgroundAdapter.BackgroundViewHolder holder;
    /**
     * Compared with c.b.k.s.background to decide whether this card gets the active marker.
     */
    public final String cacheName;
    public final int position;

    public ImageLoadListener( BackgroundAdapter adapter,  BackgroundAdapter.BackgroundViewHolder holder, String cacheName, int position){
        this.adapter = adapter;
        this.holder = holder;
        this.cacheName = cacheName;
        this.position = position;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        holder.refreshButton.setVisibility(View.VISIBLE);
        Snackbar.make(adapter.rootView, "Unable to load background, make sure you are connected to the Internet.", Snackbar.LENGTH_LONG)
                .show();
        Log.d("NotLoading", exception.getMessage());
        // Returning false lets Glide go on with its usual failure handling for the target, such as
        // an error placeholder.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        holder.progressBar.setVisibility(View.GONE);
        holder.refreshButton.setVisibility(View.GONE);
        holder.categoryName.setVisibility(View.VISIBLE);
        // Same gate as DownloadClickListener, so the lock shows exactly where a tap opens
        // PurchaseActivity.
        if(!c.b.k.s.e(adapter.context) && position > 9){
            holder.lockIcon.setVisibility(View.VISIBLE);
        }

        if(c.b.k.s.background(adapter.context).equals(cacheName)){
            holder.activeLayout.setVisibility(View.VISIBLE);
            // lastPosition changes only on a match; otherwise it keeps its old value.
            adapter.lastPosition = position;
        }
        holder.cardView.setOnClickListener(new DownloadClickListener(this));
        // False lets Glide set the drawable into the target itself.
        return false;
    }
}
