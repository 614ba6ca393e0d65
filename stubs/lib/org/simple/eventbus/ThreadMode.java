// Small replacement of the unserved event-bus library, written from the app's calls.
package org.simple.eventbus;

/** Where a subscriber runs: the main looper, the posting thread, or a worker thread. */
public enum ThreadMode {
    MAIN, POST, ASYNC
}
