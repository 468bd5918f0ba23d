/*
 * Shows a list of author names as cards, each on one of ten randomly picked gradient drawables,
 * and gives each card a click listener holding its position. The context is captured in
 * onCreateViewHolder, so onBindViewHolder and AuthorClickListener depend on a holder having been
 * created first.
 */
package app.background;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratevan.quotes.R;
import com.google.android.material.card.MaterialCardView;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class AuthorAdapter extends RecyclerView.Adapter {

    /**
     * Set from the parent in onCreateViewHolder and null until then; AuthorClickListener reads it
     * to start activities.
     */
    public Context context;
    public List<String> authors;

    public AuthorAdapter(List<String> authors){
        this.authors = authors;
    }

    public static class AuthorViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public RelativeLayout backgroundLayout;
        public MaterialCardView cardView;

        public AuthorViewHolder(View v){
            super(v);
            nameView = v.findViewById(R.id.text_view_category_name);
            backgroundLayout = v.findViewById(R.id.relative_layout);
            cardView = v.findViewById(R.id.card_view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_author_item, viewGroup,false);
        RecyclerView.ViewHolder authorViewHolder = new AuthorViewHolder(v);
        return authorViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        AuthorViewHolder holder = (AuthorViewHolder)recyclerViewHolder;
        holder.nameView.setText(authors.get(i));

        // The upper bound of nextInt is exclusive, so ranNum runs from 1 to 10, e.g. 7 gives
        // "gradient_7". The drawable is looked up by name, so a rebind may show a different
        // gradient.
        int ranNum = ThreadLocalRandom.current().nextInt(1, 11);
        String resourceName = "gradient_" + ranNum;
        int resourceId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
        holder.backgroundLayout.setBackground(context.getDrawable(resourceId));

        // A new listener captures position i at bind time.
        holder.cardView.setOnClickListener(new AuthorClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return authors.size();
    }
}
