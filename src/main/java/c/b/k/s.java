/*
 * Static getters and setters over one private preferences file, each touching a single key with a
 * fixed default so callers never receive null for a missing value. Every reader goes through prefs
 * and every writer through edit, and both leave what they fetched in the shared static fields.
 * Setters call apply, so a written value is visible to reads in the same process at once, while
 * the disk write happens later in the background.
 */
package c.b.k;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the "Cache" preferences. Every call sets s to those preferences, and
 * every setter writes through t, their editor, and applies it.
 */
public class s {
    /**
     * Replaced on every prefs call, so it holds whichever context's preferences were fetched last,
     * not a value fixed at startup.
     */
    public static SharedPreferences s;
    /**
     * Replaced by every edit call; an editor kept from an earlier call keeps its own pending
     * changes, apart from newer ones.
     */
    public static SharedPreferences.Editor t;

    /**
     * MODE_PRIVATE keeps the file to this app, and asking for the same name again returns the same
     * in-memory instance within the process.
     */
    public static SharedPreferences prefs(Context context) {
        s = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        return s;
    }

    /**
     * Each call starts a fresh editor whose changes count only once applied, which every setter
     * below does in the same statement.
     */
    public static SharedPreferences.Editor edit(Context context) {
        t = prefs(context).edit();
        return t;
    }

    /** Night mode on. */
    public static boolean nightMode(Context context) {
        return prefs(context).getBoolean("nightMode", false);
    }

    /** Night mode follows the system. */
    public static boolean nightModeAuto(Context context) {
        return prefs(context).getBoolean("nightModeAuto", false);
    }

    /** The user bought premium. */
    public static boolean e(Context context) {
        return prefs(context).getBoolean("premium", false);
    }

    /** Set only after BillingUpdateListener has verified a purchase. */
    public static void a(Context context, Boolean premium) {
        // putBoolean takes a primitive, so a null Boolean throws NullPointerException while
        // unboxing, before anything is written.
        edit(context).putBoolean("premium", premium).apply();
    }

    /** Any stored string, "" when absent. */
    public static String b(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * Writes any string key under the same apply rule; setBackground is built on this overload.
     */
    public static void a(Context context, String key, String value) {
        edit(context).putString(key, value).apply();
    }

    /** Counts the starts through the splash screen. */
    public static void setTimeOpened(Context context, int timeOpened) {
        edit(context).putInt("timeOpened", timeOpened).apply();
    }

    /** Daily reminder time as "hh:mm:AM" or "hh:mm:PM". */
    public static String reminderTime(Context context) {
        // The default, eight in the morning, is in the same "hh:mm:AM" form as stored values.
        return prefs(context).getString("selRemTime", "08:00:AM");
    }

    /** Interval spinner choice: its position as two digits, a space, the item. */
    public static String reminderInterval(Context context) {
        // The default "00" is position zero with no space and no item text after it.
        return prefs(context).getString("selRemInterval", "00");
    }

    /** Text colour name, such as "White" or "Sliver". */
    public static String textColor(Context context) {
        return prefs(context).getString("textColor", "White");
    }

    /** Quote text size in sp. */
    public static int textSize(Context context) {
        // Default of 24 sp when the user has never changed the size.
        return prefs(context).getInt("textSize", 24);
    }

    /** Font file name in assets/fonts, without ".ttf". */
    public static String activeFont(Context context) {
        return prefs(context).getString("activeFont", "DejaVuSans");
    }

    /** "empty" or the name of the background picture in the cache directory. */
    public static String background(Context context) {
        // The literal "empty" marks that no picture was chosen; it is also the default on a fresh
        // install.
        return prefs(context).getString("background", "empty");
    }

    public static void setBackground(Context context, String background) {
        a(context, "background", background);
    }

    /** Gradient backgrounds instead of the picture. */
    public static boolean colorBackground(Context context) {
        // Defaults to true, so gradients show until a picture is applied, which stores false here.
        return prefs(context).getBoolean("colorBackground", true);
    }

    public static void setColorBackground(Context context, Boolean colorBackground) {
        // As with the premium setter, a null Boolean fails on unboxing before the write.
        edit(context).putBoolean("colorBackground", colorBackground).apply();
    }
}
