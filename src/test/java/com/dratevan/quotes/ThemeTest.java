/*
 * Opens each listed screen once for each of the three stored modes. Before each screen, the
 * default mode is set to a fourth value, so only the screen's own code can bring it to the
 * expected one. The test then checks both the default mode and the night bit of the screen's
 * configuration. forgetOpenScreens is also used by SettingsActivityTest.
 */
package com.dratevan.quotes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collection;

/** Every screen applies the stored dark, automatic or light mode before it draws. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    /**
     * AppCompat recreates every screen it still holds when the mode changes; screens that earlier
     * tests left open, each reading the settings of its own test, would then set their mode in turn.
     */
    static void forgetOpenScreens() throws Exception {
        // Reads AppCompat's private static collection of live delegates by reflection; if that
        // field is renamed, getDeclaredField throws NoSuchFieldException and every test that
        // resets fails.
        Field screens = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        screens.setAccessible(true);
        ((Collection<?>) screens.get(null)).clear();
        // Every test then starts from light mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Before
    @After
    public void reset() throws Exception {
        forgetOpenScreens();
    }

    @Test
    public void everyScreenAppliesTheStoredMode() {
        SharedPreferences cache = RuntimeEnvironment.getApplication().getSharedPreferences("Cache", 0);
        // MainActivity last: its closed pages still redraw on a change of the text colour, which
        // BackgroundActivity stores when it first opens.
        Class<?>[] screens = {MenuActivity.class, CategoryActivity.class, AuthorActvity.class,
                FavouriteActivity.class, FontActivity.class, BackgroundActivity.class,
                SettingsActivity.class, DailyReminder.class, MainActivity.class};
        int[] modes = {AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
                AppCompatDelegate.MODE_NIGHT_NO};
        for (int mode : modes) {
            // YES sets nightMode, FOLLOW_SYSTEM sets nightModeAuto, and NO leaves both false.
            cache.edit().putBoolean("nightMode", mode == AppCompatDelegate.MODE_NIGHT_YES)
                    .putBoolean("nightModeAuto", mode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM).apply();
            for (Class<?> screen : screens) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY); // none of the three
                // setup runs create, start and resume, so the mode is applied while the screen is
                // being built.
                ActivityController<? extends Activity> controller =
                        Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
                shadowOf(Looper.getMainLooper()).idle(); // the recreation a changed mode asks for
                assertEquals(screen.getName(), mode, AppCompatDelegate.getDefaultNightMode());
                // Only YES must give a night configuration; under FOLLOW_SYSTEM the test expects
                // the day configuration it runs in.
                int night = controller.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                assertEquals(screen.getName(), mode == AppCompatDelegate.MODE_NIGHT_YES,
                        night == Configuration.UI_MODE_NIGHT_YES);
                controller.pause().stop().destroy();
            }
        }
    }
}
