/*
 * Pages through quotes, inflating one page per position and styling it from stored settings: font,
 * size, text colour, and either a cached background image or a random gradient. Each page's
 * buttons copy, share, toggle a favourite or a reminder in a Room database, pass the screenshot
 * tap to itemListener, or open the menu and category screens. The adapter registers for preference
 * changes and recreates the activity when a styling key changes, instead of restyling existing
 * pages. When c.b.k.s.e is false, each new page also starts a NativeAdLoader thread that puts a
 * native ad into a template view.
 */
package app.background;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.room.Room;

import app.quotes.db.FavouritesDao;
import app.quotes.db.FavouritesDao_Impl;
import app.quotes.db.RemindersDao;
import app.quotes.db.RemindersDao_Impl;

import app.data.model.FavoriteQuote;
import app.data.model.NotificationQuote;
import app.data.model.Quote;

import com.dratevan.quotes.CategoryActivity;
import com.dratevan.quotes.MenuActivity;
import com.dratevan.quotes.R;
import com.dratevan.quotes.db.AppDatabase;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.snackbar.Snackbar;

import d.d.b.c.f.a.e92;
import d.d.b.c.f.a.m92;
import d.d.b.c.f.a.q82;
import d.d.b.c.f.a.q92;
import d.d.b.c.f.a.u9;
import d.d.b.c.f.a.v3;
import d.d.b.c.f.a.x92;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;

