// Stand-in for the Google Play services log and check helpers (shrunk name).
package d.d.b.c.c.q;

import android.util.Log;

public class d_2 {
    public static final String TAG = "Ads";

    // Logs an error.
    public static void c(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    // Logs a warning.
    public static void d(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    // Throws NullPointerException with the message when the value is null.
    public static void a(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
