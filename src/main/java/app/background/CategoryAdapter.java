/*
 * Shows category names as cards, each with a gradient background chosen at random on every bind,
 * so a row's colors change whenever it is rebound. A click on a card goes to
 * CategoryClickListener, which opens MainActivity for that category.
 */
package app.background;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.util.StringHelper;

import com.dratevan.quotes.R;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class CategoryAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The list passed to the constructor replaces the empty one at once, so the adapter works on
     * the caller's list.
     */
    public List<String> categories;

    public CategoryAdapter(final List<String> categories) {
        this.categories = new ArrayList<>();
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        categoryViewHolder.categoryName.setText(categories.get(n));
        // nextInt(1, 11) returns 1 to 10, because the upper bound is excluded.
        final String concatWithInt = StringHelper.concatWithInt("gradient_", ThreadLocalRandom.current().nextInt(1, 11));
        // If no drawable with that name exists, getIdentifier returns 0 and getDrawable throws
        // Resources.NotFoundException.
        final GradientDrawable gradientDrawable = (GradientDrawable) this.context.getDrawable(this.context.getResources().getIdentifier(concatWithInt, "drawable", this.context.getPackageName()));
        gradientDrawable.setCornerRadius(0.0f);
        categoryViewHolder.relativeLayout.setBackground(gradientDrawable);
        // The position is fixed when the item is bound and is read again when the click happens.
        categoryViewHolder.cardView.setOnClickListener((View.OnClickListener) new CategoryClickListener(this, n));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // The context is saved here so that onBindViewHolder and CategoryClickListener can use it.
        this.context = viewGroup.getContext();
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_item, viewGroup, false);
        return new CategoryViewHolder(inflate);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;
        public MaterialCardView cardView;
        public ImageView lockIcon;
        public RelativeLayout relativeLayout;

        public CategoryViewHolder(final View view) {
            super(view);
            this.categoryName = view.findViewById(R.id.text_view_category_name);
            this.relativeLayout = view.findViewById(R.id.relative_layout);
            this.cardView = view.findViewById(R.id.card_view);
            this.lockIcon = view.findViewById(R.id.image_view_lock);
        }
    }
}
