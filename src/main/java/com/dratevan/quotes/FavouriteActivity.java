/*
 * Shows the saved quotes in a two-column grid and zooms a tapped card into a full-size view with
 * copy, share, favourite, reminder and save-as-image actions; Back shrinks it again. The grid's
 * list merges the favourites table with the reminders table through Room DAOs, and the same merge
 * reruns in refreshQuotes after every favourite or reminder toggle. onItemClick stores the chosen
 * quote and the zoom geometry in fields that the action listeners, collapseExpanded and the save
 * path read later, so it has to run before any of them. Saving asks for storage permission if
 * needed and resumes from onRequestPermissionsResult, then writes a PNG and posts a notification
 * with view, share and delete actions.
 */
package com.dratevan.quotes;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.graphics.Point;
import android.graphics.Rect;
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
import android.view.animation.DecelerateInterpolator;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import c.b.k.s;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dratevan.quotes.db.AppDatabase;
import com.dratevan.quotes.service.DeleteBroadcastReceiver;
import com.dratevan.quotes.service.ShareBroadcastReceiver;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;

import app.background.FavouriteAdapter;
import app.data.model.FavoriteQuote;
import app.data.model.NotificationQuote;
import app.data.model.TextPair;
import app.quotes.db.FavouritesDao;
import app.quotes.db.RemindersDao;
import app.quotes.ui.FavouriteAnimatorListener;
import app.quotes.ui.FavouriteClickListener;
import app.quotes.ui.FavouriteCloseListener;
import app.quotes.ui.PaddingItemDecoration;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The activity is its own adapter click listener, and every adapter it builds gets this.listener
 * so taps on grid items reach onItemClick.
 */
public class FavouriteActivity extends AppCompatActivity implements FavouriteAdapter.OnFavouriteClickListener {
    private static final String TAG = "TAG";
    /**
     * quoteText and authorName hold the quote last opened in the zoomed card; the copy, share,
     * favourite and reminder lambdas read these fields at click time, not when they were
     * registered. textColor keeps white when the text-colour switch finds no matching label.
     */
    public String quoteText = "", authorName = "", textColor = "#FFFFFF";
    /**
     * Duration in milliseconds, shared by the zoom-in and zoom-out animator sets so both
     * directions take the same time.
     */
    public int animDuration = 300;
    /**
     * Both rectangles are in coordinates relative to the container view's origin. onItemClick
     * fills them, and collapseExpanded reads startBounds, so collapsing before any item has been
     * opened has no start geometry to animate back to.
     */
    public Rect startBounds, finalBounds;
    public Point offset;
    /**
     * Scale the expanded layout has at the start of zoom-in and returns to at the end of zoom-out;
     * the end of zoom-in is always 1.
     */
    public float startScale;
    public AdView adView;
    /**
     * Running zoom animator, kept so a new zoom-in or zoom-out can cancel it first; the zoom-out
     * listener resets it to null when it finishes or is cancelled.
     */
    public Animator currentAnimator;
    public RelativeLayout expandedLayout, listLayout;
    public AppDatabase database;
    public TextView emptyText;
    public FavouriteAdapter adapter;
    public List<NotificationQuote> notifications;
    /**
     * displayedQuotes is assigned the favourites list object itself, not a copy, until a search
     * swaps in a filtered list.
     */
    public List<TextPair> favourites, displayedQuotes;
    public FavouritesDao favouriteDao;
    public RecyclerView recyclerView;
    public RemindersDao notificationDao;
    public PaddingItemDecoration itemDecoration;
    public GridLayoutManager layoutManager;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode values 2, -1 and 1 are AppCompatDelegate's night-yes, follow-system and night-no
        // modes; the first branch whose check passes wins.
        if (s.nightMode(this)) {
            AppCompatDelegate.setDefaultNightMode(2);
        } else if (s.nightModeAuto(this)) {
            AppCompatDelegate.setDefaultNightMode(-1);
        } else {
            AppCompatDelegate.setDefaultNightMode(1);
            // Dark status-bar icons are requested only on the light-mode branch and only on API 23
            // and up, where the flag exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(R.layout.activity_favourite);

        expandedLayout = findViewById(R.id.expanded_layout);
        listLayout = findViewById(R.id.layout_linear);
        androidx.room.RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "QuotesDB");
        // Queries run on the main thread, so every DAO call in this activity, including those
        // inside click lambdas, blocks the UI while it runs.
        databaseBuilder.allowMainThreadQueries();
        database = (AppDatabase) databaseBuilder.build();

