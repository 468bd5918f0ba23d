/*
 * Opens MainActivity for the tapped author, passing the name from the adapter's list under the
 * "authorName" extra, then plays a left-push transition. The adapter's context must be an Activity
 * for the cast to work.
 */
package app.background;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dratevan.quotes.MainActivity;
import com.dratevan.quotes.R;

public class AuthorClickListener implements View.OnClickListener {

    public final AuthorAdapter adapter;
    public final int position;

    public AuthorClickListener(AuthorAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, MainActivity.class);
        intent.putExtra("authorName", adapter.authors.get(position));
        adapter.context.startActivity(intent);
        ((Activity)adapter.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
