/*
 * Opens the app's store listing when the user agrees to rate it, then records that choice and sets
 * the slide transition.
 */
package app.quotes.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.support.util.StringHelper;

import c.b.k.s;

import com.dratevan.quotes.MainActivity;
import com.dratevan.quotes.R;

public class RateAppClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent goToMarket;
        try {
            goToMarket = new Intent("android.intent.action.VIEW", Uri.parse(StringHelper.newStringBuilder("market://details?id=").append(this.activity.getPackageName()).toString()));
            // NO_HISTORY drops the store from the back stack when the user leaves it; NEW_DOCUMENT
            // with MULTIPLE_TASK opens it as its own task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            this.activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // No store app installed, fall back to the web page
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(StringHelper.newStringBuilder("https://play.google.com/store/apps/details?id=").append(this.activity.getPackageName()).toString())));
        }
        // Stores "yes" under "alreadyRate" via s.a after either launch path.
        s.a(this.activity.getApplicationContext(), "alreadyRate", "yes");
        // The transition is applied right after startActivity, where it takes effect.
        this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    public RateAppClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
