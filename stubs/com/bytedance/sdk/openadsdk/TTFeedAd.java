// Stand-in for the ad SDK, not served: a feed ad.
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(String title, String description, int imageMode, int interactionType) {
        super(title, description, imageMode, interactionType);
    }
}
