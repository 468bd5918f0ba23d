/*
 * Receives the result of the request queued by BackgroundAdapter.downloadBackground, on the main
 * thread through that Retrofit callback executor. A failure shows a Snackbar and hides the
 * progress dialog, and a response is passed to writeToCache.
 */
package app.background;

import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadCallback implements Callback<ResponseBody> {
    public final BackgroundAdapter adapter;
    public final String fileName;

    public DownloadCallback(final BackgroundAdapter adapter, final String fileName) {
        this.adapter = adapter;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(final Call<ResponseBody> call, final Throwable t) {
        Snackbar.make(this.adapter.rootView, "Background downloading failed! Make sure you are connected to the Internet.", 0).show();
        this.adapter.progressDialog.hide();
    }

    @Override
    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
        // For a non-2xx HTTP status, Retrofit gives a null body, so writeToCache throws a
        // NullPointerException that ends up in this catch.
        try {
            final ResponseBody body = response.body();
            BackgroundAdapter.writeToCache(this.adapter, body, this.fileName);
        } catch (Exception ex) {
            // A short Toast and a Snackbar both appear, and the dialog is hidden, so the progress
            // dialog never stays open.
            Toast.makeText(this.adapter.context, "Failed", Toast.LENGTH_SHORT).show();
            this.adapter.progressDialog.hide();
            Snackbar.make(this.adapter.rootView, "Background downloading failed! Make sure you are connected to the Internet.", 0).show();
        }
    }
}
