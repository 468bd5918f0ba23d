/*
 * Robolectric tests that drive BackgroundActivity with no network, so every thumbnail and download
 * fails, then check the failure states and feed results in by hand. await polls the main looper
 * until a condition holds, failedCard scrolls to a position and waits for its retry icon, and
 * pictureArrives completes the card's Glide request. Stored values are read back through
 * MainActivityTest.cache, and Glide is torn down after each test so its singleton and threads
 * start clean.
 */
package com.dratevan.quotes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.background.BackgroundAdapter;
import app.background.DownloadCallback;
import app.background.WallpaperClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.ResourceCallback;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * The background grid offline (thumbnails fail, retry reloads), a tap on a loaded card,
 * the locked cards and the text colour chips. Where no picture can load offline, the test hands
 * the card's Glide request a picture as Glide's engine would.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundActivityTest {
    /**
     * Compared with assertEquals, so it must match the snackbar text exactly.
     */
    static final String OFFLINE = "Unable to load background, make sure you are connected to the Internet.";

    /** Runs posted work until done holds; offline loads fail on Glide's and OkHttp's threads. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 300 rounds of 100 ms give up after about 30 seconds; the final assert then fails instead
        // of the test hanging.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            // The sleep lets background threads finish and post their results; idle then runs
            // those posts on the main looper.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The host's part: the card's pending Glide request receives a downloaded picture. */
    static void pictureArrives(View card) {
        // A new target on the same ImageView reads the request Glide stored as the view's tag, so
        // the card's pending request is found without going through the adapter.
        Request request = new DrawableImageViewTarget((ImageView) card.findViewById(R.id.image_view_background)).getRequest();
        ((ResourceCallback) request).onResourceReady(new SimpleResource<>(new ColorDrawable(Color.GRAY)), DataSource.REMOTE);
    }

    /** A card whose offline thumbnail load has failed. */
    static View failedCard(RecyclerView list, int position) throws InterruptedException {
        // Scrolling then idling lets the RecyclerView lay the card out; findViewByPosition returns
        // null for a position that is not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View card = list.getLayoutManager().findViewByPosition(position);
        // A visible retry icon is the sign that the card's load has failed.
        await(() -> card.findViewById(R.id.image_view_refresh).getVisibility() == View.VISIBLE);
        return card;
    }

    /** Glide is a singleton: its loads still running must not reach the next test. */
    @After
    public void stopGlide() {
        Glide.tearDown();
    }

    @Test
    public void offlineCardsRetryATapAppliesTheCachedPictureAndChipsSetTheTextColour() throws Exception {
        // setup runs the activity through create, start and resume, so the grid binds its first
        // cards.
        BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View card = failedCard(list, 0);
        // After the failure the spinner hides and the offline snackbar shows.
        assertEquals(View.GONE, card.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(OFFLINE, MainActivityTest.snackbar(activity));

        View retry = card.findViewById(R.id.image_view_refresh);
        // Retry shows the spinner and hides itself while the second load runs; offline it fails
        // again and the icon returns.
        retry.performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, retry.getVisibility());
        await(() -> retry.getVisibility() == View.VISIBLE);

        // The retry listener carries, in its fontName field, the file name the card's picture uses
        // in the cache directory.
        String cached = ((WallpaperClickListener) shadowOf(retry).getOnClickListener()).fontName;
        // An empty file under that name is enough for the tap below to apply it without
        // downloading.
        new File(activity.getCacheDir(), cached).createNewFile();
        pictureArrives(card);
        // Once Glide delivers a picture the retry icon is hidden.
        assertEquals(View.GONE, retry.getVisibility());
        // The tap stores the cached name as the background and turns gradients off.
        card.performClick();
        assertEquals(cached, MainActivityTest.cache().getString("background", null));
        assertFalse(MainActivityTest.cache().getBoolean("colorBackground", true));

        // The chip stores the name spelled "Sliver", and a freshly started FavouriteActivity then
        // draws quote text in #C0C0C0.
        activity.findViewById(R.id.chip_sliver).performClick();
        assertEquals("Sliver", MainActivityTest.cache().getString("textColor", null));
        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        assertEquals(Color.parseColor("#C0C0C0"), ((TextView) favourites.findViewById(R.id.quote_text_view)).getCurrentTextColor());
    }

    @Test
    public void tapWithoutTheCachedPictureDownloadsItAndAppliesWhatArrives() throws Exception {
        BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View card = failedCard(list, 0);
        // The picture is delivered but no cache file exists, so the tap must start a download and
        // show the progress dialog.
        pictureArrives(card);
        card.performClick();
        // progressDialog is a public field of the adapter, read here to follow the download.
        BackgroundAdapter adapter = (BackgroundAdapter) list.getAdapter();
        assertTrue(adapter.progressDialog.isShowing());
        // Offline the download fails and its callback hides the dialog; nothing is applied.
        await(() -> adapter.progressDialog.getWindow().getDecorView().getVisibility() == View.GONE);
        // The failed download leaves the default "empty" in place.
        assertEquals("empty", c.b.k.s.background(activity));
        // A transfer cut off after two bytes keeps and applies nothing.
        new DownloadCallback(adapter, "picture.tmp").onResponse(null, Response.success(ResponseBody.create(
                MediaType.get("image/png"), 3, Okio.buffer(new ForwardingSource(new Buffer().write(new byte[]{1, 2})) {
                    @Override
                    public long read(Buffer sink, long count) throws IOException {
                        // The body promises 3 bytes but the source holds 2, so after those two are
                        // read the next read reaches end of data, which is turned into an
                        // IOException as a dropped connection would give.
                        long read = super.read(sink, count);
                        if (read == -1) throw new IOException("connection reset");
                        return read;
                    }
                }))));
        // The snackbar joins a fixed prefix with the exception's message.
        assertEquals("Background downloading failed! connection reset", MainActivityTest.snackbar(activity));
        // The partly written file is removed rather than left in the cache.
        assertFalse(new File(activity.getCacheDir(), "picture.tmp").exists());
        assertEquals("empty", c.b.k.s.background(activity));
        // What the picture host sends when it is reached.
        new DownloadCallback(adapter, "picture.tmp").onResponse(null,
                Response.success(ResponseBody.create(MediaType.get("image/png"), new byte[]{1, 2, 3})));
        // All three bytes reach the cache file under the given name, which then becomes the
        // background with gradients off.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(activity.getCacheDir(), "picture.tmp").toPath()));
        assertEquals("picture.tmp", MainActivityTest.cache().getString("background", null));
        assertFalse(MainActivityTest.cache().getBoolean("colorBackground", true));
    }

    @Test
    public void pastTheTenthACardAsksAUserWhoIsNotPremiumToBuyWhicheverLoadBroughtIt() throws Exception {
        // Positions 10 and 11 are the eleventh and twelfth cards; one gets its picture after a
        // retry and the other on its first load, and both must behave the same.
        BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View retried = failedCard(list, 10);
        View retry = retried.findViewById(R.id.image_view_refresh);
        retry.performClick();
        // Waits for the retried load to fail too before moving to the next card.
        await(() -> retry.getVisibility() == View.VISIBLE);
        View firstLoad = failedCard(list, 11);
        for (View card : new View[]{retried, firstLoad}) {
            pictureArrives(card);
            // The lock appears once the picture arrives, whichever load brought it.
            assertEquals(View.VISIBLE, card.findViewById(R.id.image_view_lock).getVisibility());
            card.performClick();
            // getNextStartedActivity removes the intent it returns, so the second round checks its
            // own start, not the first one again.
            assertEquals(PurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Neither tap applied a picture, so the default remains.
        assertEquals("empty", c.b.k.s.background(activity));
    }
}
