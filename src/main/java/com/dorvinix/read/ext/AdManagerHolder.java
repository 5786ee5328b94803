/*
 * Returns whatever TTAdSdk.getAdManager gives, asking again on every call; nothing is cached here.
 */
package com.dorvinix.read.ext;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Gives the ad SDK's manager, whose createAdNative makes the loaders for splash and feed ads.
 */
public class AdManagerHolder {
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
