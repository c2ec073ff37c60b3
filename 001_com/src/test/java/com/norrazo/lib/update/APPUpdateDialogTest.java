/*
 * Drives APPUpdateDialog through the update flow: showing the tips, asking for
 * WRITE_EXTERNAL_STORAGE, downloading the APK from StandInServer with progress, and starting the
 * installer. Views are looked up by resource name through LayoutUtils. GameConfig007.appId and the
 * version passed to makeDialog name the saved file, so appId 1001 and version 200 give
 * 1001_200.apk under FileUtil.getSDPath().
 */
package com.norrazo.lib.update;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrazo.TestSupport;
import com.norrazo.lib.hezi.GameConfig007;
import com.norrazo.lib.hezi.LayoutUtils;
import com.norrazo.lib.utils.FileUtil;
import com.norrazo.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class APPUpdateDialogTest {
    private Activity activity;
    private APPUpdateDialog dialog;

    @Before
    public void setUp() {
        TestSupport.startServer();
        // Part of the saved APK's file name.
        GameConfig007.appId = "1001";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private View view(String name) {
        return dialog.findViewById(LayoutUtils.getIdByName(activity, "id", name));
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    /**
     * Permission is granted before the click, so the single press goes straight to downloading.
     */
    private void pressOk(String url) {
        dialog = APPUpdateDialog.makeDialog(activity, url, "修复了一些问题", 200);
        dialog.show();
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        view("norrazo_btn_update_ok").performClick();
    }

    @Test
    public void okDownloadsTheApkAndInstallsIt() {
        dialog = APPUpdateDialog.makeDialog(activity, "http://127.0.0.1:18007/files/game.apk?size=300000", "修复了一些问题", 200);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("修复了一些问题", text("norrazo_tv_update_tips"));
        // The first press without permission only requests it; the progress area stays hidden.
        view("norrazo_btn_update_ok").performClick();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(View.GONE, view("norrazo_ll_update_progress").getVisibility());

        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // After the grant, a press hides the buttons and starts progress at 0.
        view("norrazo_btn_update_ok").performClick();
        assertEquals(View.GONE, view("norrazo_ll_update_btn").getVisibility());
        assertEquals(0, ((ProgressBar) view("norrazo_update_progress")).getProgress());
        // On success the status text changes, the bar reaches 100 and the label reads 100%.
        TestSupport.waitFor(() -> text("iy_tv_re_download").equals("下载成功"));
        assertEquals(100, ((ProgressBar) view("norrazo_update_progress")).getProgress());
        assertEquals("100%", text("norrazo_tv_update_progress"));
        File apk = new File(FileUtil.getSDPath(), "1001_200.apk");
        assertEquals(300000, apk.length());
        // The install intent views the saved file's Uri with the APK MIME type.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aFailedDownloadOffersARetry() {
        // A path the server does not serve ends in the retry text, and no install is started.
        pressOk("http://127.0.0.1:18007/missing.apk");
        TestSupport.waitFor(() -> text("iy_tv_re_download").equals("下载失败，点击重试"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tappingTheRetryTextDownloadsAgain() {
        StandInServer.stop(); // a network error
        pressOk("http://127.0.0.1:18007/files/game.apk?size=1000");
        TestSupport.waitFor(() -> text("iy_tv_re_download").equals("下载失败，点击重试"));
        // With the server back, tapping the retry text reruns the download, which saves 1000 bytes
        // and starts the installer.
        TestSupport.startServer();
        view("iy_tv_re_download").performClick();
        TestSupport.waitFor(() -> text("iy_tv_re_download").equals("下载成功"));
        assertEquals(1000, new File(FileUtil.getSDPath(), "1001_200.apk").length());
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void anEmptyUrlToasts() {
        // An empty URL only shows a toast.
        pressOk("");
        assertEquals("下载链接失效", ShadowToast.getTextOfLatestToast());
    }
}
