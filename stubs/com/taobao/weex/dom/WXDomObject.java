// Stand-in for the Weex engine (com.taobao.weex), which is not served: a component's DOM node.
package com.taobao.weex.dom;

public class WXDomObject {
}
