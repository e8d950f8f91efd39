/*
 * Dagger factory for TimeHelper. create() returns one shared factory held in InstanceHolder, and
 * get() goes through newInstance(), which builds a new TimeHelper each time.
 */
package com.dortedex.revcoll.utils.helpers;

import dagger.internal.Factory;

public final class TimeHelper_Factory implements Factory<TimeHelper> {
    public TimeHelper get() {
        return newInstance();
    }

    public static TimeHelper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static TimeHelper newInstance() {
        return new TimeHelper();
    }

    private static final class InstanceHolder {
        static final TimeHelper_Factory INSTANCE = new TimeHelper_Factory();

        private InstanceHolder() {
        }
    }
}
