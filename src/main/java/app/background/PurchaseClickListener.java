/*
 * Handles a tap on a card that was reloaded through WallpaperClickListener, reaching the adapter
 * and position through the WallpaperItemHolder's outer listener. It builds and stores the progress
 * dialog, then does one of three things: opens PurchaseActivity, applies an already cached
 * background and redraws, or starts downloadBackground.
 */
package app.background;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.dratevan.quotes.PurchaseActivity;
import com.dratevan.quotes.R;

import java.io.File;

public class PurchaseClickListener implements View.OnClickListener {

    public final WallpaperClickListener.WallpaperItemHolder owner;

    public PurchaseClickListener(WallpaperClickListener.WallpaperItemHolder owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        View dialogView = LayoutInflater.from(owner.outer.adapter.context).inflate(R.layout.layout_dialog, null);

        owner.outer.adapter.dialogBuilder = new AlertDialog.Builder(owner.outer.adapter.context);
        owner.outer.adapter.dialogBuilder.setView(dialogView);
        owner.outer.adapter.progressDialog = owner.outer.adapter.dialogBuilder.create();
        owner.outer.adapter.progressDialog.setCanceledOnTouchOutside(false);

        // Uses the same cache name rule as DownloadClickListener, dropping 42 characters,
        // stripping '.', '?' and '=', then adding ".tmp", so both paths look for the same file.
        String fileName = owner.outer.adapter.imageUrls[owner.outer.position].substring(42).replace(".", "").replace("?", "").replace("=", "") + ".tmp";
        File backgroundImage = new File(owner.outer.adapter.context.getCacheDir(), fileName);
        // From position 10 on, a false c.b.k.s.e result sends the user to PurchaseActivity, and
        // nothing is applied or downloaded.
        if(!c.b.k.s.e(owner.outer.adapter.context) && owner.outer.position > 9){
            owner.outer.adapter.context.startActivity(new Intent(owner.outer.adapter.context, PurchaseActivity.class));
        }
        else{
            if(backgroundImage.exists()){
                c.b.k.s.setBackground(owner.outer.adapter.context, fileName);
                owner.outer.adapter.notifyDataSetChanged();
                c.b.k.s.setColorBackground(owner.outer.adapter.context, false);
            }
            else{
                // The download gets the URL minus its first 26 characters and the cache name
                // computed above.
                BackgroundAdapter.downloadBackground(owner.outer.adapter, owner.outer.adapter.imageUrls[owner.outer.position].substring(26), fileName);
            }
        }
    }
}
