/*
 * Holds permission names as string constants under a nested permission class, so callers need not
 * repeat the literals.
 */
package com.solnotec.app;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.solnotec.app.permission.JPUSH_MESSAGE";
        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
    }
}
