/*
 * Lists background images from an array of URLs in a RecyclerView, giving each card a styled
 * title, a progress bar and a button, and loading its image with Glide. A text color name is
 * mapped to a hex value on every bind, and a change to the "textColor" preference rebinds all
 * items. The static downloadBackground shows the progress dialog and queues a Retrofit request.
 * DownloadCallback passes the response body to writeToCache, which copies it into the app cache
 * directory and, only after a full copy, records the file name, hides the dialog and rebinds.
 * context and rootView are captured in onCreateViewHolder, and progressDialog is not assigned in
 * this class, so all three must be set before a download starts.
 */
package app.background;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.network.FileDownloadService;

import app.support.util.StringHelper;

import com.dratevan.quotes.R;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BackgroundAdapter extends RecyclerView.Adapter implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Taken from the parent in onCreateViewHolder and used for font assets, Glide and the cache
     * directory.
     */
    public Context context;
    public AlertDialog.Builder dialogBuilder;
    /**
     * One list item per entry, and each entry must be longer than the prefix that onBindViewHolder
     * cuts off.
     */
    public String[] imageUrls;
    public int lastPosition;
    public AlertDialog progressDialog;
    /**
     * Root view of the list's parent, used as the anchor for every download-failure Snackbar.
     */
    public View rootView;
    /**
     * Holds the last matched color across binds, so a name with no matching case keeps the
     * previous value, which starts as white.
     */
    public String textColorHex = "#FFFFFF";

    public BackgroundAdapter(final String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public int getItemCount() {
        return this.imageUrls.length;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        final BackgroundViewHolder holder = (BackgroundViewHolder) viewHolder;
        // While set to false, RecyclerView does not reuse this holder for another position.
        holder.setIsRecyclable(false);

        // Runs on every bind, so a new preference value takes effect as soon as
        // onSharedPreferenceChanged calls notifyDataSetChanged.
        switch (c.b.k.s.textColor(this.context)) {
            case "White":
                this.textColorHex = "#FFFFFF"; // White
                break;
            case "Black":
                this.textColorHex = "#000000"; // Black
                break;
            case "Blue":
                this.textColorHex = "#0000FF"; // Blue
                break;
            case "Red":
                this.textColorHex = "#FF0000"; // Red
                break;
            case "Green":
                this.textColorHex = "#008000"; // Green
                break;
            case "Teal":
                this.textColorHex = "#008080"; // Teal
                break;
            case "Sliver":
                this.textColorHex = "#C0C0C0"; // Sliver
                break;
            case "Maroon":
                this.textColorHex = "#800000"; // Maroon
                break;
            case "Gray":
                this.textColorHex = "#808080"; // Gray
                break;
            case "Yellow":
                this.textColorHex = "#FFFF00"; // Yellow
                break;
            case "Aqua":
                this.textColorHex = "#00FFFF"; // Aqua
                break;
            default:
                break;
        }

        // The fixed title gets a typeface span that covers its whole length.
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        final String string = "Motivational Quotes";
        builder.append((CharSequence) string);
        // Loads the font from assets at "fonts/<name>.ttf", where the name comes from the context.
        builder.setSpan((Object) new CalligraphyTypefaceSpan(TypefaceUtils.load(this.context.getAssets(), StringHelper.newStringBuilder("fonts/").append(c.b.k.s.activeFont(this.context)).append(".ttf").toString())), 0, string.length(), 33);
        holder.categoryName.setText((CharSequence) builder, TextView.BufferType.SPANNABLE);
        holder.categoryName.setTextColor(Color.parseColor(textColorHex));
        // Shown on every bind, before Glide starts loading the image.
        holder.progressBar.setVisibility(View.VISIBLE);
        // cache file name is built from the part of the URL after its fixed prefix
        final String string2 = this.imageUrls[n].substring(42).replace(".", "").replace("?", "").replace("=", "") + ".tmp";

        // The listener gets the holder, the cache name and the position, so it can act on this row
        // when the load finishes.
        Glide.with(this.context).load(this.imageUrls[n])
                .listener(new ImageLoadListener(this, holder, string2, n))
                .into(holder.backgroundImage);

        holder.refreshButton.setOnClickListener(new WallpaperClickListener(this, holder, n, string2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // Overwritten each time a holder is created, so a download uses the parent seen most
        // recently.
        this.context = viewGroup.getContext();
        this.rootView = viewGroup.getRootView();
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_background_item, viewGroup, false);
        // Runs for every holder that is created, with this adapter as the listener.
        c.b.k.s.s.registerOnSharedPreferenceChangeListener((SharedPreferences.OnSharedPreferenceChangeListener) this);
        return new BackgroundViewHolder(inflate);
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String anObject) {
        // Any other key is ignored, so only a text color change rebinds the items.
        if (anObject.equals("textColor")) {
            this.notifyDataSetChanged();
        }
    }

    public static class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout activeLayout;
        public ImageView backgroundImage;
        public MaterialCardView cardView;
        public TextView categoryName;
        public ImageView lockIcon;
        public ProgressBar progressBar;
        public ImageView refreshButton;

        public BackgroundViewHolder(final View view) {
            super(view);
            this.backgroundImage = view.findViewById(R.id.image_view_background);
            this.cardView = view.findViewById(R.id.card_view);
            this.progressBar = view.findViewById(R.id.progress_bar);
            this.refreshButton = view.findViewById(R.id.image_view_refresh);
            this.activeLayout = view.findViewById(R.id.layout_active_background);
            this.categoryName = view.findViewById(R.id.text_view_category_name);
            this.lockIcon = view.findViewById(R.id.image_view_lock);
        }
    }

    /**
     * Needs progressDialog, rootView and context to be set. The request runs asynchronously, and
     * its result arrives in DownloadCallback.
     */
    public static void downloadBackground(final BackgroundAdapter backgroundAdapter, final String path, final String fileName) {
        backgroundAdapter.progressDialog.show();
        try {
            final Retrofit.Builder builder = new Retrofit.Builder();
            // The path passed in is resolved against this base URL by FileDownloadService.
            builder.baseUrl("https://www.dropbox.com/s/");
            // The callbacks touch views, so they run on the main thread.
            builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
            final Gson gson = new Gson();
            final GsonConverterFactory factory = GsonConverterFactory.create(gson);
            builder.addConverterFactory(factory);
            // Any exception thrown while building or queuing the request is caught below, but
            // network errors arrive later in DownloadCallback.onFailure.
            builder.build().create(FileDownloadService.class).downloadFile(path).enqueue(new DownloadCallback(backgroundAdapter, fileName));
        } catch (Exception ex) {
            // The snackbar shows for a short time and the dialog is hidden, so a failed start does
            // not leave the progress dialog on screen.
            Snackbar.make(backgroundAdapter.rootView, "Background downloading failed! Make sure you are connected to the Internet.", 0).show();
            backgroundAdapter.progressDialog.hide();
            ex.printStackTrace();
        }
    }

    /**
     * Called from DownloadCallback on the main thread. Any existing cache file with the same name
     * is overwritten.
     */
    public static void writeToCache(final BackgroundAdapter backgroundAdapter, final ResponseBody body, final String fileName) {
        try {
            Log.d("DownloadImage", "Reading and writing file");
            final File file = new File(backgroundAdapter.context.getCacheDir(), fileName);
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            // Leaving this labeled block through break means the whole body was copied, and
            // control moves on to apply the file.
            copy:
            {
                try {
                    inputStream = body.source().inputStream();
                    fileOutputStream = new FileOutputStream(file);
                    // Copies one byte per read call until read returns -1 at the end of the
                    // stream.
                    while (true) {
                        final int read = inputStream.read();
                        if (read != -1) {
                            fileOutputStream.write(read);
                        } else {
                            break copy;
                        }
                    }
                } catch (IOException ex) {
                    Log.d("DownloadImage", ex.toString());
                    backgroundAdapter.progressDialog.hide();
                    Snackbar.make(backgroundAdapter.rootView, "Background downloading failed! " + ex.getMessage(), 0).show();
                    // The part written is not a picture: nothing is kept or applied.
                    file.delete();
                    return;
                } finally {
                    // Runs on both the success path and the early return. An IOException from
                    // close is handled by the outer catch.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                }
            }
            // Reached only after a complete copy with both streams closed.
            c.b.k.s.setBackground(backgroundAdapter.context, fileName);
            backgroundAdapter.progressDialog.hide();
            backgroundAdapter.notifyDataSetChanged();
            c.b.k.s.setColorBackground(backgroundAdapter.context, Boolean.valueOf(false));
        } catch (IOException ex2) {
            // Handles IOExceptions thrown while closing the streams or while applying the file.
            Log.d("DownloadImage", ex2.toString());
            Snackbar.make(backgroundAdapter.rootView, StringHelper.newStringBuilder("Background downloading failed! ").append(ex2.getMessage()).toString(), 0).show();
            backgroundAdapter.progressDialog.hide();
        }
    }
}
