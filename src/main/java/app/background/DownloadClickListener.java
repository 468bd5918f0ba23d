/*
 * Handles a tap on a loaded background card by branching three ways on the card's URL and on
 * c.b.k.s.e, using the adapter, position and dialog fields reached through the ImageLoadListener.
 */
package app.background;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.dratevan.quotes.PurchaseActivity;
import com.dratevan.quotes.R;

import java.io.File;

/**
 * Past index 9, a user who is not premium gets PurchaseActivity. Otherwise applies a cached
 * background if present, or starts a download. Adapter and position come from the load listener.
 */
public class DownloadClickListener implements View.OnClickListener {

    public final ImageLoadListener listener;

    public DownloadClickListener(ImageLoadListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The dialog is built and stored in the adapter's fields on every tap, before the branch,
        // and nothing here shows it.
        View dialogView = LayoutInflater.from(listener.adapter.context).inflate(R.layout.layout_dialog, null);

        listener.adapter.dialogBuilder = new AlertDialog.Builder(listener.adapter.context);
        listener.adapter.dialogBuilder.setView(dialogView);
        listener.adapter.progressDialog = listener.adapter.dialogBuilder.create();
        listener.adapter.progressDialog.setCanceledOnTouchOutside(false);

        // The cache name drops the first 42 characters of the URL, strips every '.', '?' and '=',
        // then adds ".tmp"; e.g. a remainder "a.jpg?x=1" becomes "ajpgx1.tmp".
        String fileName = listener.adapter.imageUrls[listener.position].substring(42).replace(".", "").replace("?", "").replace("=", "") + ".tmp";
        File backgroundImage = new File(listener.adapter.context.getCacheDir(), fileName);
        // For positions 0 to 9 this is always false, because && stops before the position test;
        // from 10 up, a false c.b.k.s.e result opens PurchaseActivity instead.
        if(!c.b.k.s.e(listener.adapter.context) && listener.position > 9){
            listener.adapter.context.startActivity(new Intent(listener.adapter.context, PurchaseActivity.class));
        }
        else if(backgroundImage.exists()){
            // With the file already cached it is applied at once, the list is redrawn so the
            // active marker moves, and setColorBackground is passed false.
            c.b.k.s.setBackground(listener.adapter.context, fileName);
            listener.adapter.notifyDataSetChanged();
            c.b.k.s.setColorBackground(listener.adapter.context, false);
        }
        else{
            // With no cached file, the URL minus its first 26 characters goes to
            // downloadBackground along with the same cache name.
            BackgroundAdapter.downloadBackground(listener.adapter, listener.adapter.imageUrls[listener.position].substring(26), fileName);
        }
    }
}
