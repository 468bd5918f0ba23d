// Stand-in for Google Mobile Ads' AdView: a plain banner view for layouts that loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // No ad server: the request loads nothing.
    public void loadAd(AdRequest request) {
    }
}
