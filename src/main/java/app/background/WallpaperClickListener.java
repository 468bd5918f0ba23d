package app.background;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import d.c.a.b_2;
import d.c.a.n.a_2;
import d.c.a.r.d_2;

/**
 * Tap on a background card: reloads imageUrls[position] into the card, then fits the
 * purchase-aware tap handler.
 */
public class WallpaperClickListener implements View.OnClickListener {

     public final BackgroundAdapter adapter;
     public final BackgroundAdapter.BackgroundViewHolder holder;
     public final int position;
     /**
      * Compared to the stored value to mark the row active.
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
        // Spinner on and retry off until a load callback answers.
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.refreshButton.setVisibility(View.GONE);

        d.c.a.j_2 requestManager = b_2.b(adapter.context);
        String url = adapter.imageUrls[position];
        d.c.a.i_2 request = new d.c.a.i_2(requestManager.b, requestManager, Drawable.class, requestManager.c);
        request.G = url;
        request.J = true;
        request.a(new WallpaperItemHolder());
        request.a(holder.backgroundImage);
    }

    // Load callback for the tapped background; the purchase listener reaches the outer listener through it
    public class WallpaperItemHolder implements d_2 {

        public final WallpaperClickListener outer = WallpaperClickListener.this;

        @Override
        public boolean a(d.c.a.n.n.r exception, Object model, d.c.a.r.h.h_2 target, boolean isFirstResource) {
            holder.progressBar.setVisibility(View.GONE);
            holder.refreshButton.setVisibility(View.VISIBLE);
            Snackbar.make(adapter.rootView, "Unable to load background, make sure you are connected to the Internet.", Snackbar.LENGTH_LONG)
                    .f();
            Log.d("NotLoading", exception.getMessage());
            return false;
        }

        @Override
        public boolean a(Object resource, Object model, d.c.a.r.h.h_2 target, a_2 dataSource, boolean isFirstResource) {
            Drawable drawable = (Drawable) resource;
            holder.progressBar.setVisibility(View.GONE);
            holder.refreshButton.setVisibility(View.GONE);
            holder.categoryName.setVisibility(View.VISIBLE);
            // Same gate as PurchaseClickListener, so the lock shows exactly where a tap opens
            // PurchaseActivity.
            if(!c.b.k.s.e(adapter.context) && position > 9){
                holder.lockIcon.setVisibility(View.VISIBLE);
            }

            // Marks the active row and records its index in lastPosition.
            if(c.b.k.s.b(adapter.context).equals(fontName)){
                holder.activeLayout.setVisibility(View.VISIBLE);
                adapter.lastPosition = position;
            }
            // Replaces this click handler, so later taps go through the purchase gate instead of
            // reloading.
            holder.cardView.setOnClickListener(new PurchaseClickListener(WallpaperItemHolder.this));
            return false;
        }
    }
}
