/*
 * Checks two SDKCore mechanisms. The first is replacing the application's class loader so that
 * plugin classes resolve from the plugin loader and framework classes still resolve normally. The
 * second is the event queue, which holds events until hasComplete is set and then delivers them in
 * order. Both tests change static state, and the event test restores the observers and hasComplete
 * when it ends.
 */
package com.norrazo.lib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKCoreTest {

    @Test
    public void pluginClassesComeFirstThenTheApps() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Robolectric's getClassLoader() ignores the field, so read the ContextImpl's field itself
        Smith<ClassLoader> field = new Smith<>(context.getBaseContext(), "mClassLoader");
        ClassLoader app = field.get();
        // the plugin: this build's classes seen by a loader of its own
        URL classes = new File(PropertiesInfo.class.getResource("PropertiesInfo.class").toURI())
                .getParentFile().getParentFile().getParentFile().getParentFile().getParentFile().toURI().toURL();
        // A null parent means this loader sees only those classes and the bootstrap ones, never
        // the app's.
        ClassLoader plugin = new URLClassLoader(new URL[]{classes}, null);
        SDKCore.resetSystemClassLoader(context, plugin);

        ClassLoader injected = field.get();
        // After the reset, the context's field holds SDKCore's loader, whose parent is the
        // original app loader.
        assertSame(SDKCore.getSystemClassLoader(), injected);
        assertSame(plugin, injected.loadClass(PropertiesInfo.class.getName()).getClassLoader());
        assertSame(Activity.class, injected.loadClass(Activity.class.getName()));
        assertSame(app, injected.getParent());
    }

    @Test
    public void eventsWaitForCompleteThenArriveInOrder() {
        List<Object> got = new ArrayList<>();
        SDKCore.getEventObservable().deleteObservers();
        SDKCore.getEventObservable().addObserver((o, arg) -> got.add(arg));
        // With hasComplete false, events stay queued even after a full second of main-looper time.
        SDKCore.hasComplete = false;
        SDKCore.sendEvent("a");
        SDKCore.sendEvent("");
        SDKCore.sendEvent("b");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(got.isEmpty());

        SDKCore.hasComplete = true;
        // managerQueue delivers nothing synchronously. After 200 ms of looper time, "a" and "b"
        // arrive in send order, and the empty event is never delivered.
        SDKCore.managerQueue();
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("a", "b"), got);

        // Once complete, a new event is delivered after the looper runs, without another
        // managerQueue call.
        SDKCore.sendEvent("c");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("a", "b", "c"), got);
        // Restores the shared observable and flag for other tests.
        SDKCore.getEventObservable().deleteObservers();
        SDKCore.hasComplete = false;
    }
}
