/*
 * Runs with native graphics so the final drawing has real pixels. The first test follows the
 * splash's own intent into a MainActivity built from that intent, sizes and lays out its window by
 * hand, reads the first pager page and draws the whole window into a bitmap. The second test
 * checks that leaving the splash early cancels its delayed hand-over.
 */
package com.dratevan.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README) and the splash: it shows its titles in their fonts and hands over to MainActivity after
 * 5 s; prints the quote shown and writes a picture of that screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Test
    public void splashOpensMainActivityShowingAQuote() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.app_name), splash.appNameView.getText().toString());
        assertEquals(splash.getString(R.string.keeping_you_motivated), splash.subtitleView.getText().toString());
        // Exactly one CalligraphyTypefaceSpan covers the first character, so the subtitle's font
        // is set as a span in its text.
        assertEquals(1, ((Spanned) splash.subtitleView.getText()).getSpans(0, 1, CalligraphyTypefaceSpan.class).length);
        // Moves the main looper clock on by five seconds so the delayed hand-over runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromSplashScreen", false));
        assertTrue(splash.isFinishing());

        // Built from the splash's intent, so MainActivity sees fromSplashScreen true, as it would
        // on a real start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View screen = main.getWindow().getDecorView();
        // Measured and laid out at the bitmap's 480 by 800 size, so the pager has its first page
        // and the drawing fills the bitmap exactly.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        ViewPager pager = main.findViewById(R.id.view_pager);
        View page = pager.getChildAt(0);
        String quote = ((TextView) page.findViewById(R.id.quote_text_view)).getText().toString();
        String author = ((TextView) page.findViewById(R.id.author_name)).getText().toString();
        assertFalse(quote.isEmpty());
        System.out.println(quote + "\n" + author);

        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void backBeforeTheHandOverOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds later nothing has been started, so back followed by destroy stops the
        // hand-over.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
