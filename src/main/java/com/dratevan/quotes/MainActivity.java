package com.dratevan.quotes;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import c.b.k.s;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dratevan.quotes.service.DeleteBroadcastReceiver;
import com.dratevan.quotes.service.ReminderBroadcastReceiver;
import com.dratevan.quotes.service.ShareBroadcastReceiver;
import com.google.android.material.snackbar.Snackbar;

import app.quotes.ui.BillingUpdateListener;
import app.quotes.ui.RateAppClickListener;
import app.quotes.ui.RatingDismissListener;
import app.background.QuoteAdapter;
import app.data.model.Quote;

import d.a.a.a.c_2;
import d.a.a.a.i_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Shows shuffled quotes one at a time in a ViewPager. Quotes are loaded from asset files by
 * category or by author. The activity saves a quote screenshot as an image with a notification and
 * sets a daily reminder on first launch.
 */
public class MainActivity extends AppCompatActivity implements QuoteAdapter.ItemActionListener, i_2 {

    /**
     * notificationChannelId is the id of the notification channel used for saved image notifications
     */
    public static String notificationChannelId = "Screenshot Notification";
    /**
     * quotes is used to get list of quotes for selected category or author
     */
    public ArrayList<Quote> quotes = new ArrayList<>();
    /**
     * viewPager is used to display quotes one by one
     */
    public ViewPager viewPager;
    public RecyclerView recyclerView;
    /**
     * category is used to get quotes from the quote file as per quote category
     */
    public String category = "general";
    public RelativeLayout relativeLayout;
    /**
     * View variables are used in requestPermissionCallBack to re-trigger quote save method
     */
    public View screenshotView;
    public View snackbarView;
    /**
     * quotetext variable is used in requestPermissionCallBack to re-trigger quote save method.
     */
    public String quoteText;
    public c_2 billingClient;
    public d.a.a.a.b_2 billingListener;

