// Small replacement of the unserved event-bus library, written from the app's calls.
package org.simple.eventbus;

/** Where a subscriber runs: the app's subscribers all run on the main looper. */
public enum ThreadMode {
    MAIN
}
