/*
 * Weex module with small helpers for the script: a toast, MD5 signing of query strings with a
 * fixed salt, exiting the app and an app update. update reads the APK address, text, version and
 * force flag from a JSON object. updateApp feeds them into updatepluginlib so the update prompt
 * shows without any real version check.
 */
package com.dranonex.wx.module;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dranonex.wx.App;
import com.dranonex.wx.utils.AtyUtils;
import com.dranonex.wx.utils.TToast;
import com.dranonex.wx.utils.WxUpdate;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.base.FileChecker;
import org.lzh.framework.updatepluginlib.base.UpdateChecker;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;

public class utils extends WXModule {

    Context ctx = App.getWXApplication();

    /**
     * Returns the lowercase hex MD5 of the string, two digits per byte, so the result is always 32
     * characters; a byte of 0x0a gives "a", which is padded to "0a". Empty or null input, or a
     * missing MD5 algorithm, yields an empty string.
     */
    private static String stringToMD5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");

            // getBytes uses the platform default charset, which on Android is UTF-8.
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        }
        return "";
    }

    @JSMethod(uiThread = false)
    public void toast(String message) {
        TToast.show(ctx, message, 2000);
    }

    @JSMethod(uiThread = false)
    public void update(JSONObject jobj) {
        // Defaults when the keys are absent: no forced update and version name "1.0.0". apkUrl and
        // desc are taken as given and are null if missing.
        Boolean force = false;
        String versionName = "1.0.0";

        String apkUrl = jobj.getString("apkUrl");

        String desc = jobj.getString("desc");

        if(jobj.containsKey("force")) {
            force = jobj.getBoolean("force");
        }

        if(jobj.containsKey("vn")) {
            versionName = jobj.getString("vn");
        }

        updateApp(apkUrl, desc, versionName, force);
    }

    @JSMethod(uiThread = false)
    public String signParams(String queryParams) {
        // The signature is the MD5 of the salt prefix joined to the query string; an empty query
        // returns "" without hashing.
        String salt = "a=<SIGN_SALT>&";

        if(!TextUtils.isEmpty(queryParams)) {
            return utils.stringToMD5(salt+queryParams);
        }
        return "";
    }

    @JSMethod(uiThread = false)
    public void exitApp() {
        //关闭所有activity
        AtyUtils.getInstance().finishAll();
    }

    /**
     * 更新
     */
    private void updateApp(final String apkUrl, final String desc, final String versionName, final Boolean force) {
        // The URL "/" and WxUpdate drive the check request, but parse ignores the response text
        // and builds the Update from the captured arguments. Because check always returns true,
        // the update dialog appears on every call; the download then runs without its dialog and
        // installs automatically.
        UpdateBuilder builder = UpdateBuilder.create();
        builder.setUrl("/").
                setCheckWorker(WxUpdate.class).
                setUpdateChecker(new UpdateChecker() {
                    @Override
                    public boolean check(Update update) throws Exception {
                        //始终视为需要更新
                        return true;
                    }
                })
                .setFileChecker(new FileChecker() {
                    @Override
                    protected boolean onCheckBeforeDownload() throws Exception {

                        return true;
                    }

                    @Override
                    protected void onCheckBeforeInstall() throws Exception {

                    }
                }).setUpdateStrategy(new UpdateStrategy() {
            @Override
            public boolean isShowUpdateDialog(Update checkEntity) {
                return true;
            }

            @Override
            public boolean isShowDownloadDialog() {
                return false;
            }

            @Override
            public boolean isAutoInstall() {
                return true;
            }
        })
        .setUpdateParser(new UpdateParser() {
            @Override
            public Update parse(String httpResponse) throws Exception {
                Update update = new Update();
                update.setUpdateUrl(apkUrl);
                update.setVersionName(versionName);
                update.setUpdateContent(desc);
                // Only a true flag marks the update forced; false leaves the Update at its
                // default.
                if(force) {
                    update.setForced(true);
                }
                return update;
            }
        })
        .check();
    }

}
