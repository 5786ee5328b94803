// Stand-in for the Weex engine, not served: a native component. As the
// engine does, it creates its host view through initComponentHostView on the instance's Context, and
// sets each property through the @WXComponentProp setter of that name.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class WXComponent {
    private final WXSDKInstance instance;
    private View hostView;

    /**
     * Ignores dom and parent, which Weex's own component keeps as its DOM node and parent
     * container.
     */
    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        this.instance = instance;
    }

    protected abstract View initComponentHostView(Context context);

    public View getHostView() {
        if (hostView == null) {
            hostView = initComponentHostView(instance.getContext());
        }
        return hostView;
    }

    public void updateProperties(Map<String, Object> props) throws Exception {
        getHostView();
        for (Map.Entry<String, Object> prop : props.entrySet()) {
            for (Method m : getClass().getMethods()) {
                WXComponentProp annotation = m.getAnnotation(WXComponentProp.class);
                if (annotation != null && annotation.name().equals(prop.getKey())) {
                    m.invoke(this, prop.getValue());
                }
            }
        }
    }
}
