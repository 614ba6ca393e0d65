/*
 * Registers Receiver objects on the default EventBus and posts values by tag. It checks that a
 * value reaches a subscriber only when both the tag and the parameter type match, that a private
 * subscriber inherited from Base is found, and that a boolean parameter takes a posted Boolean. It
 * also checks that registering twice still delivers each value once and that unregister stops
 * delivery. The second test posts from a worker thread and expects delivery only after the main
 * looper has run, and on the main looper's thread.
 */
package org.simple.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The bus the whole app runs on: delivery by tag and parameter type, on the main looper, unregister. */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    /**
     * Base's subscriber is private, so Receiver inheriting it checks that the bus also scans
     * superclass methods.
     */
    static class Base {
        final List<Object> got = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();

        @Subscriber(tag = "BASE")
        private void onBase(String msg) {
            got.add("base:" + msg);
        }
    }

    static class Receiver extends Base {
        @Subscriber(tag = "FLAG")
        private void onFlag(boolean flag) {
            got.add(flag);
        }

        @Subscriber(tag = "TEXT", mode = ThreadMode.MAIN)
        private void onText(String text) {
            got.add(text);
            threads.add(Thread.currentThread());
        }
    }

    @Test
    public void deliversByTagAndParameterTypeIncludingSuperclassAndBoxedPrimitives() {
        Receiver r = new Receiver();
        EventBus.getDefault().register(r);
        // Registered twice, yet the expected list holds each value only once.
        EventBus.getDefault().register(r);
        EventBus.getDefault().post(true, "FLAG");
        EventBus.getDefault().post("no", "FLAG");        // wrong type for that tag
        EventBus.getDefault().post(false, "OTHER");      // nobody listens to that tag
        EventBus.getDefault().post("x", "TEXT");
        EventBus.getDefault().post("y", "BASE");
        // Runs the main looper so that MAIN-mode deliveries happen before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, "x", "base:y"), r.got);

        EventBus.getDefault().unregister(r);
        EventBus.getDefault().post(true, "FLAG");
        shadowOf(Looper.getMainLooper()).idle();
        // Still three: the FLAG post made after unregister is not delivered.
        assertEquals(3, r.got.size());
    }

    @Test
    public void aPostFromAWorkerThreadIsDeliveredOnTheMainLooper() throws Exception {
        Receiver r = new Receiver();
        EventBus.getDefault().register(r);
        Thread worker = new Thread(() -> EventBus.getDefault().post("m", "TEXT"));
        worker.start();
        worker.join();
        // Nothing has arrived yet, because the worker's post waits for the main looper.
        assertEquals(List.of(), r.got);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("m"), r.got);
        // The handler ran on the main looper's thread, not on the worker thread.
        assertSame(Looper.getMainLooper().getThread(), r.threads.get(0));
        EventBus.getDefault().unregister(r);
    }
}
