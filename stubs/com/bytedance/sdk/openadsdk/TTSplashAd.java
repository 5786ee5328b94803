// Stand-in for the ad SDK, not served: a plain splash ad, a
// solid panel that reads 广告 with a 跳过 (skip) button. It reports show once the listener is set and
// the view is up, click on a click of the panel, skip on the button, time over after DISPLAY_MS.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTSplashAd {
    static final long DISPLAY_MS = 3000;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final FrameLayout view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;
    private boolean ended;

    TTSplashAd(Context context) {
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(30, 90, 160));
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setTextSize(32);
        view.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        Button skip = new Button(context);
        skip.setText("跳过");
        view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        view.setOnClickListener(v -> {
            // Clicks and show both pass a fixed type of 2, where the SDK passes the ad's own
            // interaction type.
            if (listener != null) listener.onAdClicked(v, 2);
        });
        skip.setOnClickListener(v -> end(false));
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        view.post(this::show); // runs once the view is up
    }

    private void show() {
        listener.onAdShow(view, 2);
        handler.postDelayed(() -> end(true), DISPLAY_MS);
    }

    private void end(boolean timeOver) {
        if (ended || listener == null) return;
        ended = true;
        handler.removeCallbacksAndMessages(null);
        if (timeOver) listener.onAdTimeOver();
        else listener.onAdSkip();
    }
}
