package app.background;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import d.c.a.n.a_2;
import d.c.a.r.d_2;

/**
 * Load callbacks for a background thumbnail; both callbacks return false.
 */
public class ImageLoadListener  implements d_2 {

    public final BackgroundAdapter adapter;
    public final BackgroundAdapter.BackgroundViewHolder holder;
    public final String cacheName;
    public final int position;

    public ImageLoadListener( BackgroundAdapter adapter,  BackgroundAdapter.BackgroundViewHolder holder, String cacheName, int position){
        this.adapter = adapter;
        this.holder = holder;
        this.cacheName = cacheName;
        this.position = position;
    }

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

        // Marks this row active and records it in lastPosition when the stored value equals its
        // cache name.
        if(c.b.k.s.b(adapter.context).equals(cacheName)){
            holder.activeLayout.setVisibility(View.VISIBLE);
            adapter.lastPosition = position;
        }
        holder.cardView.setOnClickListener(new DownloadClickListener(this));
        return false;
    }
}