    /**
     * Posts an "Image Saved" notification that shows the screenshot and has Share and Delete
     * actions. On API 29+ the MediaStore uri is used, and below that a FileProvider uri for f. Any
     * exception is logged and no notification is posted.
     */
    public final void showSavedImageNotification(File f, int id, Bitmap screenshot, Uri uri) {
        try {

            // Create Notification Channel as per the requirement of API>=26
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                CharSequence name = " Screenshot";

                String description = "Notification channel for saved images";

                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                // Creating a channel that already exists does not fail. Only its name and
                // description can change after the first creation.
                NotificationChannel channel = new NotificationChannel(notificationChannelId, name, importance);
                channel.setDescription(description);

                // Register the channel with the system; you can't change the importance or other notification behaviors after this

                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);

            }
            // Intent to open image file in any application
            Uri imageUri = FileProvider.getUriForFile(this, "com.dratevan.quotes.provider", f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imageUri = uri;  // In case of API>=29, get Quote image uri from MediaStore
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String extension = MimeTypeMap.getFileExtensionFromUrl(imageUri.toString());
            String mimeType = mimeTypeMap.hasExtension(extension)
                    ? mimeTypeMap.getMimeTypeFromExtension(extension) : "*/*";
            intent.setDataAndType(imageUri, mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

            Uri uri2 = FileProvider.getUriForFile(this, "com.dratevan.quotes.provider", f);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri2 = uri;
            }

            // Code part of share Saved Image Action Button
            Intent broadcastShareIntent = new Intent(this, ShareBroadcastReceiver.class);
            broadcastShareIntent.setAction(Intent.ACTION_SEND);   // To perform share action
            broadcastShareIntent.setData(uri2);   // Pass the image file uri to the receiver class as intent Data.
            broadcastShareIntent.putExtra("id", id);    // Pass the notification id as intent extra data

            // PendingIntents are told apart by request code, action, data and component, but never
            // by extras. If an earlier PendingIntent matches, flags 0 reuse it with its old "id"
            // extra.
            int requestId = 101;    // Request Id for pending intent to be passed

            PendingIntent actionIntentShare =
                    PendingIntent.getBroadcast(this, requestId, broadcastShareIntent, 0);


            // Code part of Delete Saved Image Action Button
            Intent broadcastDeleteIntent = new Intent(this, DeleteBroadcastReceiver.class);
            broadcastDeleteIntent.setAction(Intent.ACTION_DELETE);
            broadcastDeleteIntent.setData(uri2);
            broadcastDeleteIntent.putExtra("id", id);

            int requestId2 = 102;

            PendingIntent actionIntentDelete =
                    PendingIntent.getBroadcast(this, requestId2, broadcastDeleteIntent, 0);

            Bitmap largeIconSaved = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_stat_notification_icon);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, notificationChannelId);
            notificationBuilder.setSmallIcon(R.drawable.ic_stat_notification_icon);  // Set Notification icon
            notificationBuilder.setContentTitle("Image Saved");
            notificationBuilder.setContentText("Tap to view image");
            notificationBuilder.setLargeIcon(screenshot);
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(screenshot);
            bigPictureStyle.bigLargeIcon(largeIconSaved);
            notificationBuilder.setStyle(bigPictureStyle);
            notificationBuilder.setPriority(0);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            notificationBuilder.addAction(R.drawable.ic_share_black_24dp, "Share", actionIntentShare);   // Add share notification action
            notificationBuilder.addAction(R.drawable.ic_delete_black_24dp, "Delete", actionIntentDelete);   // Add delete notification action

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

            // Issue the notification.
            notificationManager.notify(id, notificationBuilder.build());
        } catch (Exception e) {
            Log.d("TAG", String.valueOf(e.getMessage()));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * These cases set dark mode, follow-system mode or light mode as saved in the preferences.
         */
        if (s.nightMode(this)) {
            AppCompatDelegate.setDefaultNightMode(2);     // Dark Mode Set
        } else if (s.nightModeAuto(this)) {
            AppCompatDelegate.setDefaultNightMode(-1);    // Follow System Mode Set
        } else {
            AppCompatDelegate.setDefaultNightMode(1);       // Light Mode Set

            /*
             * This code set dark icon on linght Mode, But doesn't work on API 21 and 22.
             * Hence,restricted for versions above 22
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // Lay the content out behind a transparent status bar, keeping the light status bar flag.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Color 0 is ARGB 0x00000000, which makes the status bar fully transparent so the layout
        // shows through behind it.
        getWindow().setStatusBarColor(0);
        setContentView(R.layout.activity_main);

        /**
         * Quotes are to be either loaded based on their category or their author, as passed in the intent extras.
         */
        String categoryName = getIntent().getStringExtra("category"); // Returns the category name, if any
        /**
         * This parameter returns the author name, if any.
         * If quotes are loaded from category, then this authorName returns null.
         */
        String authorName = getIntent().getStringExtra("authorName");

        boolean fromFragment = getIntent().getBooleanExtra("fromSplashScreen", false);

        if (categoryName != null) {
            category = categoryName;
        }

        recyclerView = findViewById(R.id.recycler_view);
        viewPager = findViewById(R.id.view_pager);


        // BufferReader and InputStreamReader is used to read quote file
        InputStream is = null;

        BufferedReader reader = null;

        if (authorName == null) {

            try {

                // InputStream is used to read Quote Data
                is = getAssets().open("raw/" + category + ".txt");

                reader = new BufferedReader(
                        new InputStreamReader(is));

                String quoteAuthor; // String to store quote author

                int separatorIndex; // Integer value used to extract author and quote text


                // Each line is one quote, split at its first '@'. "abc@def" gives text "abc" and
                // author "def". A line without '@' becomes a quote with author "", and an empty
                // line becomes a quote with empty text.
                while ((quoteAuthor = reader.readLine()) != null) {   // Returns true if there is quote data available

                    if (quoteAuthor.contains("@")) {  // Return true if the quote data contains @ symbol
                        separatorIndex = quoteAuthor.indexOf("@");  // Returns the index of @ value
                        Quote newQuote = new Quote();
                        newQuote.text = quoteAuthor.substring(0, separatorIndex);  // From quote text...
                        newQuote.author = quoteAuthor.substring(separatorIndex + 1); // to array before @ value is extracted for quote text and after @ is extracted as author name and added to quotes array.

                        quotes.add(newQuote);
                    } else {
                        // If there is no author, the quote is entirely added to quotes text and author is represented as empty

                        Quote newQuote = new Quote();
                        newQuote.text = quoteAuthor;
                        newQuote.author = "";

                        quotes.add(newQuote);
                    }

                }

            } catch (IOException e) {

            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {

                    }
                }
            }

        } else {

            ArrayList<String> authors = new ArrayList<>();
            ArrayList<Quote> quotes2 = new ArrayList<>();

            try {

                is = getAssets().open("raw/categories.txt");

                reader = new BufferedReader(
                        new InputStreamReader(is));

                String categoryFile;

                // Each line of categories.txt names an asset file raw/<line>.txt, which is scanned
                // below for the author's quotes.
                while ((categoryFile = reader.readLine()) != null) {

                    authors.add(categoryFile);

                }

            } catch (IOException e) {
                Log.d("TAG", e.getMessage());
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {

                    }
                }
            }

            for (int i = 0; i < authors.size(); i++) {

                try {

                    // InputStream is used to read Quote Data
                    is = getAssets().open("raw/" + authors.get(i) + ".txt");

                    reader = new BufferedReader(
                            new InputStreamReader(is));

                    String quoteAuthor; // String to store quote author

                    int separatorIndex = 1; // Integer value used to extract author and quote text


                    while ((quoteAuthor = reader.readLine()) != null) {   // Returns true if there is quote data available

                        if (quoteAuthor.contains("@")) {  // Return true if the quote data contains @ symbol
                            separatorIndex = quoteAuthor.indexOf("@");  // Returns the index of @ value
                            // The name compared starts three characters after '@', so the two
                            // characters that follow '@' are ignored when matching, while the
                            // stored author at 360 keeps them. For "abc@xyName", "Name" is
                            // compared and "xyName" is stored. Every line that contains '@' needs
                            // at least two characters after it.
                            String name = quoteAuthor.substring(separatorIndex + 3);
                            // Author names match case-insensitively.
                            if (authorName.toLowerCase().equals(name.toLowerCase())) {
                                Quote newQuote = new Quote();
                                // Quotes are de-duplicated across all category files by exact text
                                // only. A quote already collected is skipped through continue, so
                                // only its first occurrence is kept.
                                if (quotes2.size() != 0) {
                                    // Skip quotes that have already been collected
                                    boolean flag = false;
                                    for (Quote quote : quotes2) {
                                        if (quote.text.equals(quoteAuthor.substring(0, separatorIndex))) {
                                            flag = true;
                                            break;
                                        }
                                    }
                                    if (flag) {
                                        continue;
                                    } else {
                                        newQuote.text = quoteAuthor.substring(0, separatorIndex);  // From quote text...
                                        newQuote.author = quoteAuthor.substring(separatorIndex + 1); // to array before @ value is extracted for quote text and after @ is extracted as author name and added to quotes array.
                                    }
                                } else {
                                    newQuote.text = quoteAuthor.substring(0, separatorIndex);  // From quote text...
                                    newQuote.author = quoteAuthor.substring(separatorIndex + 1); // to array before @ value is extracted for quote text and after @ is extracted as author name and added to quotes array.
                                }

                                quotes2.add(newQuote);
                            }
                        }

                    }

                } catch (IOException e) {

                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {

                        }
                    }
                }
            }

            // In author mode, the author's quotes replace the list entirely.
            quotes = quotes2;
        }
        relativeLayout = findViewById(R.id.relative_layout);

        // Shuffle the quotes list...
        Collections.shuffle(quotes);
        Collections.shuffle(quotes);
        Collections.shuffle(quotes);

        // QuoteAdapter reports the actions on its quote views back to this activity...
        QuoteAdapter quoteAdapter = new QuoteAdapter(this, quotes);

        quoteAdapter.itemListener = this;

        viewPager.setAdapter(quoteAdapter);

        billingClient = new d.a.a.a.d_2(null, true, 0, this, this, 0);

        billingClient.a(new BillingUpdateListener(this));


        // Opens are counted only when the activity is started with "fromSplashScreen" set to true.
        if (fromFragment) {
            s.s = getSharedPreferences("Cache", MODE_PRIVATE);
            int timeOpened = s.s.getInt("timeOpened", 0) + 1;
            s.setTimeOpened(MainActivity.this, timeOpened);


            // The rating dialog appears from the 16th such open onward, while the value read under
            // "alreadyRate" is empty.
            if (timeOpened > 15) {
                String alreadyRated = s.b(getApplicationContext(), "alreadyRate");

                if (alreadyRated.isEmpty()) {
                    androidx.appcompat.app.AlertDialog.Builder builder;
                    builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this);
                    builder.setTitle(getString(R.string.rate_title));
                    builder.setMessage(getString(R.string.rate_message));
                    builder.setNegativeButton(getString(R.string.no), new RatingDismissListener(this));
                    builder.setNeutralButton(getString(R.string.later), null);
                    builder.setPositiveButton(getString(R.string.rate), new RateAppClickListener(this));
                    builder.create().show();

                }
            }

        }

        // Scheduling is guarded by "firstLaunch", which is set at the end of this block, so the
        // daily alarm is set up only once.
        if (s.b(this, "firstLaunch").isEmpty()) {

            JobScheduler jobScheduler = (JobScheduler) getApplicationContext().getSystemService("jobscheduler");

            String timeString = s.reminderTime(this);

            // The reminder time must look like "hh:mm AM" or "hh:mm PM". Hour is chars 0-1, minute
            // is chars 3-4, and the suffix starts at index 6. "07:30 PM" gives hour 19 and minute
            // 30.
            String hourString = timeString.substring(0, 2);
            int hour = Integer.parseInt(hourString);
            if (timeString.substring(6).equals("PM") && hour < 12) {
                hour = hour + 12;
            }
            String minuteString = timeString.substring(3, 5);

            int minute = Integer.parseInt(minuteString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            if (calendar.getTimeInMillis() < System.currentTimeMillis())
                calendar.add(Calendar.DAY_OF_MONTH, 1);

            Intent notifyIntent = new Intent(this, ReminderBroadcastReceiver.class);

            // Request code 1002 keeps this reminder PendingIntent separate from the notification
            // action codes 101 and 102.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 1002, notifyIntent, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            // If the time has already passed today, the first alarm is tomorrow; it then repeats
            // every day. Seconds and milliseconds are left at their current values.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, alarmIntent);
            s.a(this, "firstLaunch", "yes");

        }
    }

    /**
     * Looks up the DATA column, the file-system path, for a MediaStore content URI. Returns null
     * when the query returns no cursor.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return null;
        } else {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String result = cursor.getString(column_index);
            cursor.close();
            return result;
        }
    }

    @Override
    public void onQuoteAction(View screenshotView, String actionQuoteText, View implicitView) {
        saveScreenshot(screenshotView, actionQuoteText, implicitView);
    }

    @Override
    public void a(d.a.a.a.g_2 billingResult, List<d.a.a.a.h_2> purchases) {

    }

    public final void saveScreenshot(View screenshotView, String quoteText, View implicitView) {

        // These fields are overwritten on every call, so a permission grant retries only the most
        // recent save request.
        this.screenshotView = screenshotView;
        this.snackbarView = implicitView;
        this.quoteText = quoteText;

        // Request storage permission to save the file

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The permission request is asynchronous, and request code 1200 must match the case in
            // onRequestPermissionsResult. Nothing is saved here; the save runs again from that
            // callback only if the permission is granted.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , 1200);
        } else {


            /*
             * Format the current date for the image name and the notification id.
             */

            Calendar date = Calendar.getInstance();

            String dateText = String.valueOf(DateFormat.format("yyyy-MM-dd_HH:mm:ss", date.getTime()));

            // The id is the 12-hour time with the colons removed: 07:05:09 gives "070509", which
            // becomes 70509. Saves made in the same second, or exactly twelve hours apart, get the
            // same id, and the newer notification replaces the older one.
            String notificationId = String.valueOf(DateFormat.format("hh:mm:ss", date.getTime())).replace(":", "");

            try {
                // Changing the visibility of the Action Bar Items while taking screenshot...
                this.screenshotView.findViewById(R.id.image_view_menu).setVisibility(View.INVISIBLE);
                this.screenshotView.findViewById(R.id.image_view_category).setVisibility(View.INVISIBLE);
                this.screenshotView.findViewById(R.id.image_view_screenshot).setVisibility(View.INVISIBLE);
                this.screenshotView.findViewById(R.id.image_view_favourites).setVisibility(View.INVISIBLE);
                this.screenshotView.findViewById(R.id.image_view_share).setVisibility(View.INVISIBLE);
                this.screenshotView.findViewById(R.id.image_view_copy).setVisibility(View.INVISIBLE);
                this.screenshotView.findViewById(R.id.image_view_notify).setVisibility(View.INVISIBLE);


                // Set this attribute to true to enable drawing cache
                this.screenshotView.setDrawingCacheEnabled(true);

                // Creation of Bitmap out of screenshot data from drawing cache.
                Bitmap bitmap = Bitmap.createBitmap(this.screenshotView.getDrawingCache());

                // Disabling drawing cache on screenshot capture
                this.screenshotView.setDrawingCacheEnabled(false);

                int id = Integer.parseInt(notificationId);

                // Image name is set from First 9 characters of quote text (all of a shorter one) + "_" + dateText which is parsed as yyyy-MM-dd_HH-mm-ss
                String imageName = quoteText.substring(0, Math.min(9, quoteText.length())) + "_" + dateText.replace(":", "-") + ".png";


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try {
                        /*
                         * This block of code saves the captured and generated screenshot data to android pictures
                         * folder. This part of code is executed if API is >=Q(29). Otherwise, the else part will be
                         * applied to save in SDK less than 29.
                         */
                        ContentResolver resolver = getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Motivational Quotes");

                        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        try (OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(uri))) {

                            // PNG is lossless, so the quality value 100 is ignored.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                            fos.flush();
                        }

                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));

                        // On API 29+ the value stored is the path of a content URI. Below 29 it is
                        // a file-system path.
                        s.a(this, "uri", uri.getPath());

                        // getRealPathFromUri returns null when the query yields no cursor. new
                        // File(null) then throws, and the catch below hands it on to the outer one,
                        // which reports it through the Snackbar.
                        showSavedImageNotification(new File(getRealPathFromUri(uri)), id, bitmap, uri);

                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }
                } else {

                    /*
                     * This part of code is executed in case SDK version is less than 29. Hence, here we will be using
                     * a folder in the external storage root.
                     */
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Motivational Quotes";
                    File folder = new File(path);
                    if (!folder.exists())
                        folder.mkdirs();

                    File file = new File(path, imageName);

                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {

                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

                        fileOutputStream.flush();
                    }

                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));

                    s.a(this, "uri", file.getPath());

                    // Method is called to display the status notification for the saved images...
                    showSavedImageNotification(file, id, bitmap, Uri.parse(""));
                }

                /*
                 * This path of code is to re-appear the hidden Action Bar Items.
                 */
                this.screenshotView.findViewById(R.id.image_view_menu).setVisibility(View.VISIBLE);
                this.screenshotView.findViewById(R.id.image_view_category).setVisibility(View.VISIBLE);
                this.screenshotView.findViewById(R.id.image_view_screenshot).setVisibility(View.VISIBLE);
                this.screenshotView.findViewById(R.id.image_view_favourites).setVisibility(View.VISIBLE);
                this.screenshotView.findViewById(R.id.image_view_share).setVisibility(View.VISIBLE);
                this.screenshotView.findViewById(R.id.image_view_copy).setVisibility(View.VISIBLE);
                this.screenshotView.findViewById(R.id.image_view_notify).setVisibility(View.VISIBLE);

                // Snackbar Message to display that the screenshot is taken and saved to the external storage
                Snackbar.make(snackbarView, "Image Saved", Snackbar.LENGTH_SHORT).show();
            } catch (Throwable e) {


                // In case of error, the Hidden Action Bar Items re-appear and error message is displayed to the user.

                this.screenshotView.findViewById(R.id.image_view_menu).setVisibility(View.VISIBLE);
                this.screenshotView.findViewById(R.id.image_view_category).setVisibility(View.VISIBLE);
                this.screenshotView.findViewById(R.id.image_view_screenshot).setVisibility(View.VISIBLE);
                this.screenshotView.findViewById(R.id.image_view_favourites).setVisibility(View.VISIBLE);
                this.screenshotView.findViewById(R.id.image_view_share).setVisibility(View.VISIBLE);
                this.screenshotView.findViewById(R.id.image_view_copy).setVisibility(View.VISIBLE);
                this.screenshotView.findViewById(R.id.image_view_notify).setVisibility(View.VISIBLE);

                Snackbar.make(snackbarView, "Unable to Save image " + e.getMessage(), Snackbar.LENGTH_SHORT).show();


                Log.d("ImageSaving", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1200: {
                // grantResults is empty when the permission request is cancelled, so the length
                // check comes before indexing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Retrigger the save method as the permission is granted.
                    saveScreenshot(screenshotView, quoteText, snackbarView);
                } else {
                    // Permission Denied, Show the user the message.
                    Snackbar.make(snackbarView, "You have to grant storage permission to save image", Snackbar.LENGTH_LONG).show();

                }
            }
        }
    }
}
