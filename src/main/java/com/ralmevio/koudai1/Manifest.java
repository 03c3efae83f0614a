/*
 * Holds the custom push-receive permission name as a constant, so code can refer to it by field
 * instead of repeating the string.
 */
package com.ralmevio.koudai1;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.hyphenate.chatuidemo.permission.MIPUSH_RECEIVE";

        public permission() {
        }
    }

    public Manifest() {
    }
}
