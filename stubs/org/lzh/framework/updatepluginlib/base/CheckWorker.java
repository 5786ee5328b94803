// Replacement for the update library, not served: the
// worker that asks the update URL and hands back its response.
package org.lzh.framework.updatepluginlib.base;

public abstract class CheckWorker {
    public abstract String check(String url) throws Exception;
}
