// Stand-in for the ad SDK, not served: loads splash and feed
// ads. Answers come on the main looper after a short delay, as over a network; TTAdSdk says which.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    static final long ANSWER_DELAY_MS = 300;

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
        TTAdSdk.Answer answer = TTAdSdk.takeAnswer();
        if (answer == TTAdSdk.Answer.NONE) {
            // With NONE no listener method is ever called, while the SDK's splash load calls
            // onTimeout once timeoutMs has passed without an ad.
            return;
        }
        handler.postDelayed(() -> {
            if (answer == TTAdSdk.Answer.ERROR) {
                listener.onError(40001, "no ad for slot " + slot.codeId);
            } else if (answer == TTAdSdk.Answer.TIMEOUT) {
                listener.onTimeout();
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        }, Math.min(ANSWER_DELAY_MS, timeoutMs));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        TTAdSdk.Answer answer = TTAdSdk.takeAnswer();
        int count = TTAdSdk.nextAdCount < 0 ? slot.adCount : TTAdSdk.nextAdCount;
        int imageMode = TTAdSdk.nextImageMode;
        int interactionType = TTAdSdk.nextInteractionType;
        TTAdSdk.setNextFeedAds(-1, 3, 4);
        if (answer == TTAdSdk.Answer.NONE) {
            return;
        }
        handler.postDelayed(() -> {
            if (answer == TTAdSdk.Answer.AD) {
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new TTFeedAd("Plain ad " + (i + 1), "A plain ad for slot " + slot.codeId, imageMode, interactionType));
                }
                listener.onFeedAdLoad(ads);
            } else {
                listener.onError(40001, "no ad for slot " + slot.codeId);
            }
        }, ANSWER_DELAY_MS);
    }
}
