// Stand-in for the ad SDK, not served: a native ad. Its plain
// ads carry no image to fetch (this machine reaches no ad server), and a solid square as their logo.
// Registering the views reports show; clicks on the click views and on the creative views report theirs.
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private final String title;
    private final String description;
    private final int imageMode;
    private final int interactionType;

    TTNativeAd(String title, String description, int imageMode, int interactionType) {
        this.title = title;
        this.description = description;
        this.imageMode = imageMode;
        this.interactionType = interactionType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getImageMode() {
        return imageMode;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.rgb(255, 140, 0));
        return logo;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
        }
        for (View v : creativeViews) {
            v.setOnClickListener(clicked -> listener.onAdCreativeClick(clicked, this));
        }
        // Show is reported at once and container goes unused, even when it is off screen; the SDK
        // reports show only once the ad is displayed.
        listener.onAdShow(this);
    }
}
