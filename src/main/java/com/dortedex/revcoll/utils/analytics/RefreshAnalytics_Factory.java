/*
 * Dagger factory for RefreshAnalytics, which has no inputs. create() returns one shared factory
 * from InstanceHolder, while get() and newInstance() build a new RefreshAnalytics on every call.
 */
package com.dortedex.revcoll.utils.analytics;

import dagger.internal.Factory;

public final class RefreshAnalytics_Factory implements Factory<RefreshAnalytics> {
    public RefreshAnalytics get() {
        return newInstance();
    }

    public static RefreshAnalytics_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static RefreshAnalytics newInstance() {
        return new RefreshAnalytics();
    }

    private static final class InstanceHolder {
        static final RefreshAnalytics_Factory INSTANCE = new RefreshAnalytics_Factory();

        private InstanceHolder() {
        }
    }
}
