// Stand-in for the native ads template view: a plain view for layouts that keeps its styles and ad, and draws nothing.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import d.d.b.a.a.a_2;
import d.d.b.c.a.r.j_2;

public class TemplateView extends View {
    public a_2 styles;
    public j_2 nativeAd;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(a_2 styles) {
        this.styles = styles;
    }

    public void setNativeAd(j_2 nativeAd) {
        this.nativeAd = nativeAd;
    }
}
