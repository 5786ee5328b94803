package com.dorvinix.read.ext;

import com.igexin.sdk.PushService;

/**
 * The push service that SplashActivity hands to PushManager.initialize.
 */
public class GetuiPushService extends PushService {
}
