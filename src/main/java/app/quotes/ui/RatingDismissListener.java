/*
 * Dialog button handler that calls s.setTimeOpened with the application context and 0, whichever
 * button it serves.
 */
package app.quotes.ui;

import android.content.DialogInterface;

import c.b.k.s;

import com.dratevan.quotes.MainActivity;

public class RatingDismissListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;


    @Override
    public void onClick(DialogInterface dialog, int which) {
        s.setTimeOpened(activity.getApplicationContext(), 0);
    }

    public RatingDismissListener(MainActivity activity) {
        this.activity = activity;
    }
}
