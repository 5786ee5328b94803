// Replacement for the update library, not served: one update.
package org.lzh.framework.updatepluginlib.model;

/**
 * Plain holder for one update's URL, version name, content text and forced flag.
 */
public class Update {
    private String updateUrl;
    private String versionName;
    private String updateContent;
    private boolean forced;

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }
}
