// Replacement for the update library, not served: the update
// flow. check() runs the worker off the main thread, parses its response and asks the checker; then,
// as the strategy says, it writes the update dialog to the log (its UI would outgrow all callers),
// downloads the update into the app's cache, and starts the package installer for the file.
package org.lzh.framework.updatepluginlib;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.FileProvider;

import org.lzh.framework.updatepluginlib.base.CheckWorker;
import org.lzh.framework.updatepluginlib.base.FileChecker;
import org.lzh.framework.updatepluginlib.base.UpdateChecker;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateBuilder {
    private static final String TAG = "UpdateBuilder";
    private String url;
    private Class<? extends CheckWorker> checkWorker;
    private UpdateChecker updateChecker;
    private FileChecker fileChecker;
    private UpdateStrategy updateStrategy;
    private UpdateParser updateParser;

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    public UpdateBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateBuilder setCheckWorker(Class<? extends CheckWorker> checkWorker) {
        this.checkWorker = checkWorker;
        return this;
    }

    public UpdateBuilder setUpdateChecker(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
        return this;
    }

    public UpdateBuilder setFileChecker(FileChecker fileChecker) {
        this.fileChecker = fileChecker;
        return this;
    }

    public UpdateBuilder setUpdateStrategy(UpdateStrategy updateStrategy) {
        this.updateStrategy = updateStrategy;
        return this;
    }

    public UpdateBuilder setUpdateParser(UpdateParser updateParser) {
        this.updateParser = updateParser;
        return this;
    }

    public void check() {
        new Thread(() -> {
            try {
                Update update = updateParser.parse(checkWorker.newInstance().check(url));
                if (update == null || !updateChecker.check(update)) {
                    Log.i(TAG, "no update");
                    return;
                }
                // Only logged: nothing waits for a choice, so the download goes on, forced or not;
                // the library's dialog starts the download only on the user's answer.
                if (updateStrategy.isShowUpdateDialog(update)) {
                    Log.i(TAG, "update dialog: version " + update.getVersionName() + ", " + update.getUpdateContent()
                            + (update.isForced() ? ", forced" : ", can be ignored"));
                }
                if (!fileChecker.checkBeforeDownload()) {
                    return;
                }
                Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                File file = download(update.getUpdateUrl(), new File(context.getCacheDir(), "update.apk"));
                fileChecker.checkBeforeInstall();
                if (updateStrategy.isAutoInstall()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".update", file),
                                    "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                // Every failure, a checker's exception included, ends here in the log; the library
                // reports failures to its check and download callbacks instead.
                Log.e(TAG, "update failed", e);
            }
        }).start();
    }

    private File download(String apkUrl, File file) throws Exception {
        boolean dialog = updateStrategy.isShowDownloadDialog();
        HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long total = 0;
            for (int n; (n = in.read(buffer)) != -1; total += n) {
                out.write(buffer, 0, n);
            }
            // Logged once the whole file is written, with its byte count; the library's download
            // dialog shows progress while it runs.
            if (dialog) {
                Log.i(TAG, "download dialog: " + total + " bytes");
            }
        } finally {
            connection.disconnect();
        }
        return file;
    }
}
