/*
 * Stand-in for the ad service's banner view (ads are not rebuilt here). It is an empty view that
 * the layouts inflate, and loadAd requests nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
