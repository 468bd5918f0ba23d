/*
 * Lists favourite TextPairs as cards that show each pair's first value on a gradient background,
 * chosen at random from ten drawables on every bind. Clicks go to FavouriteClickListener, which
 * passes the position, the clicked view and both values of the pair to the listener field. If
 * listener is left null, clicks do nothing.
 */
package app.background;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.TextPair;

import app.support.util.StringHelper;

import com.dratevan.quotes.R;
import com.google.android.material.card.MaterialCardView;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class FavouriteAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<TextPair> favourites;
    /**
     * Set by the caller, and nothing in this class assigns it. FavouriteClickListener checks it
     * for null on each click.
     */
    public OnFavouriteClickListener listener;

    public FavouriteAdapter(final List<TextPair> favourites) {
        this.favourites = favourites;
    }

    @Override
    public int getItemCount() {
        return this.favourites.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        final FavouriteViewHolder favouriteViewHolder = (FavouriteViewHolder) viewHolder;
        favouriteViewHolder.categoryName.setText((CharSequence) this.favourites.get(n).first);
        // The number is from 1 to 10, so each bind picks one of ten drawable names with the
        // "gradient_" prefix.
        final String concatWithInt = StringHelper.concatWithInt("gradient_", ThreadLocalRandom.current().nextInt(1, 11));
        // A name with no matching resource resolves to id 0, and getDrawable then throws
        // Resources.NotFoundException.
        final GradientDrawable gradientDrawable = (GradientDrawable) this.context.getDrawable(this.context.getResources().getIdentifier(concatWithInt, "drawable", this.context.getPackageName()));
        gradientDrawable.setCornerRadius(0.0f);
        favouriteViewHolder.relativeLayout.setBackground(gradientDrawable);
        // The position is saved at bind time. The click reads the list at that index, so the list
        // must still hold that entry.
        favouriteViewHolder.cardView.setOnClickListener((View.OnClickListener) new FavouriteClickListener(this, n));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // Saved here because onBindViewHolder uses it to look up the drawables.
        this.context = viewGroup.getContext();
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerler_view_item_favourite, viewGroup, false);
        return new FavouriteViewHolder(inflate);
    }

    /**
     * Receives the row position, the clicked view and the first and second values of the TextPair
     * at that position.
     */
    public interface OnFavouriteClickListener {
        void onItemClick(final int position, final View view, final String first, final String second);
    }

    public static class FavouriteViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;
        public RelativeLayout relativeLayout;
        public MaterialCardView cardView;

        public FavouriteViewHolder(final View view) {
            super(view);
            this.categoryName = view.findViewById(R.id.text_view_category_name);
            this.relativeLayout = view.findViewById(R.id.relative_layout);
            this.cardView = view.findViewById(R.id.card_view);
        }
    }
}