public class QuoteAdapter extends BasePagerAdapter  implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The screen showing the pager; openMenu, openCategories and onSharedPreferenceChanged cast it
     * to Activity.
     */
    public Context context;
    public FavouritesDao favorites;
    public RemindersDao notifications;
    /**
     * Both spans are rebuilt from the same typeface in each instantiateItem, so they hold the font
     * of the latest page.
     */
    public CalligraphyTypefaceSpan titleFontSpan;
    public CalligraphyTypefaceSpan textFontSpan;
    public List<Quote> quotes;
    /**
     * Refreshed from the stored colour on each page; NativeAdLoader reads it when it builds
     * adStyles.
     */
    public String textColorHex = "#FFFFFF";

    public QuoteAdapter(Context context, List<Quote> quotes){
        this.context = context;
        this.quotes = quotes;
        // allowMainThreadQueries lets the DAO lookups in instantiateItem and the toggle methods
        // run on the UI thread, where they are called.
        database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "QuotesDB").allowMainThreadQueries().build();
        favorites = database.favouritesDao();
        notifications = database.remindersDao();
        // From here on, a change to any styling key recreates the activity; see
        // onSharedPreferenceChanged.
        c.b.k.s.prefs(context).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    /**
     * One page: the quote and author in the active font, text colour and size over the chosen
     * background, with its action buttons.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_quote_page, container, false);
        TextView quoteView = itemView.findViewById(R.id.quote_text_view);
        TextView authorView = itemView.findViewById(R.id.author_name);
        ImageView favouriteButton = itemView.findViewById(R.id.image_view_favourites);
        ImageView notifyButton = itemView.findViewById(R.id.image_view_notify);

        // The font path comes from the active font name, e.g. "abc" loads "fonts/abc.ttf".
        Typeface font = TypefaceUtils.load(context.getAssets(), "fonts/" + c.b.k.s.activeFont(context) + ".ttf");
        textFontSpan = new CalligraphyTypefaceSpan(font);
        titleFontSpan = new CalligraphyTypefaceSpan(font);
        SpannableStringBuilder quoteText = new SpannableStringBuilder(quotes.get(position).text);
        quoteText.setSpan(textFontSpan, 0, quoteText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder authorText = new SpannableStringBuilder(quotes.get(position).author);
        authorText.setSpan(titleFontSpan, 0, authorText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        quoteView.setText(quoteText, TextView.BufferType.SPANNABLE);
        authorView.setText(authorText, TextView.BufferType.SPANNABLE);
        // setTextSize(float) takes scaled pixels (sp), and only the quote text is sized here; the
        // author keeps its layout size.
        quoteView.setTextSize(c.b.k.s.textSize(context));

        // FontAdapter holds the rule from the stored colour name to its hex value.
        FontAdapter colorNames = new FontAdapter(null);
        // loadTextColor reads context, so it is set on this bare instance first; that method never
        // reads the font list.
        colorNames.context = context;
        colorNames.loadTextColor();
        textColorHex = colorNames.textColorHex;
        quoteView.setTextColor(Color.parseColor(textColorHex));
        authorView.setTextColor(Color.parseColor(textColorHex));

        // The cached picture, unless gradients are chosen or the picture is missing.
        File picture = new File(context.getCacheDir(), c.b.k.s.background(context));
        if (!c.b.k.s.background(context).equals("empty") && !c.b.k.s.colorBackground(context) && picture.exists()) {
            itemView.setBackground(Drawable.createFromPath(picture.getAbsolutePath()));
        } else {
            // The bound 11 is exclusive, so names run from gradient_1 to gradient_10, e.g. 4 gives
            // "gradient_4".
            String gradient = "gradient_" + ThreadLocalRandom.current().nextInt(1, 11);
            itemView.setBackground(context.getDrawable(context.getResources().getIdentifier(gradient, "drawable", context.getPackageName())));
        }

        // Both icons come from lookups by the quote's text, so two quotes with equal text share
        // one favourite state and one reminder state.
        favouriteButton.setImageResource(favorites.getFavouriteByQuote(quotes.get(position).text) != null ? R.drawable.ic_favorite_red_24dp : R.drawable.ic_favorite_border_white_24dp);
        notifyButton.setImageResource(notifications.getReminderByQuote(quotes.get(position).text) != null ? R.drawable.ic_notifications_active_white_24dp : R.drawable.ic_notifications_off_white_24dp);
        // The lambdas capture position and this page's views, so each page's buttons act on their
        // own quote.
        itemView.findViewById(R.id.image_view_copy).setOnClickListener(view -> copyQuote(position, itemView));
        itemView.findViewById(R.id.image_view_share).setOnClickListener(view -> shareQuote(position, itemView));
        favouriteButton.setOnClickListener(view -> toggleFavorite(position, favouriteButton, itemView));
        notifyButton.setOnClickListener(view -> toggleNotification(position, notifyButton, itemView));
        itemView.findViewById(R.id.image_view_screenshot).setOnClickListener(view -> dispatchQuoteClick(itemView, position, view));
        itemView.findViewById(R.id.image_view_menu).setOnClickListener(this::openMenu);
        itemView.findViewById(R.id.image_view_category).setOnClickListener(this::openCategories);

        // adContainer is a single field, so a loader puts its ad into whichever page was
        // instantiated last before the ad arrived.
        if (!c.b.k.s.e(context)) {
            adContainer = itemView;
            adLoaderTask = new NativeAdLoader();
            adLoaderTask.start();
        }
        // The page is added to the container here and also returned as its key, which
        // isViewFromObject compares by identity.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view itself, so it can be removed directly.
        container.removeView((View) object);
    }

    /**
     * Receives the page, the quote text and the tapped view when the screenshot button is pressed.
     */
    public static interface ItemActionListener {
        public void onQuoteAction(View view, String quote, View anchor);
    }

    public void  copyQuote(int position, View itemView){
        // Text and author are joined by a newline, e.g. "Be kind" and "Anon" give "Be kind\nAnon".
        String text = quotes.get(position).text + "\n" + quotes.get(position).author;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", text);
        clipboard.setPrimaryClip(clip);
        Snackbar.make(itemView, "Copied", Snackbar.LENGTH_SHORT).show();
    }

    public void shareQuote(int position, View itemView){
        String text = quotes.get(position).text + "\n" + quotes.get(position).author;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Text Recognized");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser asks for a target app on every share instead of using a default.
        context.startActivity(Intent.createChooser(shareIntent, "Share..."));
    }

    public void toggleFavorite(int position, ImageView button, View itemView){
        // Looks up by quote text: a found row is deleted, otherwise a new one with text and author
        // is inserted, and the icon and Snackbar follow the new state.
        if(((FavouritesDao_Impl) favorites).getFavouriteByQuote(quotes.get(position).text) != null){
            FavoriteQuote favoriteQuote = ((FavouritesDao_Impl) favorites).getFavouriteByQuote(quotes.get(position).text);
            ((FavouritesDao_Impl) favorites).delete(favoriteQuote);
            button.setImageResource(R.drawable.ic_favorite_border_white_24dp);
            Snackbar.make(itemView, "Removed as favourite", Snackbar.LENGTH_SHORT).show();
        }
        else{
            FavoriteQuote favoriteQuote = new FavoriteQuote();
            favoriteQuote.author = quotes.get(position).author;
            favoriteQuote.text = quotes.get(position).text;
            ((FavouritesDao_Impl) favorites).insert(favoriteQuote);
            Snackbar.make(itemView, "Added as favourite", Snackbar.LENGTH_SHORT).show();
            button.setImageResource(R.drawable.ic_favorite_red_24dp);
        }
    }

    public void toggleNotification(int position, ImageView button, View itemView){
        // Works like the favourite toggle, on the reminders DAO keyed by quote text; only the
        // stored entry is added or removed here.
        if(((RemindersDao_Impl) notifications).getReminderByQuote(quotes.get(position).text) != null){
            NotificationQuote notification = ((RemindersDao_Impl) notifications).getReminderByQuote(quotes.get(position).text);
            ((RemindersDao_Impl) notifications).delete(notification);
            button.setImageResource(R.drawable.ic_notifications_off_white_24dp);
            Snackbar.make(itemView, "Notification for quote is cancelled", Snackbar.LENGTH_SHORT).show();
        }
        else{
            NotificationQuote notification = new NotificationQuote();
            notification.author = quotes.get(position).author;
            notification.text = quotes.get(position).text;
            ((RemindersDao_Impl) notifications).insert(notification);
            Snackbar.make(itemView, "Notification for quote is active", Snackbar.LENGTH_SHORT).show();
            button.setImageResource(R.drawable.ic_notifications_active_white_24dp);
        }
    }

    /**
     * The RelativeLayout is the page itself and is passed as the first argument; with no
     * itemListener set, the tap does nothing.
     */
    public void dispatchQuoteClick(RelativeLayout holder, int position, View clickedView) {
        holder.getRootView();
        if( itemListener != null) {
            itemListener.onQuoteAction(holder, quotes.get(position).text, clickedView);
        }
    }

    /**
     * When null, screenshot taps are ignored.
     */
    public ItemActionListener itemListener;

    public void openMenu(View view)
    {
        // Starts MenuActivity with the right-push animation; the cast requires context to be an
        // Activity.
        Intent intent = new Intent(context, MenuActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

    public void openCategories(View view)
    {
        Intent intent = new Intent(context, CategoryActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Any key in those preferences arrives here, but only these five styling keys trigger
        // recreate, which rebuilds the pages with the new values.
        if(key.equals("activeFont") ||
                key.equals("background") ||
                key.equals("textColor") ||
                key.equals("textSize") ||
                key.equals("colorBackground")){
            ((Activity) context).recreate();
        }
    }

    /*
        Native Ad Loader
     */

    public NativeAdLoader adLoaderTask;
    /**
     * Built on the first run and reused after that; its failure listener sets it back to null so a
     * later run builds a new one.
     */
    public AdLoader adLoader;
    /**
     * The page whose template receives the next loaded ad.
     */
    public ViewGroup adContainer;
    public TextView headlineView;
    public TextView bodyView;
    public ImageView iconView;
    public ImageView imageView;
    public ImageView priceView;
    public ImageView starRatingView;
    public ImageView ctaView;
    /**
     * Reset to 0 when an ad arrives.
     */
    public int adCount = 0;
    /**
     * Assigned in the constructor before the two DAO fields are read from it.
     */
    public AppDatabase database;



    /**
     * Each start() runs run() on a new thread, and a new instance is made per page, so adStyles is
     * built again for each page.
     */
    public class NativeAdLoader extends Thread implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

        public d.d.b.a.a.a_2 adStyles;

        @Override
        public void run() {
            // Builds the loader only when none exists: the unit id comes from resources, then a
            // builder is made from m92, then this object wrapped in v3 and the failure listener
            // wrapped in q82 go to builder.a, and finally an AdLoader is made from builder.L1().
            if(adLoader == null){
                String adUnitId = context.getString(R.string.native_id);
                Objects.requireNonNull(context, "context cannot be null");
                e92 adManager = q92.j.b;
                u9 adapterCreator = new u9();
                if (adManager == null) {
                    throw null;
                }
                x92 builder = (x92) new m92(adManager, context, adUnitId, adapterCreator).a(context, false) ;
                try {
                    builder.a(new v3(this));
                } catch (RemoteException e) {
                    d.d.b.c.c.q.d_2.d("Failed to add google native ad listener", e);
                }

                AdListener adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Clearing the field makes the next NativeAdLoader run rebuild the loader.
                        adLoader = null;
                    }
                };

                try {
                    builder.a(new q82(adListener));
                } catch (RemoteException e) {
                    d.d.b.c.c.q.d_2.d("Failed to set AdListener.", e);
                }

                // If building fails, loader stays null, and the null check below throws.
                AdLoader loader = null;
                try {
                    loader = new AdLoader(context, builder.L1());
                } catch (RemoteException e) {
                    d.d.b.c.c.q.d_2.c("Failed to build AdLoader.", e);
                }

                adLoader = loader;
            }
            // Built once per loader from the current textColorHex.
            if(adStyles == null){
                d.d.b.a.a.a_2 styles = new d.d.b.a.a.a_2();
                styles.e = Color.parseColor(textColorHex);
                adStyles = styles;
            }
            // A local copy, so a reset of the field by the failure listener cannot null it between
            // the check and loadAd.
            AdLoader adLoader = QuoteAdapter.this.adLoader;
            if (adLoader == null) {
                throw null;
            }
            boolean loading = false;
            try {
                loading = adLoader.b.w();
            } catch (RemoteException e) {
                d.d.b.c.c.q.d_2.d("Failed to check if ad is loading.", e);
            }

            // loadAd runs when adLoader.b.w() returned false, or when that check threw and loading
            // stayed false.
            if(!loading)
                adLoader.loadAd(new AdRequest.Builder().build());
        }

        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
            // Hides the plain ad views, then hands the ad and the stored styles to the template
            // inside adContainer and shows it.
            headlineView.setVisibility(View.GONE);
            bodyView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);
            starRatingView.setVisibility(View.GONE);
            ctaView.setVisibility(View.GONE);

            TemplateView template = adContainer.findViewById(R.id.my_template);
            template.setStyles(adStyles);
            template.setNativeAd(nativeAd);
            template.setVisibility(View.VISIBLE);

            adCount = 0;
        }
    }
}