        favouriteDao = database.favouritesDao();
        notificationDao = database.remindersDao();
        favourites = favouriteDao.getAllFavourites();
        notifications = notificationDao.getAllReminders();
        // The list returned by getAllFavourites is extended in place with reminder entries, so
        // favourites ends up holding both sources. In this branch duplicates among the reminders
        // are all kept; for example reminders [B, B] give [B, B].
        if (favourites.size() == 0) {   //No user-added favorites, copy all reminders
            for (int i = 0; i < notifications.size(); i++) {
                TextPair favorite = new TextPair();
                favorite.second = notifications.get(i).author;
                favorite.first = notifications.get(i).text;
                favourites.add(favorite);
            }
        } else {    //Both favorites and reminders exists, copy all reminders that doesn't match any favorites
            for (int i = 0; i < notifications.size(); i++){
                boolean matched = false;
                // The inner scan runs over favourites as it grows, so a reminder also matches
                // reminders appended before it. For example, favourites [A] and reminders [B, A,
                // B] give [A, B]: A matches the favourite, and the second B matches the B just
                // added. Matching compares quote text only, with case-sensitive equals.
                for (int o = 0; o < favourites.size(); o++) {
                    if (favourites.get(o).first.equals(notifications.get(i).text)) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    TextPair favorite = new TextPair();
                    favorite.second = notifications.get(i).author;
                    favorite.first = notifications.get(i).text;
                    favourites.add(favorite);
                }
            }
        }
        // The same list object backs the adapter; filtering later points displayedQuotes at a new
        // list without changing favourites.
        displayedQuotes = favourites;
        emptyText = findViewById(R.id.text_view_fav_empty);

        //Filter search
        SearchView searchView = findViewById(R.id.search_view);
        searchView.setOnSearchClickListener(view -> {

        });
        searchView.setOnCloseListener(FavouriteCloseListener.instance);

        // Filtering runs only on submit; onQueryTextChange does nothing, so typing alone leaves
        // the grid unchanged.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // With no merged quotes at all, a submitted search changes nothing and the
                // empty-state text stays as it was.
                if (favourites.size() != 0) {
                    List<TextPair> filteredList = filter(favourites, s);
                    displayedQuotes = filteredList;

                    if (filteredList.size() == 0) {
                        emptyText.setText("No search result found");
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                    }
                    // A fresh adapter is built for each search, and its listener must be set again
                    // because the new adapter starts without one.
                    adapter = new FavouriteAdapter(displayedQuotes);
                    recyclerView.setAdapter(adapter);
                    adapter.listener = FavouriteActivity.this;

                }
                // Returning false tells SearchView the listener did not fully handle the submit,
                // so its default submit behaviour still runs.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        // The RecyclerView, its two-column grid and the padding decoration are set up only when
        // the merged list is non-empty; otherwise only the empty-state text is shown.
        if (displayedQuotes.size() != 0) {
            adapter = new FavouriteAdapter(displayedQuotes);
            adapter.listener = FavouriteActivity.this;

            recyclerView = findViewById(R.id.recycler_view);
            layoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            itemDecoration = new PaddingItemDecoration(this, R.dimen.item_offset);
            recyclerView.addItemDecoration(itemDecoration);

        } else {
            emptyText.setVisibility(View.VISIBLE);
        }

        // Labels are matched with case-sensitive String equality, so a stored value must match a
        // label exactly; anything else leaves textColor at its white default.
        switch (s.textColor(this)) {
            case "White":
                textColor = "#FFFFFF";
                break;
            case "Black":
                textColor = "#000000";
                break;
            case "Blue":
                textColor = "#0000FF";
                break;
            case "Red":
                textColor = "#FF0000";
                break;
            case "Green":
                textColor = "#008000";
                break;
            case "Teal":
                textColor = "#008080";
                break;
            case "Sliver":
                textColor = "#C0C0C0";
                break;
            case "Maroon":
                textColor = "#800000";
                break;
            case "Gray":
                textColor = "#808080";
                break;
            case "Yellow":
                textColor = "#FFFF00";
                break;
            case "Aqua":
                textColor = "#00FFFF";
                break;
        }
        TextView authorTextView = findViewById(R.id.author_name);
        TextView quoteTextView = findViewById(R.id.quote_text_view);


