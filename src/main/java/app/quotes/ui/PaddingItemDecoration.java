/*
 * Gives every RecyclerView item the same inset on all four sides, in pixels resolved once at
 * construction.
 */
package app.quotes.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PaddingItemDecoration extends RecyclerView.ItemDecoration {
    public int padding;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        lp.getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);
        // Same padding on every side of each item
        outRect.set(this.padding, this.padding, this.padding, this.padding);
    }

    public PaddingItemDecoration(Context context, int spaceDp) {
        // spaceDp is a dimension resource id; an 8dp resource at density 2.0 yields 16 px, so two
        // neighbours end up 32 px apart.
        this.padding = context.getResources().getDimensionPixelSize(spaceDp);
    }
}
