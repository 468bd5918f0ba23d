/*
 * Exercises MainActivity, with each test starting a fresh app whose Cache preferences, cache
 * folder, clipboard, alarms, notifications and media store are then inspected. show() and start()
 * build the activity with an optional category, authorName or fromSplashScreen extra and lay it
 * out, while page(), texts(), text(), icon(), snackbar() and typeface() read back what is shown.
 * Preferences committed before start() pick the font, colour, size, background, reminder time and
 * start count. Picture saving also depends on the storage permission, the external storage folder
 * and FileProvider's static root cache, which forgetFileProviderRoots() clears first.
 */
package com.dratevan.quotes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.background.QuoteAdapter;
import app.data.model.Quote;

import com.dratevan.quotes.service.ReminderBroadcastReceiver;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** MainActivity's quote pages, their actions and start-up work, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application of the running test, used for system services, assets, resources and the
     * permission grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * This is the preferences file the tests fill before start() and read back afterwards, so
     * values committed here shape what the activity shows.
     */
    static SharedPreferences cache() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Cache", Context.MODE_PRIVATE);
    }

    /** Starts the activity and lays its screen out at 480x800, so a pager builds its pages. */
    static <T extends Activity> T show(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        return activity;
    }

    private MainActivity start(String extra, String value) {
        Intent intent = new Intent(app, MainActivity.class);
        // A null extra starts the default general-quotes screen; otherwise that single string
        // extra is added to the intent.
        return show(MainActivity.class, extra == null ? intent : intent.putExtra(extra, value));
    }

    private static View page(MainActivity main) {
        // Child 0 of the pager is the page showing quotes.get(0), as the tests below check.
        return main.viewPager.getChildAt(0);
    }

    private static List<String> texts(MainActivity main) {
        List<String> texts = new ArrayList<>();
        for (Quote quote : main.quotes) texts.add(quote.text);
        return texts;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int icon(View button) {
        // getCreatedFromResId gives the drawable resource the image was loaded from, so icon swaps
        // can be compared against R.drawable ids.
        return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId();
    }

    /** Text of the Snackbar shown last. */
    static String snackbar(Activity activity) {
        // Advancing the main looper by a second lets the queued work that shows the Snackbar run
        // before its text view is looked up in the decor view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return text(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
    }

    /** The typeface that the CalligraphyTypefaceSpan over the text draws with. */
    static Object typeface(TextView view) {
        // The span over the first character is applied to a fresh paint, which throws if the text
        // is empty or carries no such span.
        TextPaint paint = new TextPaint();
        ((Spanned) view.getText()).getSpans(0, 1, CalligraphyTypefaceSpan.class)[0].updateDrawState(paint);
        return paint.getTypeface();
    }

    /** The alarm first goes off at hour:minute. */
    static void assertAlarmAt(ShadowAlarmManager.ScheduledAlarm alarm, int hour, int minute) {
        Calendar at = Calendar.getInstance();
        // The trigger time is read in the default time zone, the same one the tests use to build
        // reminder times.
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
    }

    /** A time of day already past today (but in the first hour after midnight). */
    static Calendar anHourAgo() {
        Calendar time = Calendar.getInstance();
        // Subtracting an hour keeps the minutes, so at 14:20 this gives 13:20 today, a time the
        // next alarm can only meet tomorrow.
        time.add(Calendar.HOUR_OF_DAY, -1);
        return time;
    }

    /** The alarm first goes off at the next time of day that time shows, within a day from now. */
    static void assertNextAlarmAt(ShadowAlarmManager.ScheduledAlarm alarm, Calendar time) {
        assertAlarmAt(alarm, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        // The bound rules out a trigger already in the past and one pushed more than a day out; at
        // 14:20, an alarm for 13:20 is about 23 hours ahead.
        long fromNow = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(fromNow > 0 && fromNow <= AlarmManager.INTERVAL_DAY);
    }

    /** Taps save without the storage permission, refuses it and sees that said, with nothing saved. */
    static void assertRefusedStoragePermissionIsReported(Activity activity, View save) {
        save.performClick();
        // The click asks for WRITE_EXTERNAL_STORAGE, and the captured request code is fed back
        // with DENIED so that the activity's own result handler runs.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("You have to grant storage permission to save image", snackbar(activity));
        // No Image Saved notification may have been posted after the refusal.
        assertTrue(shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    static void cachePicture(Context context, String name) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), name))) {
            // An 8x8 ARGB bitmap written as PNG is enough for a picture background to be decoded
            // from the cache folder by name.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void pagesShowGeneralQuotesInActiveFontColourSizeAndPicture() throws Exception {
        // The picture named in background must exist in the cache folder, and colorBackground set
        // to false selects it over a colour.
        cachePicture(app, "pic.png");
        cache().edit().putString("activeFont", "DejaVuSerif").putString("textColor", "Red").putInt("textSize", 30)
                .putString("background", "pic.png").putBoolean("colorBackground", false).commit();
        MainActivity main = start(null, null);

        assertEquals(6, main.viewPager.getAdapter().getCount());
        assertTrue(texts(main).contains("Well done is better than well said."));
        View page = page(main);
        TextView quote = page.findViewById(R.id.quote_text_view);
        assertEquals(main.quotes.get(0).text, quote.getText().toString());
        assertEquals(main.quotes.get(0).author, text(page, R.id.author_name));
        // assertSame expects the very Typeface instance that TypefaceUtils.load returns for that
        // asset path.
        assertSame(TypefaceUtils.load(app.getAssets(), "fonts/DejaVuSerif.ttf"), typeface(quote));
        assertEquals(Color.RED, quote.getCurrentTextColor());
        // textSize 30 is taken as sp, so it is compared after conversion to pixels with the test
        // display's metrics, within 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30,
                app.getResources().getDisplayMetrics()), quote.getTextSize(), 0.01);
        assertTrue(page.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void lineWithoutAtGivesQuoteWithEmptyAuthor() {
        MainActivity main = start(null, null);
        // The file line holding this quote has no @ separator, so its author comes out as an empty
        // string rather than null.
        Quote quote = main.quotes.get(texts(main).indexOf("Where there is a will, there is a way."));
        assertEquals("", quote.author);
    }

    @Test
    public void missingCachedPictureFallsBackToGradient() {
        cache().edit().putString("background", "gone.png").putBoolean("colorBackground", false).commit();
        // A background name with no file behind it leaves the page on its gradient.
        assertTrue(page(start(null, null)).getBackground() instanceof GradientDrawable);
    }

    @Test
    public void categoryExtraReadsThatCategoryFile() {
        MainActivity main = start("category", "wisdom");
        // The wisdom file yields five pages and none of the general quotes.
        assertEquals(5, main.viewPager.getAdapter().getCount());
        assertTrue(texts(main).contains("The only true wisdom is in knowing you know nothing."));
        assertFalse(texts(main).contains("Well done is better than well said."));
        assertEquals(main.quotes.get(0).text, text(page(main), R.id.quote_text_view));
    }

    @Test
    public void authorExtraGathersThatAuthorsQuotesFromEveryCategoryOnce() {
        MainActivity main = start("authorName", "Lao Tzu");
        // Comparing as a set and then checking the count of 3 proves that each quote appears once,
        // even though it is gathered from every category.
        assertEquals(new HashSet<>(Arrays.asList("A journey of a thousand miles begins with a single step.",
                "Knowing others is intelligence; knowing yourself is true wisdom.",
                "He who knows that enough is enough will always have enough.")), new HashSet<>(texts(main)));
        assertEquals(3, main.viewPager.getAdapter().getCount());
        assertEquals("- Lao Tzu", text(page(main), R.id.author_name));
    }

    @Test
    public void pageActionsCopyShareFavouriteRemindAndNavigate() {
        MainActivity main = start(null, null);
        View page = page(main);
        Quote quote = main.quotes.get(0);
        QuoteAdapter adapter = (QuoteAdapter) main.viewPager.getAdapter();

        page.findViewById(R.id.image_view_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy and share both send the quote text and its author joined by a newline.
        assertEquals(quote.text + "\n" + quote.author, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", snackbar(main));

        page.findViewById(R.id.image_view_share).performClick();
        // Share goes through a chooser, and the actual share intent is the EXTRA_INTENT inside it.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(quote.text + "\n" + quote.author, share.getStringExtra(Intent.EXTRA_TEXT));

        View favourite = page.findViewById(R.id.image_view_favourites);
        // Favourite and reminder are toggles: the first tap stores the quote with its author and
        // swaps the icon, and the second tap removes it and restores the icon.
        favourite.performClick();
        assertEquals(quote.author, adapter.favorites.getFavouriteByQuote(quote.text).author);
        assertEquals(R.drawable.ic_favorite_red_24dp, icon(favourite));
        favourite.performClick();
        assertNull(adapter.favorites.getFavouriteByQuote(quote.text));
        assertEquals(R.drawable.ic_favorite_border_white_24dp, icon(favourite));

        View reminder = page.findViewById(R.id.image_view_notify);
        reminder.performClick();
        assertEquals(quote.author, adapter.notifications.getReminderByQuote(quote.text).author);
        assertEquals(R.drawable.ic_notifications_active_white_24dp, icon(reminder));
        assertEquals("Notification for quote is active", snackbar(main));
        reminder.performClick();
        assertNull(adapter.notifications.getReminderByQuote(quote.text));
        assertEquals(R.drawable.ic_notifications_off_white_24dp, icon(reminder));

        page.findViewById(R.id.image_view_menu).performClick();
        // getNextStartedActivity takes started intents in order, so each tap's target is read
        // before the next tap.
        assertEquals(MenuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.image_view_category).performClick();
        assertEquals(CategoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedStoragePermissionIsAskedForThenReported() {
        MainActivity main = start(null, null);
        assertRefusedStoragePermissionIsReported(main, page(main).findViewById(R.id.image_view_screenshot));
    }

    /**
     * Each test is a new app on a new external storage folder, but FileProvider keeps the roots it
     * read in an earlier test in a static cache: forget them, as a new process would.
     */
    static void forgetFileProviderRoots() throws Exception {
        // Reflection reaches the private static map and clears it in place; getDeclaredField
        // throws if the field is absent under this name.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    static void assertPng(File file) throws Exception {
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(file)) {
            // Checks the four-byte PNG signature, so the file must be a real PNG rather than any
            // saved bytes.
            assertEquals(4, in.read(head));
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
    }

    static void assertImageSavedNotification(Context context) {
        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification is allowed, so a second notification from the same save also
        // fails the check.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Image Saved", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Share", notification.actions[0].title);
        assertEquals("Delete", notification.actions[1].title);
    }

    @Test
    public void savePictureWritesThroughMediaStoreAndNotifies() throws Exception {
        // The roots are cleared before start() so that the save resolves paths against this test's
        // storage folder.
        forgetFileProviderRoots();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(null, null);
        View page = page(main);
        // The size is read before the tap so that it can be compared with the decoded picture,
        // which must match the page as laid out by show().
        int width = page.getWidth(), height = page.getHeight();
        page.findViewById(R.id.image_view_screenshot).performClick();

        assertEquals("Image Saved", snackbar(main));
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only the first media row is read; a fresh app has no other images, so that row is this
        // save.
        try (Cursor row = app.getContentResolver().query(images, new String[]{MediaStore.MediaColumns._ID}, null, null, null)) {
            assertTrue(row.moveToFirst());
            try (InputStream in = app.getContentResolver().openInputStream(ContentUris.withAppendedId(images, row.getLong(0)))) {
                Bitmap picture = BitmapFactory.decodeStream(in);
                assertEquals(width, picture.getWidth());
                assertEquals(height, picture.getHeight());
            }
        }
        assertImageSavedNotification(app);
    }

    @Test
    public void quoteShorterThanTheNamePrefixIsSavedUnderItsWholeText() throws Exception {
        forgetFileProviderRoots();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(null, null);
        // The action is called directly with a short quote text instead of a tap, and the file
        // name is expected to be built from the whole text followed by an underscore.
        main.onQuoteAction(page(main), "Be kind.", page(main));

        assertEquals("Image Saved", snackbar(main));
        try (Cursor row = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertTrue(row.getString(0).startsWith("Be kind._"));
        }
    }

    @Test
    public void pictureTheStorageCannotTakeIsReportedAsNotSaved() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The host's part: a file stands where the pictures folder should be.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures").createNewFile());
        MainActivity main = start(null, null);
        page(main).findViewById(R.id.image_view_screenshot).performClick();

        // A failed write shows the error Snackbar, leaves the save button visible and posts no
        // notification.
        assertTrue(snackbar(main).startsWith("Unable to Save image"));
        assertEquals(View.VISIBLE, page(main).findViewById(R.id.image_view_screenshot).getVisibility());
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    private MainActivity startFromSplash(int timesOpenedBefore) {
        // timeOpened holds the count of earlier starts, and the fromSplashScreen extra makes this
        // start one that may offer the rate dialog.
        cache().edit().putInt("timeOpened", timesOpenedBefore).commit();
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("fromSplashScreen", true)).setup().get();
    }

    private static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs what the button click queued, such as starting the store page or closing the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateOnSixteenthStartOpensStoreAndIsNotAskedAgain() {
        // Fifteen earlier starts make this the sixteenth start, which shows the dialog.
        MainActivity main = startFromSplash(15);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://details?id=com.dratevan.quotes"), shadowOf(main).getNextStartedActivity().getData());
        // With alreadyRate set to yes, a twentieth start adds no dialog, so the total shown stays
        // at one.
        assertEquals("yes", cache().getString("alreadyRate", ""));

        startFromSplash(20);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rateNoResetsTheStartCountAndLaterJustCloses() {
        startFromSplash(15);
        tap((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        // The negative button sets the start count back to 0, while the neutral button below only
        // closes the dialog: the count then stands at 16, one more than before, and alreadyRate
        // stays empty.
        assertEquals(0, cache().getInt("timeOpened", -1));

        startFromSplash(15);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        assertEquals(16, cache().getInt("timeOpened", -1));
        assertEquals("", cache().getString("alreadyRate", ""));
    }

    @Test
    public void firstStartSetsDailyReminderAlarmOnce() {
        // selRemTime uses the form hh:mm:AM/PM, so 07:30:PM is expected to fire at 19:30 and
        // repeat every INTERVAL_DAY.
        cache().edit().putString("selRemTime", "07:30:PM").commit();
        start(null, null);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertAlarmAt(alarm, 19, 30);
        assertEquals(ReminderBroadcastReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Once firstLaunch is set to yes, a second start schedules no further alarm.
        assertEquals("yes", cache().getString("firstLaunch", ""));

        start(null, null);
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void firstStartAlarmForATimeAlreadyPastGoesOffTomorrow() {
        Calendar past = anHourAgo();
        int hour = past.get(Calendar.HOUR_OF_DAY), minute = past.get(Calendar.MINUTE);
        // Formats the past time in 12-hour form: 13:20 gives 01:20:PM and 09:05 gives 09:05:AM,
        // while hour 0 stays 00 with AM and hour 12 stays 12 with PM.
        cache().edit().putString("selRemTime", String.format("%02d:%02d:%s", hour > 12 ? hour - 12 : hour, minute, hour < 12 ? "AM" : "PM")).commit();
        start(null, null);
        assertNextAlarmAt(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm(), past);
    }

    @Test
    public void quotePagesStartNativeAdLoaderForUsersWhoAreNotPremium() throws Exception {
        QuoteAdapter free = (QuoteAdapter) start(null, null).viewPager.getAdapter();
        // The loader task runs apart from the test thread, and join waits for it so that adLoader
        // has been assigned before it is checked.
        assertNotNull(free.adLoaderTask);
        free.adLoaderTask.join();
        assertNotNull(free.adLoader);
    }
}
