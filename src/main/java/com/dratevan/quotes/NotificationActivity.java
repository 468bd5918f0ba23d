/*
 * Shows one quote full screen, taken from the "quote" and "author" intent extras. Its font, text
 * colour and background are chosen from values returned by s. A Room database opened in onCreate
 * and closed in onDestroy backs two toggles, favourite and reminder, each matched by the exact
 * quote text; copy and share send the quote and author as plain text. The screenshot icon calls
 * saveScreenshot, which first requests storage permission and is repeated from
 * onRequestPermissionsResult using arguments kept in fields. After a PNG is saved,
 * showScreenshotNotification posts a notification for it. Pressing back opens MainActivity.
 */
package com.dratevan.quotes;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.room.Room;

import app.quotes.db.FavouritesDao;
import app.quotes.db.RemindersDao;
import app.data.model.FavoriteQuote;
import app.data.model.NotificationQuote;

import androidx.appcompat.app.AppCompatActivity;
import c.b.k.s;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dratevan.quotes.db.AppDatabase;
import com.dratevan.quotes.service.DeleteBroadcastReceiver;
import com.dratevan.quotes.service.ShareBroadcastReceiver;
import com.google.android.material.snackbar.Snackbar;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.concurrent.ThreadLocalRandom;

public class NotificationActivity extends AppCompatActivity {
    /**
     * Assigned near the end of onCreate. The screenshot listener reads it only when clicked, and
     * by then it is set.
     */
    public RelativeLayout expandedLayout;
    public AppDatabase database;
    public FavouritesDao favouriteDao;
    public RemindersDao notificationDao;
    /**
     * Read from the intent extras. The quote is the lookup key for both tables, and the two values
     * are what copy, share and new rows use.
     */
    public String quote, author;
    /**
     * Stays white unless the switch in onCreate matches a name, and it must stay a #-prefixed hex
     * that Color.parseColor accepts.
     */
    public String textColorHex = "#FFFFFF";
    /**
     * These fields and screenshotQuote keep saveScreenshot's arguments across a permission
     * request, so onRequestPermissionsResult can repeat the call.
     */
    public View screenshotView, snackbarView;
    public String screenshotQuote;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Lets the layout draw under the status bar, which is then made transparent so the
        // background reaches the top edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        /*init room database*/
        androidx.room.RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "QuotesDB");
        // Every DAO call in this class runs on the main thread, both in onCreate and in the click
        // listeners, and Room throws IllegalStateException for that unless this is set.
        databaseBuilder.allowMainThreadQueries(); // allow queries on the main thread
        database = (AppDatabase) databaseBuilder.build();
        // Both DAOs use this one database instance, which onDestroy closes.
        favouriteDao = database.favouritesDao();
        notificationDao = database.remindersDao();

        /*get quote for checking whether user has set this quote as a favourite earlier*/
        quote = getIntent().getStringExtra("quote");
        author = getIntent().getStringExtra("author");

        // Names are matched case-sensitively, and any other value leaves the default white. A null
        // from s.textColor throws here, as a switch on a null String does.
        switch (s.textColor(this)) {
            case "Maroon":
                textColorHex = "#800000";
                break;
            case "Sliver":
                textColorHex = "#C0C0C0";
                break;
            case "Gray":
                textColorHex = "#808080";
                break;
            case "Yellow":
                textColorHex = "#FFFF00";
                break;
            case "Aqua":
                textColorHex = "#00FFFF";
                break;
            case "White":
                textColorHex = "#FFFFFF";
                break;
            case "Black":
                textColorHex = "#000000";
                break;
            case "Blue":
                textColorHex = "#0000FF";
                break;
            case "Red":
                textColorHex = "#FF0000";
                break;
            case "Green":
                textColorHex = "#008000";
                break;
            case "Teal":
                textColorHex = "#008080";
                break;
        }

        /*text views and image views*/
        TextView authorName = (TextView) findViewById(R.id.author_name);
        TextView quoteTextView = (TextView) findViewById(R.id.quote_text_view);
        final ImageView menuImageView = (ImageView) findViewById(R.id.image_view_menu);
        final ImageView categoryImageView = (ImageView) findViewById(R.id.image_view_category);
        final ImageView shareImageView = (ImageView) findViewById(R.id.image_view_share);
        final ImageView favouriteImageView = (ImageView) findViewById(R.id.image_view_favourites);
        final ImageView copyImageView = (ImageView) findViewById(R.id.image_view_copy);
        final ImageView notifyImageView = (ImageView) findViewById(R.id.image_view_notify);
        final ImageView screenshotImageView = (ImageView) findViewById(R.id.image_view_screenshot);

        menuImageView.setVisibility(View.GONE);
        categoryImageView.setVisibility(View.GONE);

        /*spannable strings for author and quote text*/
        //create a spannable string
        SpannableStringBuilder quoteText = new SpannableStringBuilder();
        //add text in the spannable string at the end. currently the spannable string is empty
        quoteText.append(quote);
        //apply typeface to span entire text in spanable string
        quoteText.setSpan(
                new CalligraphyTypefaceSpan(
                        TypefaceUtils.load(
                                this.getAssets(), "fonts/" + s.activeFont(this) + ".ttf")),
                0,
                quoteText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //create a spannable string
        SpannableStringBuilder authorText = new SpannableStringBuilder();
        //add text in the spannable string at the end. currently the spannable string is empty
        authorText.append(author);
        //apply typeface to span entire text in spanable string
        authorText.setSpan(
                new CalligraphyTypefaceSpan(
                        TypefaceUtils.load(
                                this.getAssets(), "fonts/" + s.activeFont(this) + ".ttf")),
                0,
                authorText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //finally set spannable string in text view
        quoteTextView.setText(quoteText, TextView.BufferType.SPANNABLE);
        // Both texts carry a typeface span over their full length, loaded from a path built from
        // s.activeFont; a value of Lato, for example, gives fonts/Lato.ttf.
        authorName.setText(authorText, TextView.BufferType.SPANNABLE);

        //try getting quote with entire text
        FavoriteQuote quoteFavourite = favouriteDao.getFavouriteByQuote(quote);

        /*check for favourite*/
        if (quoteFavourite != null) {
            // The initial icon shows whether a favourite row with exactly this text already
            // exists.
            favouriteImageView.setImageResource(R.drawable.ic_favorite_red_24dp);
        } else {
            favouriteImageView.setImageResource(R.drawable.ic_favorite_border_white_24dp);
        }

        /*check for reminder*/
        NotificationQuote notificationQuote = notificationDao.getReminderByQuote(quote);
        // The reminder icon is set the same way, by an exact-text lookup in the reminders table.
        if (notificationQuote != null) {
            notifyImageView.setImageResource(R.drawable.ic_notifications_active_white_24dp);
        } else {
            notifyImageView.setImageResource(R.drawable.ic_notifications_off_white_24dp);
        }

        /*copy layout */
        copyImageView.setOnClickListener(view -> {
            // The quote and author are joined by one newline, the same format the share action
            // sends.
            String clipString = quote + "\n" + author;
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("label", clipString);
            clipboardManager.setPrimaryClip(clipData);
            Snackbar.make(view, "Copied", Snackbar.LENGTH_SHORT).show();
        });

        /*share layout*/
        shareImageView.setOnClickListener(view -> {
            String shareString = quote + "\n" + author;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Text Recognized");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);
            // A chooser is shown every time, so the user picks the app that receives the text.
            startActivity(Intent.createChooser(shareIntent, "Share..."));
        });

        /*favourite layout*/
        favouriteImageView.setOnClickListener(view -> {
            // The database is queried again on each click rather than reusing the onCreate lookup,
            // so repeated taps alternate correctly between removing and adding.
            FavoriteQuote quoteFavouriteCheck = favouriteDao.getFavouriteByQuote(quote);
            if (quoteFavouriteCheck != null) {
                FavoriteQuote quoteFavourite1 = favouriteDao.getFavouriteByQuote(quote);
                //delete it as favourite
                favouriteDao.delete(quoteFavourite1);
                favouriteImageView.setImageResource(R.drawable.ic_favorite_border_white_24dp);
                Snackbar.make(view, "Removed as favourite", Snackbar.LENGTH_SHORT).show();
            } else {
                // Rows are matched by text alone, so the author stored here plays no part in later
                // lookups.
                FavoriteQuote newFavourite = new FavoriteQuote();
                newFavourite.author = author;
                newFavourite.text = quote;
                favouriteDao.insert(newFavourite);
                Snackbar.make(view, "Added as favourite", Snackbar.LENGTH_SHORT).show();
                favouriteImageView.setImageResource(R.drawable.ic_favorite_red_24dp);
            }
        });

        /*notify layout*/
        notifyImageView.setOnClickListener(view -> {
            // Toggles a reminder row the same way as favourites: it deletes the row when one
            // exists for this text, otherwise inserts one, then updates the icon and shows a
            // snackbar.
            NotificationQuote notification = notificationDao.getReminderByQuote(quote);
            if (notification != null) {
                NotificationQuote notification1 = notificationDao.getReminderByQuote(quote);
                //delete it as reminder
                notificationDao.delete(notification1);
                notifyImageView.setImageResource(R.drawable.ic_notifications_off_white_24dp);
                Snackbar.make(view, "Notification for quote is cancelled", Snackbar.LENGTH_SHORT).show();
            } else {
                NotificationQuote notification1 = new NotificationQuote();
                notification1.author = author;
                notification1.text = quote;
                notificationDao.insert(notification1);
                Snackbar.make(view, "Notification for quote is active", Snackbar.LENGTH_SHORT).show();
                notifyImageView.setImageResource(R.drawable.ic_notifications_active_white_24dp);
            }
        });

        screenshotImageView.setOnClickListener(view -> {
            // The whole expanded layout is what gets captured, and the tapped icon only anchors
            // the snackbar.
            saveScreenshot(expandedLayout, quote, view);
        });


        /*use required text color for quote text and author name*/
        quoteTextView = (TextView) findViewById(R.id.quote_text_view);
        authorName = (TextView) findViewById(R.id.author_name);

        // The colour is applied after the spans. parseColor takes the hex chosen by the switch,
        // for example #800000 for Maroon.
        authorName.setTextColor(Color.parseColor(textColorHex));
        quoteTextView.setTextColor(Color.parseColor(textColorHex));


        /*set image based background  if gradient is not applied */
        expandedLayout = (RelativeLayout) findViewById(R.id.expanded_layout);
        Drawable background = null;

        // When s.background is "empty" or s.colorBackground is true, a random gradient is used.
        // Otherwise s.background is taken as a file name under the cache directory.
        if (s.background(this).equals("empty") || s.colorBackground(this)) {
            // nextInt(1, 11) excludes 11, so the name is gradient_1 through gradient_10, resolved
            // by name at run time. A name with no matching drawable gives id 0, and getDrawable
            // then throws.
            String drawableName = "gradient_" + ThreadLocalRandom.current().nextInt(1, 11);
            GradientDrawable drawable = (GradientDrawable) getDrawable(
                    getResources().getIdentifier(drawableName, "drawable", getPackageName()));
            // Only this branch flattens the corners; the fallback below keeps the drawable's own
            // radius.
            drawable.setCornerRadius(0); //remove corner radius
            background = drawable;
        } else {
            // The value from s.background is used as a file name relative to getCacheDir().
            File pictureFile = new File(getCacheDir(), s.background(this));
            if (pictureFile.exists()) {
                // Create a drawable from the image file
                background = Drawable.createFromPath(pictureFile.getAbsolutePath());
            } else {
                // When that file no longer exists, a random gradient is picked as above.
                String drawableName = "gradient_" + ThreadLocalRandom.current().nextInt(1, 11);
                GradientDrawable drawable = (GradientDrawable) getDrawable(
                        getResources().getIdentifier(drawableName, "drawable", getPackageName()));
                background = drawable;
            }
        }
        // If createFromPath cannot decode the file, background is null and the layout is left with
        // no background.
        expandedLayout.setBackground(background);
    }


    /**
     * Posts a notification for the saved image, using id as its notification id. Tapping it opens
     * the file in a viewer, and its Share and Delete actions broadcast the file's URI and the id
     * to their receivers. Any exception is only logged, and no notification appears.
     */
    public final void showScreenshotNotification(File imageFile, int id) {
        try {

            // Channels exist from API 26. Creating one whose id already exists does not add a
            // second, so calling this on every save does not pile up channels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("Screenshot Notification", " Screenshot", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("Notification channel for saved images");
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }

            // The authority must match a FileProvider declared for the app. Otherwise
            // getUriForFile throws IllegalArgumentException, the catch logs it, and nothing is
            // posted.
            Uri outputFileUri = FileProvider.getUriForFile(
                    this, "com.dratevan.quotes.provider", imageFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);

            String type = "*/*";
            String extension = MimeTypeMap.getFileExtensionFromUrl(outputFileUri.toString());
            if (MimeTypeMap.getSingleton().hasExtension(extension)) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            intent.setDataAndType(outputFileUri, type);
            // Lets the viewing app read the content URI without holding storage permission itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, 0);

            Uri path = FileProvider.getUriForFile(
                    this, "com.dratevan.quotes.provider", imageFile);

            Intent shareIntent = new Intent(this, ShareBroadcastReceiver.class);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setData(path);
            shareIntent.putExtra("id", id);

            // Request codes 101 and 102 keep the share and delete PendingIntents apart, and
            // because the data URI differs per file, intents for different screenshots stay
            // distinct too.
            PendingIntent intent1 =
                    PendingIntent.getBroadcast(this, 101, shareIntent, 0);

            Intent deleteIntent = new Intent(this, DeleteBroadcastReceiver.class);
            deleteIntent.setAction(Intent.ACTION_DELETE);
            deleteIntent.setData(path);
            deleteIntent.putExtra("id", id);

            PendingIntent intent2 =
                    PendingIntent.getBroadcast(this, 102, deleteIntent, 0);


            // decodeFile returns null if the file cannot be decoded. The full-size bitmap serves
            // as both the large icon and the expanded picture.
            Bitmap responseimage = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Screenshot Notification");
            builder.setSmallIcon(R.drawable.ic_stat_notification_icon);
            builder.setContentTitle("Image Saved");
            builder.setContentText("Tap to view image");
            builder.setLargeIcon(responseimage);
            NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
            pictureStyle.bigPicture(responseimage); //expanded picture
            // Clearing the large icon in the expanded view keeps it from repeating next to the big
            // picture.
            pictureStyle.bigLargeIcon((Bitmap) null);
            builder.setStyle(pictureStyle);
            builder.setPriority(0); //default priority
            builder.setContentIntent(pendingIntent); //opens the image on tap
            builder.setAutoCancel(true);
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            builder.addAction(R.drawable.ic_share_black_24dp, "Share", intent1);
            builder.addAction(R.drawable.ic_delete_black_24dp, "Delete", intent2);


            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            // Posting with an id that is already showing replaces that notification instead of
            // adding one.
            notificationManager.notify(id, builder.build());
        } catch (Exception e) {
            Log.d("TAG", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Captures view into a PNG in a Motivational Quotes folder on external storage, then posts a
     * notification and shows a snackbar on snackbarView. Without WRITE_EXTERNAL_STORAGE it only
     * asks for permission, and the capture happens when onRequestPermissionsResult calls back with
     * the stored arguments.
     */
    public final void saveScreenshot(View view, String quote, View snackbarView) {
        // Stored before the permission check, so a retry after the dialog uses the same view,
        // quote and anchor.
        screenshotView = view;
        NotificationActivity.this.snackbarView = snackbarView;
        screenshotQuote = quote;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 1200 is the request code that onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1200);
        } else {
            Calendar mCalendar = Calendar.getInstance();
            // The 24-hour timestamp goes into the file name, with colons replaced further down.
            String date = String.valueOf(DateFormat.format("yyyy-MM-dd_HH:mm:ss",
                    mCalendar.getTime()));

            // The id uses a 12-hour clock: 15:04:05 formats as 03:04:05, becomes 030405 and parses
            // to 30405. Ids therefore stay below 130000, and two saves at the same 12-hour time
            // share an id.
            String id = String.valueOf(DateFormat.format("hh:mm:ss", mCalendar.getTime()));
            id = id.replace(":", "");
            try {
                // The action icons are hidden before the capture so they do not appear in the
                // saved image.
                view.findViewById(R.id.image_view_screenshot).setVisibility(View.GONE);
                view.findViewById(R.id.image_view_favourites).setVisibility(View.GONE);
                view.findViewById(R.id.image_view_share).setVisibility(View.GONE);
                view.findViewById(R.id.image_view_copy).setVisibility(View.GONE);
                view.findViewById(R.id.image_view_notify).setVisibility(View.GONE);

                // createBitmap copies the drawing cache, so the image survives turning the cache
                // off on the next line.
                view.setDrawingCacheEnabled(true);
                Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
                view.setDrawingCacheEnabled(false);


                // The folder is created if missing. The mkdirs result is not checked, so a failure
                // surfaces when the file is opened below and is caught.
                String mPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Motivational Quotes";
                File file = new File(mPath);

                if (!file.exists()) {
                    file.mkdirs();
                }

                // The name is at most the first 9 characters of the quote plus the timestamp with
                // colons turned into dashes, as in "Believe i_yyyy-MM-dd_HH-mm-ss.png". A shorter
                // quote is used whole, and a null quote throws here and ends in the catch block.
                File file1 = new File(mPath, quote.substring(0, Math.min(9, quote.length())) +
                        "_" + date.replace(":", "-") + ".png");
                // try-with-resources closes the stream even if compress throws. PNG is lossless,
                // so the quality value 100 has no effect on the output.
                try (FileOutputStream outputStream = new FileOutputStream(file1)) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                }

                // Asks the media scanner to index the new file so that gallery apps can list it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file1)));

                s.a(this, "uri", file1.getPath());
                // show a notification for the saved image
                showScreenshotNotification(file1, Integer.parseInt(id));

                // The icons come back only after the file, scan and notification steps have all
                // finished.
                view.findViewById(R.id.image_view_screenshot).setVisibility(View.VISIBLE);
                view.findViewById(R.id.image_view_favourites).setVisibility(View.VISIBLE);
                view.findViewById(R.id.image_view_share).setVisibility(View.VISIBLE);
                view.findViewById(R.id.image_view_copy).setVisibility(View.VISIBLE);
                view.findViewById(R.id.image_view_notify).setVisibility(View.VISIBLE);

                Snackbar.make(snackbarView, "Image Saved", Snackbar.LENGTH_SHORT).show();
            } catch (Throwable e) {
                // Any failure, including Errors such as running out of memory, lands here. The
                // icons are restored, menu and category staying hidden on this screen, and the
                // message is shown in the snackbar.
                view.findViewById(R.id.image_view_menu).setVisibility(View.GONE);
                view.findViewById(R.id.image_view_category).setVisibility(View.GONE);
                view.findViewById(R.id.image_view_screenshot).setVisibility(View.VISIBLE);
                view.findViewById(R.id.image_view_favourites).setVisibility(View.VISIBLE);
                view.findViewById(R.id.image_view_share).setVisibility(View.VISIBLE);
                view.findViewById(R.id.image_view_copy).setVisibility(View.VISIBLE);
                view.findViewById(R.id.image_view_notify).setVisibility(View.VISIBLE);

                Snackbar.make(snackbarView, "Unable to Save image " + e.getMessage(), Snackbar.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Closes the database opened in onCreate, which both DAOs depend on.
        database.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, MainActivity is started, so leaving this screen lands
        // there whatever opened it.
        startActivity(new Intent(NotificationActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request issued by saveScreenshot, code 1200, is handled here.
        if (requestCode == 1200) {
            // grantResults is empty when the request was interrupted, and that case is treated as
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveScreenshot(screenshotView, screenshotQuote, snackbarView);
            } else {
                // A duration of 0 is Snackbar.LENGTH_LONG, so this message stays up longer than
                // the short ones elsewhere.
                Snackbar.make(snackbarView, "You have to grant storage permission to save image", 0).show();
            }
        }
    }
}
