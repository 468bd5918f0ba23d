/*
 * Starts the font picker, drains the main looper so its list binds, and checks that there are six
 * cards and that the third card's name is drawn through a Calligraphy typeface span. It then
 * checks that tapping that card saves its font under activeFont in the Cache preferences and moves
 * the active mark from the first card to it.
 */
package com.dratevan.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** One card per name of raw/fonts.txt; a tap stores activeFont and marks that card. */
@RunWith(RobolectricTestRunner.class)
public class FontActivityTest {
    /** Positions of the cards that carry the active mark. */
    static List<Integer> marked(RecyclerView list) {
        // Only attached children are scanned, and each is mapped back through
        // getChildAdapterPosition, so the result holds adapter positions, not child indexes.
        List<Integer> marked = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.layout_active_font).getVisibility() == View.VISIBLE) {
                marked.add(list.getChildAdapterPosition(list.getChildAt(i)));
            }
        }
        return marked;
    }

    @Test
    public void tappingAFontStoresAndMarksIt() {
        FontActivity activity = Robolectric.buildActivity(FontActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(6, list.getAdapter().getItemCount());
        TextView name = list.getChildAt(2).findViewById(R.id.text_view_category_name);
        assertEquals("Motivational Quotes", name.getText().toString());
        // getSpans(0, 1) reads the span over the first character, so an empty name or one without
        // such a span would throw here.
        TextPaint paint = new TextPaint();
        ((Spanned) name.getText()).getSpans(0, 1, CalligraphyTypefaceSpan.class)[0].updateDrawState(paint);
        assertNotNull(paint.getTypeface());
        // With no font stored yet, the first card is the one marked.
        assertEquals(List.of(0), marked(list));

        list.getChildAt(2).performClick();
        // Idling lets the rebinding queued by the click run before the marks are read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DejaVuSansMono", activity.getSharedPreferences("Cache", Context.MODE_PRIVATE).getString("activeFont", null));
        assertEquals(List.of(2), marked(list));
    }
}
