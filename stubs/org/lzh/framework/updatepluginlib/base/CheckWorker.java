// Replacement for the update library (org.lzh.framework.updatepluginlib), which is not served: the
// worker that asks the update URL and hands back its response.
package org.lzh.framework.updatepluginlib.base;

public abstract class CheckWorker {
    public abstract String check(String url) throws Exception;
}
