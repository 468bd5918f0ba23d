/*
 * Drives NotificationActivity in Robolectric, opening it each time with one fixed quote and author
 * in its intent and checking what it shows, where back leads and what each action button does. The
 * screen reads its font, text colour and background while it is being created, so these are
 * written to the preferences from MainActivityTest.cache() before the screen is opened. Effects
 * are read back through Robolectric shadows (started activities, clipboard, notifications),
 * through the screen's own DAO fields and through the same preferences. The view, icon and
 * snackbar helpers come from MainActivityTest.
 */
package com.dratevan.quotes;

import static com.dratevan.quotes.MainActivityTest.icon;
import static com.dratevan.quotes.MainActivityTest.snackbar;
import static com.dratevan.quotes.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** NotificationActivity, the screen a quote notification opens, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    private static final String QUOTE = "The unexamined life is not worth living.";
    private static final String AUTHOR = "- Socrates";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a new screen on every call from an explicit intent carrying the extras "quote" and
     * "author"; the tests compare against those two constants.
     */
    private NotificationActivity open() {
        return MainActivityTest.show(NotificationActivity.class, new Intent(app, NotificationActivity.class)
                .putExtra("quote", QUOTE).putExtra("author", AUTHOR));
    }

    @Test
    public void showsQuoteInFontColourAndPictureAndBackOpensMain() throws Exception {
        MainActivityTest.cachePicture(app, "pic.png");
        // commit, not apply, so the values are written before open() runs; colorBackground false
        // makes the screen use the picture named by background, here the one cachePicture has just
        // stored.
        MainActivityTest.cache().edit().putString("activeFont", "DejaVuSansMono").putString("textColor", "Teal")
                .putString("background", "pic.png").putBoolean("colorBackground", false).commit();
        NotificationActivity screen = open();

        TextView quote = screen.findViewById(R.id.quote_text_view);
        assertEquals(QUOTE, quote.getText().toString());
        assertEquals(AUTHOR, text(screen.expandedLayout, R.id.author_name));
        // assertSame passes only because TypefaceUtils.load hands back the same cached Typeface
        // for the same asset path, so the screen must have loaded fonts/ plus the activeFont name
        // plus .ttf.
        assertSame(TypefaceUtils.load(app.getAssets(), "fonts/DejaVuSansMono.ttf"), MainActivityTest.typeface(quote));
        // The stored colour name Teal must become opaque 0xFF008080: alpha FF, red 00, green 80,
        // blue 80.
        assertEquals(0xFF008080, quote.getCurrentTextColor());
        assertTrue(screen.expandedLayout.getBackground() instanceof BitmapDrawable);

        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void missingCachedPictureFallsBackToGradient() {
        // The named picture was never written, so the screen has no file to decode and must fall
        // back to a gradient.
        MainActivityTest.cache().edit().putString("background", "gone.png").putBoolean("colorBackground", false).commit();
        assertTrue(open().expandedLayout.getBackground() instanceof GradientDrawable);
    }

    @Test
    public void copyShareFavouriteAndReminder() {
        NotificationActivity screen = open();
        screen.findViewById(R.id.image_view_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy and share both send the text as quote, newline, author.
        assertEquals(QUOTE + "\n" + AUTHOR, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", snackbar(screen));

        screen.findViewById(R.id.image_view_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside the chooser under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(QUOTE + "\n" + AUTHOR, share.getStringExtra(Intent.EXTRA_TEXT));

        View favourite = screen.findViewById(R.id.image_view_favourites);
        favourite.performClick();
        assertEquals(AUTHOR, screen.favouriteDao.getFavouriteByQuote(QUOTE).author);
        assertEquals(R.drawable.ic_favorite_red_24dp, icon(favourite));
        assertEquals("Added as favourite", snackbar(screen));
        // A second click on the same quote undoes the first: the row is deleted and the border
        // icon comes back.
        favourite.performClick();
        assertNull(screen.favouriteDao.getFavouriteByQuote(QUOTE));
        assertEquals(R.drawable.ic_favorite_border_white_24dp, icon(favourite));

        View reminder = screen.findViewById(R.id.image_view_notify);
        reminder.performClick();
        assertEquals(AUTHOR, screen.notificationDao.getReminderByQuote(QUOTE).author);
        assertEquals(R.drawable.ic_notifications_active_white_24dp, icon(reminder));
        // The reminder toggles the same way, but only the cancel message is checked here.
        reminder.performClick();
        assertNull(screen.notificationDao.getReminderByQuote(QUOTE));
        assertEquals(R.drawable.ic_notifications_off_white_24dp, icon(reminder));
        assertEquals("Notification for quote is cancelled", snackbar(screen));
    }

    @Test
    public void savePictureWritesToQuotesFolderAndNotifies() throws Exception {
        MainActivityTest.forgetFileProviderRoots();
        // Granted up front so the save goes ahead; refusedStoragePermissionIsReported covers the
        // refusal.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NotificationActivity screen = open();
        screen.findViewById(R.id.image_view_screenshot).performClick();

        assertEquals("Image Saved", snackbar(screen));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Motivational Quotes").listFiles();
        assertEquals(1, saved.length);
        // The file name starts with the first nine characters of the quote followed by an
        // underscore.
        assertTrue(saved[0].getName().startsWith("The unexa_"));
        MainActivityTest.assertPng(saved[0]);
        // The saved file's path is kept in the preferences under "uri".
        assertEquals(saved[0].getPath(), MainActivityTest.cache().getString("uri", ""));
        MainActivityTest.assertImageSavedNotification(app);
    }

    @Test
    public void refusedStoragePermissionIsReported() {
        NotificationActivity screen = open();
        MainActivityTest.assertRefusedStoragePermissionIsReported(screen, screen.findViewById(R.id.image_view_screenshot));
    }
}
