// Stand-in for the Weex engine, not served: the container a component sits in.
package com.taobao.weex.ui.component;

public class WXVContainer {
}