        // Color.parseColor accepts these #RRGGBB strings; the colour applies to the expanded
        // card's quote and author views, not to the grid items.
        authorTextView.setTextColor(Color.parseColor(textColor));
        quoteTextView.setTextColor(Color.parseColor(textColor));

        Drawable gradient;
        // An image file from the cache directory is used only when the stored background name is
        // not "empty" and the colour-background check is false; a missing file falls back to a
        // random gradient.
        if (!s.background(this).equals("empty") && !s.colorBackground(this)) {
            File imgFile = new File(getCacheDir(), s.background(this));
            if (imgFile.exists()) {
                gradient = Drawable.createFromPath(imgFile.getAbsolutePath());
            } else {
                // nextInt's upper bound is exclusive, so rand is 1 to 10 and the resource looked
                // up is gradient_1 through gradient_10.
                int rand = ThreadLocalRandom.current().nextInt(1, 10 + 1);
                String gradientName = "gradient_" + rand;
                gradient = (GradientDrawable) getDrawable(getResources().getIdentifier(gradientName, "drawable",
                        getPackageName()));
            }
        } else {
            int rand = ThreadLocalRandom.current().nextInt(1, 10 + 1);
            String gradientName = "gradient_" + rand;
            GradientDrawable gradientDrawable = (GradientDrawable) getDrawable(getResources().getIdentifier(gradientName, "drawable",
                    getPackageName()));
            gradient = gradientDrawable;
            // Only this branch zeroes the corner radius; the gradient picked as a fallback for a
            // missing image file keeps its drawable's own radius.
            gradientDrawable.setCornerRadius(0);
        }
        expandedLayout.setBackground(gradient);

