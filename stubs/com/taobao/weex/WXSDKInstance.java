// Stand-in for the Weex engine, not served: a page instance made on a
// Context. Plain: no engine, no JS runtime.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
