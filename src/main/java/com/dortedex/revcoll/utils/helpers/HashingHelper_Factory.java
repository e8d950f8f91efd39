/*
 * Dagger factory for HashingHelper: get() delegates to newInstance(), so each call returns a new
 * HashingHelper.
 */
package com.dortedex.revcoll.utils.helpers;

import dagger.internal.Factory;

public final class HashingHelper_Factory implements Factory<HashingHelper> {
    public HashingHelper get() {
        return newInstance();
    }

    public static HashingHelper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static HashingHelper newInstance() {
        return new HashingHelper();
    }

    /**
     * The JVM initializes this holder on its first use, inside create(), so the shared factory is
     * built lazily and only once.
     */
    private static final class InstanceHolder {
        static final HashingHelper_Factory INSTANCE = new HashingHelper_Factory();

        private InstanceHolder() {
        }
    }
}
