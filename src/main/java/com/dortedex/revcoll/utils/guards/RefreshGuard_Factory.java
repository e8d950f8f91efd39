/*
 * Dagger factory for RefreshGuard, which has no dependencies. The factory itself is a lazily
 * created shared instance, but each get() builds a new RefreshGuard through newInstance().
 */
package com.dortedex.revcoll.utils.guards;

import dagger.internal.Factory;

public final class RefreshGuard_Factory implements Factory<RefreshGuard> {
    public RefreshGuard get() {
        return newInstance();
    }

    public static RefreshGuard_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static RefreshGuard newInstance() {
        return new RefreshGuard();
    }

    private static final class InstanceHolder {
        static final RefreshGuard_Factory INSTANCE = new RefreshGuard_Factory();

        private InstanceHolder() {
        }
    }
}
