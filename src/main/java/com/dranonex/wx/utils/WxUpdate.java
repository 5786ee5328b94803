/*
 * The url argument is ignored, so every check hands the same empty response to the parser.
 */
package com.dranonex.wx.utils;

import org.lzh.framework.updatepluginlib.base.CheckWorker;

/**
 * The update's data comes from the page and the parser builds the Update from it, so no request is
 * made: the response is empty.
 */
public class WxUpdate extends CheckWorker {
    @Override
    public String check(String url) {
        return "";
    }
}
