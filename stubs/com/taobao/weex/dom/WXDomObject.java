// Stand-in for the Weex engine, not served: a component's DOM node.
package com.taobao.weex.dom;

public class WXDomObject {
}