        adView = findViewById(R.id.adView);
        // Ads load only when s.e(this) returns false; otherwise the banner is hidden and
        // interstitialAd stays null.
        if (!s.e(this)) {
            //Initialize the Mobile Ads SDK.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            //Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            //Start loading the ad in the background.
            adView.loadAd(adRequest);
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_id));

            AdRequest adRequest1 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest1);

            // loadAd has only just been called, so isLoaded is normally false here and the log
            // line runs; the onAdLoaded callback below is what usually shows the interstitial.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                Log.d(TAG, "The interstitial wasn't loaded yet.");
            }

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdLeftApplication() {
                }

                // Shows the interstitial as soon as it finishes loading, so it appears right after
                // the activity opens.
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }
            });
        } else {
            adView.setVisibility(View.GONE);
        }


        ImageView backButton = findViewById(R.id.icon_back);
        backButton.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Keeps entries whose quote text contains the query, comparing both sides in lower case;
     * authors are not searched. An empty query matches every entry, because every string contains
     * "". For example, "LIFE" matches "Life is short".
     */
    private List<TextPair> filter(List<TextPair> favourites, String query) {
        query = query.toLowerCase();

        final List<TextPair> filteredFavList = new ArrayList<>();
        for (TextPair textPair : favourites) {
            final String text = textPair.first.toLowerCase();
            if (text.contains(query)) {
                filteredFavList.add(textPair);
            }
        }
        return filteredFavList;
    }

    public static boolean shouldShowAd() {
        return false;
    }

    /**
     * Posts a big-picture notification for a saved image file under the given id. Any exception
     * from channel setup, URI building, decoding or posting is caught and only logged, so a
     * failure here never reaches the save flow.
     */
    public final void showSaveNotification(File savedImage, int uniqueId) {
        try {
            String channelId = "Screenshot Notification";

            NotificationManager notificationManager;
            // Notification channels exist only on API 26 and up; creating a channel again with the
            // same id is allowed, so this runs on every save.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = " Screenshot";
                String description = "Notification channel for saved images";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel(channelId, name, importance);
                channel.setDescription(description);
                // Register the channel with the system
                notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }

            // The file is shared through the FileProvider authority so the viewer and the
            // receivers get a content URI instead of a file path.
            Uri authorityUri = FileProvider.getUriForFile(this,
                    "com.dratevan.quotes.provider", savedImage);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String type = "*/*";
            // The MIME type comes from the URI's extension, ".png" for files written by
            // saveScreenshot; an unknown extension keeps the wildcard type.
            if (mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(authorityUri.toString()))) {
                type = mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(authorityUri.toString()));
            }
            intent.setDataAndType(authorityUri, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Tapping the notification opens the image in a viewer, with read permission granted
            // through the intent flag.
            PendingIntent savePendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

            Uri uri = FileProvider.getUriForFile(this,
                    "com.dratevan.quotes.provider", savedImage);

            Intent shareIntent = new Intent(this, ShareBroadcastReceiver.class);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setData(uri);
            // The share and delete broadcasts carry the same id the notification is posted under,
            // and use separate request codes 101 and 102.
            shareIntent.putExtra("id", uniqueId);
            PendingIntent sharePendingIntent = PendingIntent.getBroadcast(this, 101,
                    shareIntent, 0);

            Intent deleteIntent = new Intent(this, DeleteBroadcastReceiver.class);
            deleteIntent.setAction(Intent.ACTION_DELETE);
            deleteIntent.setData(uri);
            deleteIntent.putExtra("id", uniqueId);
            PendingIntent deletePendingIntent = PendingIntent.getBroadcast(this, 102,
                    deleteIntent, 0);

            // The saved file is decoded again so the notification shows what was actually written
            // to disk.
            Bitmap screenShot = BitmapFactory.decodeFile(savedImage.getAbsolutePath());

            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, channelId);
            notification.setSmallIcon(R.drawable.ic_stat_notification_icon);
            notification.setContentTitle("Image Saved");
            notification.setContentText("Tap to view image");
            notification.setLargeIcon(screenShot);
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(screenShot);
            // A null big large icon hides the small thumbnail while the notification is expanded,
            // leaving only the big picture.
            bigPictureStyle.bigLargeIcon((Bitmap) null);
            notification.setStyle(bigPictureStyle);
            notification.setPriority(0);
            notification.setContentIntent(savePendingIntent);
            notification.setAutoCancel(true);
            notification.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            notification.addAction(R.drawable.ic_share_black_24dp, "Share", sharePendingIntent);
            notification.addAction(R.drawable.ic_delete_black_24dp, "Delete", deletePendingIntent);

            // Posting again with an id that is already shown replaces that notification instead of
            // adding a second one.
            NotificationManagerCompat.from(this).notify(uniqueId, notification.build());
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Opens the tapped quote in the expanded card: it fills the text with the active font, sets
     * the favourite and reminder icons from the database, wires the action buttons, then animates
     * the card from the tapped item's bounds up to the container's.
     */
    @Override
    public void onItemClick(int position, View view, String quote, String author) {
        // These fields, not the parameters, are what the action lambdas read, so each new click
        // redirects actions already wired to the newest quote.
        quoteText = quote;
        authorName = author;
        TextView author_name = findViewById(R.id.author_name);
        TextView quote_text = findViewById(R.id.quote_text_view);
        RelativeLayout expanded_layout = findViewById(R.id.expanded_layout);
        ImageView imageViewMenuIcon = findViewById(R.id.image_view_menu);
        ImageView imageViewCategoryIcon = findViewById(R.id.image_view_category);
        ImageView imageViewCopyIcon = findViewById(R.id.image_view_copy);
        ImageView imageViewShareIcon = findViewById(R.id.image_view_share);
        ImageView imageViewFavouriteIcon = findViewById(R.id.image_view_favourites);
        ImageView imageViewSaveIcon = findViewById(R.id.image_view_screenshot);
        ImageView imageViewNotificationIcon = findViewById(R.id.image_view_notify);
        // Hidden in the zoomed card, the save error path included.
        imageViewMenuIcon.setVisibility(View.GONE);
        imageViewCategoryIcon.setVisibility(View.GONE);
        SpannableStringBuilder quoteSpan = new SpannableStringBuilder();
        quoteSpan.append(quoteText);
        // One typeface span covers the whole text, from 0 to its length; the font asset path is
        // "fonts/" plus the active font name plus ".ttf".
        quoteSpan.setSpan(
                new CalligraphyTypefaceSpan(
                        TypefaceUtils.load(getAssets(), "fonts/" + s.activeFont(this) + ".ttf")),
                0, quoteText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableStringBuilder authorSpan = new SpannableStringBuilder();
        authorSpan.append(authorName);
        authorSpan.setSpan(
                new CalligraphyTypefaceSpan(
                        TypefaceUtils.load(getAssets(), "fonts/" + s.activeFont(this) + ".ttf")),
                0, authorName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        quote_text.setText(quoteSpan, TextView.BufferType.SPANNABLE);
        author_name.setText(authorSpan, TextView.BufferType.SPANNABLE);

        // Icons show the stored state: a quote counts as a favourite or a reminder when a row with
        // exactly this text exists.
        imageViewFavouriteIcon.setImageResource(favouriteDao.getFavouriteByQuote(quoteText) != null ? R.drawable.ic_favorite_red_24dp : R.drawable.ic_favorite_border_white_24dp);
        imageViewNotificationIcon.setImageResource(notificationDao.getReminderByQuote(quoteText) != null ? R.drawable.ic_notifications_active_white_24dp : R.drawable.ic_notifications_off_white_24dp);

        // Copy and share both send the quote and the author on separate lines.
        imageViewCopyIcon.setOnClickListener(view1 -> {
            String quote1 = quoteText +
                    "\n" +
                    authorName;

            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("label", quote1);
            cm.setPrimaryClip(clipData);

            Snackbar.make(view1, "Copied", Snackbar.LENGTH_SHORT).show();
        });

        imageViewShareIcon.setOnClickListener(view12 -> {
            String quote12 = quoteText +
                    "\n" +
                    authorName;

            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);

            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Text Recognized");
            sendIntent.putExtra(Intent.EXTRA_TEXT, quote12);

            startActivity(Intent.createChooser(sendIntent, "Share..."));
        });

        // Toggles the favourite row for this text, deleting it if present and inserting it if not,
        // then reloads the grid so it matches.
        imageViewFavouriteIcon.setOnClickListener(view13 -> {
            if (favouriteDao.getFavouriteByQuote(quoteText) != null) {
                FavoriteQuote quote13 = favouriteDao.getFavouriteByQuote(quoteText);
                favouriteDao.delete(quote13);
                imageViewFavouriteIcon.setImageResource(R.drawable.ic_favorite_border_white_24dp);
                Snackbar.make(view13, "Removed as favourite", Snackbar.LENGTH_SHORT).show();
            } else {
                FavoriteQuote quote13 = new FavoriteQuote();
                quote13.author = authorName;
                quote13.text = quoteText;
                favouriteDao.insert(quote13);
                Snackbar.make(view13, "Added as favourite", Snackbar.LENGTH_SHORT).show();
                imageViewFavouriteIcon.setImageResource(R.drawable.ic_favorite_red_24dp);
            }
            // refreshQuotes resets the grid to the full merged list, so any active search filter
            // is dropped after a toggle.
            refreshQuotes();
        });

        imageViewNotificationIcon.setOnClickListener(view14 -> {
            if (notificationDao.getReminderByQuote(quoteText) != null) {
                NotificationQuote quote14 = notificationDao.getReminderByQuote(quoteText);
                notificationDao.delete(quote14);
                imageViewNotificationIcon.setImageResource(R.drawable.ic_notifications_off_white_24dp);
                Snackbar.make(view14, "Notification for quote is cancelled", Snackbar.LENGTH_SHORT).show();
            } else {
                NotificationQuote quote14 = new NotificationQuote();
                quote14.author = authorName;
                quote14.text = quoteText;
                notificationDao.insert(quote14);
                Snackbar.make(view14, "Notification for quote is active", Snackbar.LENGTH_SHORT).show();
                imageViewNotificationIcon.setImageResource(R.drawable.ic_notifications_active_white_24dp);
            }
            refreshQuotes();
        });

        // The expanded layout, not the whole screen, is what gets captured, and the tapped icon's
        // view anchors the result snackbar.
        imageViewSaveIcon.setOnClickListener(view157 -> {
            saveScreenshot(expanded_layout, quoteText, view157);
        });

        // A zoom still running from an earlier click or collapse is cancelled before new bounds
        // are computed.
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }

        RelativeLayout expandedImageView = findViewById(R.id.expanded_layout);

        // Calculate the starting and ending bounds for the zoomed-in view.
        startBounds = new Rect();
        // These rectangles replace the previous ones, so collapseExpanded always returns toward
        // the item clicked most recently.
        finalBounds = new Rect();
        offset = new Point();

        // The start bounds are the global visible rectangle of the clicked item, and the
        // final bounds are the global visible rectangle of the container view. Also
        // set the container view's offset as the origin for the bounds.
        view.getGlobalVisibleRect(startBounds);
        findViewById(R.id.container)
                .getGlobalVisibleRect(finalBounds, offset);
        // Subtracting the container's global offset turns both rectangles into coordinates
        // relative to the container, which is what View.X and View.Y animate.
        startBounds.offset(-offset.x, -offset.y);
        finalBounds.offset(-offset.x, -offset.y);

        // Adjust the start bounds to be the same aspect ratio as the final bounds using the
        // "center crop" technique.
        // Also calculate the start scaling factor (the end scaling factor is always 1.0).
        float startScaleFinal;
        // Compares width-to-height ratios. For example, final 1000x2000 (0.5) and start 400x400
        // (1.0): 0.5 is not greater than 1.0, so the else branch gives scale 400/1000 = 0.4, start
        // height 0.4*2000 = 800 and delta (800-400)/2 = 200, which makes the start rectangle
        // 400x800 with ratio 0.5.
        if ((float) finalBounds.width() / finalBounds.height()
                > (float) startBounds.width() / startBounds.height()) {
            // Extend start bounds horizontally
            startScaleFinal = (float) startBounds.height() / finalBounds.height();
            float startWidth = startScaleFinal * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            // Rect fields are ints, so the compound assignment truncates the fractional
            // half-delta.
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            // Extend start bounds vertically
            startScaleFinal = (float) startBounds.width() / finalBounds.width();
            float startHeight = startScaleFinal * finalBounds.height();
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }

        // Hide the list and show the zoomed-in view.
        listLayout.setVisibility(View.INVISIBLE);
        // The list is made invisible, not gone, so it keeps its layout while the card covers it.
        expandedImageView.setVisibility(View.VISIBLE);
        if (adView != null) {
            adView.setVisibility(View.INVISIBLE);
        }

        // Set the pivot point for SCALE_X and SCALE_Y transformations to the top-left corner of
        // the zoomed-in view (the default is the center of the view).
        expandedImageView.setPivotX(0f);
        expandedImageView.setPivotY(0f);

        // Construct and run the parallel animation of the four translation and scale properties
        // (X, Y, SCALE_X, and SCALE_Y).
        AnimatorSet set = new AnimatorSet();
        set
                .play(ObjectAnimator.ofFloat(expandedImageView, View.X,
                        startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.Y,
                        startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X,
                        startScaleFinal, 1f))
                .with(ObjectAnimator.ofFloat(expandedImageView,
                        View.SCALE_Y, startScaleFinal, 1f));
        set.setDuration(animDuration);
        set.setInterpolator(new DecelerateInterpolator());
        // The same AnimatorSet is kept in currentAnimator so a later click or collapse can cancel
        // it mid-flight.
        set.addListener(new FavouriteAnimatorListener(this));
        set.start();
        currentAnimator = set;

        // The computed scale is stored in a field because collapseExpanded animates back to it.
        final float startScaleFinal1 = startScaleFinal;
        startScale = startScaleFinal1;
        expandedLayout.setOnClickListener(new FavouriteClickListener(this));
    }

    /**
     * Reverses the zoom, sending the expanded layout back to startBounds and startScale from the
     * last onItemClick. When the animation ends, the list and banner come back and the card is
     * hidden.
     */
    public final void collapseExpanded() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }

        // Animate the four positioning and sizing properties in parallel,
        // back to their original values.
        AnimatorSet set = new AnimatorSet();
        // Only end values are given, so each animator starts from the layout's current position
        // and scale, which also covers a collapse that interrupts a zoom-in.
        set.play(ObjectAnimator
                .ofFloat(expandedLayout, View.X, startBounds.left))
                .with(ObjectAnimator
                        .ofFloat(expandedLayout,
                                View.Y, startBounds.top))
                .with(ObjectAnimator
                        .ofFloat(expandedLayout,
                                View.SCALE_X, startScale))
                .with(ObjectAnimator
                        .ofFloat(expandedLayout,
                                View.SCALE_Y, startScale));
        set.setDuration(animDuration);
        set.setInterpolator(new DecelerateInterpolator());
        // The banner is restored only on a normal end; a cancelled collapse is normally
        // interrupted by a new zoom-in, which hides the banner again.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listLayout.setVisibility(View.VISIBLE);
                expandedLayout.setVisibility(View.GONE);
                if (adView != null) {
                    adView.setVisibility(View.VISIBLE);
                }
                currentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listLayout.setVisibility(View.VISIBLE);
                expandedLayout.setVisibility(View.GONE);
                expandedLayout.setVisibility(View.VISIBLE);
                currentAnimator = null;
            }
        });
        set.start();
        currentAnimator = set;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open card, so a second Back is needed to leave the activity.
        if (expandedLayout.getVisibility() == View.VISIBLE) {
            collapseExpanded();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);

        }
    }

    /**
     * Request code that onRequestPermissionsResult checks so only this permission request triggers
     * a retry.
     */
    private static final int REQUEST_WRITE_TO_DISK = 1200;
    public View cardView, snackbarView;
    public String quoteLabel;

    /**
     * Captures the given view as a PNG under the external storage folder and notifies about it.
     * The arguments are kept in fields first, because when permission is missing the method
     * returns early and onRequestPermissionsResult calls it again with those fields.
     */
    public final void saveScreenshot(View view, String quoteText, View rootView) {
        cardView = view;
        quoteLabel = quoteText;
        snackbarView = rootView;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_TO_DISK);
            return;
        }
        // Both strings come from the same instant, so the file name and the notification id
        // describe the same moment.
        Calendar instant = Calendar.getInstance();
        String fDate = String.valueOf(DateFormat.format("yyyy-MM-dd_HH:mm:ss", instant.getTime()));
        // hh is the 12-hour hour; with colons removed, 09:30:15 becomes "093015", which parseInt
        // later turns into id 93015, so ids run from 10000 to 125959.
        String fTime = String.valueOf(DateFormat.format("hh:mm:ss", instant.getTime())).replace(":", "");
        try {
            ImageView imageViewSaveIcon = cardView.findViewById(R.id.image_view_screenshot);
            ImageView imageViewFavouriteIcon = cardView.findViewById(R.id.image_view_favourites);
            ImageView imageViewShareIcon = cardView.findViewById(R.id.image_view_share);
            ImageView imageViewCopyIcon = cardView.findViewById(R.id.image_view_copy);
            ImageView imageViewNotificationIcon = cardView.findViewById(R.id.image_view_notify);

            // Action icons are hidden before the capture so they do not appear in the saved image.
            imageViewSaveIcon.setVisibility(View.GONE);
            imageViewFavouriteIcon.setVisibility(View.GONE);
            imageViewShareIcon.setVisibility(View.GONE);
            imageViewCopyIcon.setVisibility(View.GONE);
            imageViewNotificationIcon.setVisibility(View.GONE);

            // The bitmap is copied from the drawing cache while caching is on, before it is turned
            // off again.
            cardView.setDrawingCacheEnabled(true);
            Bitmap mBitmap = Bitmap.createBitmap(cardView.getDrawingCache());
            cardView.setDrawingCacheEnabled(false);


            // The folder is created on first save; mkdirs also creates any missing parent folders.
            String mPath = Environment.getExternalStorageDirectory() + "/Motivational Quotes";
            File dir = new File(mPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file name is the first nine characters of the quote (all of a shorter one), then
            // the timestamp with ':' turned into '-'.
            File imageFile = new File(mPath, quoteLabel.substring(0, Math.min(9, quoteLabel.length())) + "_" + fDate.replace(":", "-") + ".png");

            // try-with-resources closes the stream even if compress or flush throws, and the outer
            // catch then reports the failure.
            try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                int quality = 100;
                mBitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
                outputStream.flush();
            }
            //Broadcasting storage to Gallery
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile));
            // The media scan broadcast makes the new file visible to gallery apps.
            sendBroadcast(mediaScanIntent);
            s.a(this, "uri", imageFile.getPath());

            // The notification id is the compact time from fTime, so a save within the same second
            // on the 12-hour clock replaces the earlier notification.
            showSaveNotification(imageFile, Integer.parseInt(fTime));

            // The icons hidden for the capture come back only after the file is written and the
            // notification is posted.
            imageViewSaveIcon.setVisibility(View.VISIBLE);
            imageViewFavouriteIcon.setVisibility(View.VISIBLE);
            imageViewShareIcon.setVisibility(View.VISIBLE);
            imageViewCopyIcon.setVisibility(View.VISIBLE);
            imageViewNotificationIcon.setVisibility(View.VISIBLE);
            Snackbar.make(snackbarView, "Image Saved", Snackbar.LENGTH_SHORT).show();
        } catch (Throwable e) {
            // On any failure every action icon is made visible again; the menu and category icons
            // that onItemClick hides stay hidden.
            ImageView imageViewMenuIcon = cardView.findViewById(R.id.image_view_menu);
            ImageView imageViewCategoryIcon = cardView.findViewById(R.id.image_view_category);
            ImageView imageViewSaveIcon = cardView.findViewById(R.id.image_view_screenshot);
            ImageView imageViewFavouriteIcon = cardView.findViewById(R.id.image_view_favourites);
            ImageView imageViewShareIcon = cardView.findViewById(R.id.image_view_share);
            ImageView imageViewCopyIcon = cardView.findViewById(R.id.image_view_copy);
            ImageView imageViewNotificationIcon = cardView.findViewById(R.id.image_view_notify);

            imageViewMenuIcon.setVisibility(View.GONE);
            imageViewCategoryIcon.setVisibility(View.GONE);
            imageViewSaveIcon.setVisibility(View.VISIBLE);
            imageViewFavouriteIcon.setVisibility(View.VISIBLE);
            imageViewShareIcon.setVisibility(View.VISIBLE);
            imageViewCopyIcon.setVisibility(View.VISIBLE);
            imageViewNotificationIcon.setVisibility(View.VISIBLE);
            Snackbar.make(snackbarView, "Unable to Save image " + e.getMessage(), Snackbar.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Closes the Room database this activity built in onCreate; every DAO here is tied to that
        // instance.
        database.close();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Retries the save only when the first result is a grant; an empty results array, which
        // happens when the request is interrupted, counts as a denial.
        if (requestCode == REQUEST_WRITE_TO_DISK) {
            if ((grantResults.length > 0) && (grantResults[0]
                    == PackageManager.PERMISSION_GRANTED)) {
                saveScreenshot(cardView, quoteLabel, snackbarView);
            } else {
                Snackbar.make(snackbarView, "You have to grant storage permission to save image", Snackbar.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * Rebuilds the merged favourites-plus-reminders list with the same rules as onCreate and
     * installs a fresh adapter. This is called after each favourite or reminder toggle, so the
     * grid reflects the database straight away.
     */
    public final void refreshQuotes() {
        favourites = favouriteDao.getAllFavourites();
        notifications = notificationDao.getAllReminders();
        if (favourites.size() == 0) {   //No user-added favorites, copy all reminders
            for (int i = 0; i < notifications.size(); i++) {
                TextPair favorite = new TextPair();
                favorite.second = notifications.get(i).author;
                favorite.first = notifications.get(i).text;
                favourites.add(favorite);
            }
        } else {    //Both favorites and reminders exists, copy all reminders that doesn't match any favorites
            for (int i = 0; i < notifications.size(); i++){
                boolean matched = false;
                for (int o = 0; o < favourites.size(); o++) {
                    if (favourites.get(o).first.equals(notifications.get(i).text)) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    TextPair favorite = new TextPair();
                    favorite.second = notifications.get(i).author;
                    favorite.first = notifications.get(i).text;
                    favourites.add(favorite);
                }
            }
        }
        // The filtered search list is discarded here; the grid goes back to the full merged list.
        displayedQuotes = favourites;
        adapter = new FavouriteAdapter(displayedQuotes);
        recyclerView.setAdapter(adapter);
        adapter.listener = this;
        // If the last favourite and reminder were both removed, the open card is collapsed and the
        // empty-state text is shown, so the user never sees a card for a quote no longer in the
        // list.
        if (displayedQuotes.size() == 0) {
            collapseExpanded();
            emptyText.setVisibility(View.VISIBLE);
        }
    }
}
