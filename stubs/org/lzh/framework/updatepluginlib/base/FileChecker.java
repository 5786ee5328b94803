// Replacement for the update library, not served: checks made
// before the download (false stops it) and before the install (an exception stops it).
package org.lzh.framework.updatepluginlib.base;

public abstract class FileChecker {
    protected abstract boolean onCheckBeforeDownload() throws Exception;

    protected abstract void onCheckBeforeInstall() throws Exception;

    public boolean checkBeforeDownload() throws Exception {
        return onCheckBeforeDownload();
    }

    public void checkBeforeInstall() throws Exception {
        onCheckBeforeInstall();
    }
}
