/*
 * Drives the category and author screens: each test starts the activity, reads card names from the
 * laid-out RecyclerView children, submits queries through the SearchView and checks what a tap
 * starts. search() and names() are the shared steps. search() idles the main looper so that the
 * filtered list has rebound before names() reads it. What a tap on a filtered card does is read
 * from the next intent the activity started, with the chosen name carried in an extra.
 */
package com.dratevan.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The category and author grids, their search and the tap that opens quotes. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    /** Submits a query as the user would and lets the list lay out again. */
    static void search(Activity activity, String query) {
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery(query, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names on the cards shown, in grid order. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads only the children the RecyclerView has attached, so on a long list this is the
        // visible prefix, not every item.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.text_view_category_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void categoriesAreSortedSearchedAndOpenTheirQuotes() {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Friendship", "Happiness", "Life", "Love", "Success", "Wisdom"), names(list));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertTrue(list.getChildAt(0).findViewById(R.id.relative_layout).getBackground() instanceof GradientDrawable);

        // The query matches case-insensitively anywhere inside the name, so IFE finds only Life.
        search(activity, "IFE");
        assertEquals(Arrays.asList("Life"), names(list));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The category extra is the lowercased name, Life becoming life, while the author extra
        // below keeps the name as shown on the card.
        assertEquals("life", next.getStringExtra("category"));
    }

    @Test
    public void categorySearchWithoutMatchShowsNoResult() {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // No idle is needed before the search, because search() itself drains the looper after
        // submitting.
        search(activity, "zzz");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // An unmatched query empties the adapter and shows the no-result text, and a later
        // matching query sets that text back to GONE.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_view_no_result).getVisibility());
        search(activity, "love");
        assertEquals(View.GONE, activity.findViewById(R.id.text_view_no_result).getVisibility());
    }

    @Test
    public void authorsAreSortedSearchedAndOpenTheirQuotes() {
        AuthorActvity activity = Robolectric.buildActivity(AuthorActvity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> sorted = Arrays.asList("Abraham lincoln", "Aristotle", "Benjamin franklin", "Confucius",
                "Henry david thoreau", "Lao tzu", "Marcus aurelius", "Mark twain", "Ralph waldo emerson",
                "Seneca", "Socrates", "William shakespeare");
        assertEquals(sorted.size(), list.getAdapter().getItemCount());
        // Twelve authors are more than one screen holds, so the full count is checked on the
        // adapter and only the first getChildCount() sorted names are compared with the attached
        // cards.
        assertEquals(sorted.subList(0, list.getChildCount()), names(list));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        search(activity, "TWAIN");
        assertEquals(Arrays.asList("Mark twain"), names(list));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Mark twain", next.getStringExtra("authorName"));
    }
}
