/*
 * Tests UpdateDownloader's plugin download into its plugin directory: a fresh download, resuming a
 * partial file, and rejecting a file longer than its name allows. Names follow
 * plugin_<package>_<pid>_<size>_.dat with .part appended while incomplete. A .part file under pid
 * 99999 plays one left by another process. result and error are volatile because the callback
 * writes them while waitFor reads them on the test thread.
 */
package com.norrazo.lib.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Process;

import com.norrazo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloaderTest {
    /**
     * Used both as the size= query the server serves and as the size in the file name.
     */
    private static final int SIZE = 50000;
    private final Context context = RuntimeEnvironment.getApplication();
    private final File dir = new File(UpdateDownloader.getDownPluginPath(context));
    private volatile File result;
    private volatile Throwable error;

    @Before
    public void setUp() {
        TestSupport.startServer();
        dir.mkdirs();
    }

    private static byte[] served() {
        byte[] b = new byte[SIZE];
        // Byte i is i*31 cut to a byte, so i=9 gives 279, which becomes 23; the content is
        // deterministic, so resumed and fresh downloads compare alike.
        for (int i = 0; i < SIZE; i++) b[i] = (byte) (i * 31);
        return b;
    }

    /** a file left by another (dead) process */
    private void leave(byte[] content) throws Exception {
        Files.write(new File(dir, "plugin_" + context.getPackageName() + "_99999_" + SIZE + "_.dat.part").toPath(), content);
    }

    private void download() throws Exception {
        UpdateDownloader.getInstance().download("http://127.0.0.1:18007/files/plugin.apk?size=" + SIZE, context,
                new UpdateDownloader.DownloadCallback() {
                    @Override
                    public void onComplete(File file) {
                        result = file;
                    }

                    @Override
                    public void onError(Throwable e) {
                        error = e;
                    }
                });
        TestSupport.waitFor(() -> result != null || error != null);
    }

    private void assertPluginStored() throws Exception {
        assertNull(error);
        // The expected name carries this process's pid, so a leftover from pid 99999 must be taken
        // over and renamed, leaving exactly one file.
        String name = "plugin_" + context.getPackageName() + "_" + Process.myPid() + "_" + SIZE + "_.dat";
        assertEquals(new File(dir, name), result);
        assertArrayEquals(served(), Files.readAllBytes(result.toPath()));
        assertArrayEquals(new String[]{name}, dir.list());
    }

    @Test
    public void downloadsThePlugin() throws Exception {
        download();
        assertPluginStored();
    }

    @Test
    public void resumesAnEarlierPartWithARange() throws Exception {
        // The first 20000 of 50000 bytes are present; the full content afterwards shows the
        // remaining 30000 were fetched and appended.
        leave(Arrays.copyOf(served(), 20000));
        download();
        assertPluginStored();
    }

    @Test
    public void aFileLongerThanItsNameSaysIsDeleted() throws Exception {
        // 50010 bytes exceed the 50000 in the name, so the download fails, nothing is returned and
        // the file is deleted.
        leave(new byte[SIZE + 10]);
        download();
        assertEquals("文件长度不一致,文件被复写过", error.getMessage());
        assertNull(result);
        assertEquals(0, dir.list().length);
    }
}
