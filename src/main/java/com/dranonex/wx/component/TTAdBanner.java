/*
 * Weex component that shows a single feed ad inside a FrameLayout host view. initComponentHostView
 * creates the container, the ad loader and the image loader. Setting the codeId prop then starts
 * loadAd, whose callback inflates the layout chosen by the type prop, swaps it into the container
 * and passes it to bindData. The noScroll flag is shared with the inner TTFrameLayout, which reads
 * it on every touch to decide whether the parent may intercept gestures.
 */
package com.dranonex.wx.component;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.androidquery.callback.AQuery2;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.dranonex.wx.R;
import com.dorvinix.read.ext.AdManagerHolder;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 使用weex-dom创建自定义控件
 */
public class TTAdBanner extends WXComponent {

    private static final String TAG = "TTAdBanner";

    private FrameLayout mBannerContainer;
    private Button mCreativeButton;
    private TTAdNative mTTAdNative;
    private Context mContext;

    private AQuery2 mAQuery;

    private String mAdType;

    /**
     * Starts true and is set true again on every non-empty load result; only a load error clears
     * it, after which TTFrameLayout stops blocking the parent from intercepting touches.
     */
    private Boolean noScroll = true;

    public TTAdBanner(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        // Inflation and Umeng events use the application context, while the container and the ad
        // loader get the context passed in.
        mContext = context.getApplicationContext();
        mBannerContainer = new TTFrameLayout(context);

        // loadAd calls this loader, so setCodeId depends on the host view having been created
        // first.
        mTTAdNative = AdManagerHolder.get().createAdNative(context);
        mAQuery = new AQuery2(context);

        return mBannerContainer;
    }

    @WXComponentProp(name = "type")
    public void setType(String type) {
        // Anything but exactly "lite", including null or empty, selects "normal". mAdType is only
        // read when an ad arrives, so a type that is never set also falls to the normal layout.
        if(TextUtils.isEmpty(type) || !TextUtils.equals(type, "lite")) {
            mAdType = "normal";
        }
        else {
            mAdType = "lite";
        }
    }

    @WXComponentProp(name = "codeId")
    public void setCodeId(String codeId) {

        loadAd(codeId);
    }

    private void loadAd(String codeId) {
        // Asks for one ad with images sized 640 by 320 and deep links allowed; the listener runs
        // when the request ends.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();

        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // After a failure the banner no longer asks its parent to leave touches alone, so
                // scrolling over it works again.
                noScroll = false;

                Log.e(TAG, "load error : " + code + ", " + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // An empty or null list returns before noScroll is touched, leaving the previous
                // value and any earlier ad in place.
                if (ads == null || ads.isEmpty()) {
                    Log.e(TAG, "on FeedAdLoaded: ad is null!");
                    return;
                }

                final TTFeedAd ad = ads.get(0);

                noScroll = true;

                if (ad != null) {
                    View adView = null;
                    if(TextUtils.equals(mAdType, "lite")) {
                        adView = LayoutInflater.from(mContext).inflate(R.layout.native_ad_lite, mBannerContainer, false);
                    }
                    else {
                        adView = LayoutInflater.from(mContext).inflate(R.layout.native_ad, mBannerContainer, false);
                    }
                    if (mCreativeButton != null) {
                        mCreativeButton = null;
                    }

                    // 图片模式 5 的广告不展示
                    if(ad.getImageMode() != 5) {
                        // Clearing first keeps at most one ad view in the container; when the mode
                        // check fails, the inflated view is discarded and the previous ad stays
                        // shown.
                        mBannerContainer.removeAllViews();
                        mBannerContainer.addView(adView);

                        bindData(adView, ad);

                        Log.e(TAG, "load success-imageMode:" + ad.getImageMode());
                    }
                }
            }
        });
    }

    /**
     * Fills the inflated layout from the ad and registers it with the SDK; nativeView must contain
     * every id looked up here, since the results are used without null checks.
     */
    private void bindData(View nativeView, TTFeedAd ttFeedAd) {
        TextView description = nativeView.findViewById(R.id.tv_native_ad_desc);
        description.setText(ttFeedAd.getDescription());

        TextView appName = nativeView.findViewById(R.id.tv_native_ad_title);
        appName.setText(ttFeedAd.getTitle());
        List<TTImage> icons = ttFeedAd.getImageList();
        if (icons != null && !icons.isEmpty()) {
            TTImage image = icons.get(0);
            // Only the first image of the list is shown, and only when it is non-null and valid.
            if (image != null && image.isValid()) {
                mAQuery.id(nativeView.findViewById(R.id.iv_native_image)).image(image.getImageUrl());
            }
        }

        mAQuery.id(nativeView.findViewById(R.id.iv_native_icon)).image(ttFeedAd.getAdLogo());

        mCreativeButton = nativeView.findViewById(R.id.btn_native_creative);
        int interactionType = ttFeedAd.getInteractionType();
        // Picks the button label from the interaction type: 2 and 3 share one label, and 4 and 5
        // each have their own. Any other value, for example 1, hides the button, though it is
        // still registered below as the creative view.
        switch (interactionType) {
            case 2:
            case 3:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("查看详情");
                break;
            case 4:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("立即下载");
                break;
            case 5:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("立即拨打");
                break;

            default:
                mCreativeButton.setVisibility(View.GONE);
                Log.e(TAG, "交互类型异常");

        }

        // The whole ad view is the ordinary click area, while the button is the only view that
        // triggers the creative action.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(nativeView);
        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViewList = new ArrayList<>();
        //如果需要点击图文区域也能进行下载或者拨打电话动作，请将图文区域的view传入
        creativeViewList.add(mCreativeButton);
        // Every callback sends the same "adBanner" Umeng event with title, description and an
        // action value. Plain clicks and button clicks both report "click", so the event alone
        // does not tell them apart.
        ttFeedAd.registerViewForInteraction((ViewGroup) nativeView, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    HashMap<String, String> obj = new HashMap<>();
                    obj.put("title", ad.getTitle());
                    obj.put("desc", ad.getDescription());
                    obj.put("action", "click");

                    MobclickAgent.onEvent(mContext, "adBanner", obj);
                    Log.e(TAG, "广告" + ad.getTitle() + "被点击");
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    HashMap<String, String> obj = new HashMap<>();
                    obj.put("title", ad.getTitle());
                    obj.put("desc", ad.getDescription());
                    obj.put("action", "click");

                    MobclickAgent.onEvent(mContext, "adBanner", obj);
                    Log.e(TAG, "广告" + ad.getTitle() + "被创意按钮被点击");
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    HashMap<String, String> obj = new HashMap<>();
                    obj.put("title", ad.getTitle());
                    obj.put("desc", ad.getDescription());
                    obj.put("action", "show");

                    MobclickAgent.onEvent(mContext, "adBanner", obj);
                    Log.e(TAG, "广告" + ad.getTitle() + "展示");
                }
            }
        });
    }

    /**
     * While noScroll is true, each touch dispatched through this layout first asks the parent not
     * to intercept, so a scrolling parent does not take gestures that start on the banner.
     */
    private class TTFrameLayout extends FrameLayout {

        public TTFrameLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (noScroll)
                getParent().requestDisallowInterceptTouchEvent(true);
            return super.dispatchTouchEvent(ev);
        }
    }
}
