// Stand-in for greenrobot EventBus, written for this app: only what the app calls.
package org.greenrobot.eventbus;

/** Where a subscriber method runs: the posting thread, or the main thread. */
public enum ThreadMode {
    POSTING, MAIN
}
