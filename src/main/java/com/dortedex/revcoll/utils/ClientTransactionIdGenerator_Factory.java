/*
 * Dagger factory that builds a ClientTransactionIdGenerator from an Android Context. Each get()
 * call reads the Context from the stored provider and passes it to newInstance(), so every call
 * returns a new generator instead of a cached one.
 */
package com.dortedex.revcoll.utils;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClientTransactionIdGenerator_Factory implements Factory<ClientTransactionIdGenerator> {
    private final Provider<Context> contextProvider;

    public ClientTransactionIdGenerator_Factory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public ClientTransactionIdGenerator get() {
        return newInstance(this.contextProvider.get());
    }

    public static ClientTransactionIdGenerator_Factory create(Provider<Context> provider) {
        return new ClientTransactionIdGenerator_Factory(provider);
    }

    public static ClientTransactionIdGenerator newInstance(Context context) {
        return new ClientTransactionIdGenerator(context);
    }
}
