/*
 * Opens MainActivity with the clicked category's name, in lower case, as the "category" extra,
 * then plays a push-left transition.
 */
package app.background;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dratevan.quotes.MainActivity;
import com.dratevan.quotes.R;

import java.util.List;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final int position;

    public CategoryClickListener(final CategoryAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.adapter.context, MainActivity.class);
        final List<String> list = this.adapter.categories;
        final int position = this.position;
        // Both parts are lowercased, so the extra is the whole name in lower case, for example
        // "Love" becomes "love". An empty name throws at substring.
        intent.putExtra("category", list.get(position).substring(0, 1).toLowerCase() + this.adapter.categories.get(this.position).substring(1).toLowerCase());
        intent.setFlags(268468224);
        // The adapter's context must be an Activity, or the cast on the next line throws
        // ClassCastException.
        this.adapter.context.startActivity(intent);
        ((Activity) this.adapter.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
