/*
 * Handles the Yes button of the pending-purchase dialog built in BillingUpdateListener by opening
 * PurchaseActivity.
 */
package app.quotes.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratevan.quotes.MainActivity;
import com.dratevan.quotes.PurchaseActivity;

public class PurchaseDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The application context only names the target; starting through the activity needs no
        // new-task flag.
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), PurchaseActivity.class));
    }

    public PurchaseDialogListener(MainActivity activity) {
        this.activity = activity;
    }
}
