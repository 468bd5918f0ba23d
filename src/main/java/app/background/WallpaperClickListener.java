/*
 * On tap, shows the card's progress bar and loads the card's image URL into its ImageView with
 * Glide. The inner WallpaperItemHolder reacts like ImageLoadListener. On failure it shows the
 * refresh button and a Snackbar. On success it shows the name, the lock past position 9 when
 * c.b.k.s.e is false, and the active marker when the stored background equals fontName, then
 * installs a PurchaseClickListener that reaches back to this listener through outer.
 */
package app.background;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class WallpaperClickListener implements View.OnClickListener {

     public final BackgroundAdapter adapter;
     public final BackgroundAdapter.BackgroundViewHolder holder;
     public final int position;
     /**
      * Compared with c.b.k.s.background to decide whether this card gets the active marker and
      * becomes lastPosition.
      */
     public final String fontName;

    public WallpaperClickListener(BackgroundAdapter adapter, BackgroundAdapter.BackgroundViewHolder holder, int position, String fontName){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.fontName = fontName;
    }


    @Override
    public void onClick(View view) {
        // The spinner takes the refresh button's place until one of the callbacks below hides it.
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.refreshButton.setVisibility(View.GONE);

        RequestManager requestManager = Glide.with(adapter.context);
        // Glide would restart an equal earlier request of this card with that request's listener.
        requestManager.clear(holder.backgroundImage);
        String url = adapter.imageUrls[position];
        RequestBuilder<Drawable> request = requestManager.load(url);
        // A new inner listener is made on each tap and bound to this listener's adapter, holder
        // and position.
        request.listener(new WallpaperItemHolder());
        request.into(holder.backgroundImage);
    }

    // Load callback for the tapped background; the purchase listener reaches the outer listener through it
    public class WallpaperItemHolder implements RequestListener<Drawable> {

        /**
         * Exposes the enclosing listener so PurchaseClickListener can read its adapter and
         * position.
         */
        public final WallpaperClickListener outer = WallpaperClickListener.this;

        @Override
        public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
            holder.progressBar.setVisibility(View.GONE);
            holder.refreshButton.setVisibility(View.VISIBLE);
            Snackbar.make(adapter.rootView, "Unable to load background, make sure you are connected to the Internet.", Snackbar.LENGTH_LONG)
                    .show();
            Log.d("NotLoading", exception.getMessage());
            // False leaves the rest of the failure handling to Glide.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            Drawable drawable = (Drawable) resource;
            holder.progressBar.setVisibility(View.GONE);
            holder.refreshButton.setVisibility(View.GONE);
            holder.categoryName.setVisibility(View.VISIBLE);
            // Position 10 and up gets the lock only when c.b.k.s.e returns false, the same check
            // PurchaseClickListener uses.
            if(!c.b.k.s.e(adapter.context) && position > 9){
                holder.lockIcon.setVisibility(View.VISIBLE);
            }

            if(c.b.k.s.background(adapter.context).equals(fontName)){
                holder.activeLayout.setVisibility(View.VISIBLE);
                adapter.lastPosition = position;
            }
            // The tap handler is replaced only after a successful load, so until then a tap on the
            // card reloads it.
            holder.cardView.setOnClickListener(new PurchaseClickListener(WallpaperItemHolder.this));
            return false;
        }
    }
}
