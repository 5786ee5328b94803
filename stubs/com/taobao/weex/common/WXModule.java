// Stand-in for the Weex engine, not served: a module whose @JSMethod
// methods a page's JavaScript calls, holding the page's instance.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
