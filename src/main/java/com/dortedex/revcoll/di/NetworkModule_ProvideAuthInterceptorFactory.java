/*
 * Assembles the AuthInterceptor from an AuthTokenSwapper and a SessionGatekeeper and leaves the
 * actual construction to NetworkModule. Both dependencies are held as providers and resolved only
 * when get() runs. They are then passed with the module to the static provideAuthInterceptor, the
 * path shared by create()-built factories and direct callers.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.api.interceptors.AuthInterceptor;
import com.dortedex.revcoll.infrastructure.AuthTokenSwapper;
import com.dortedex.revcoll.infrastructure.SessionGatekeeper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideAuthInterceptorFactory implements Factory<AuthInterceptor> {
  private final NetworkModule module;

  private final Provider<AuthTokenSwapper> authTokenSwapperProvider;

  private final Provider<SessionGatekeeper> sessionGatekeeperProvider;

  public NetworkModule_ProvideAuthInterceptorFactory(NetworkModule module,
      Provider<AuthTokenSwapper> authTokenSwapperProvider,
      Provider<SessionGatekeeper> sessionGatekeeperProvider) {
    this.module = module;
    this.authTokenSwapperProvider = authTokenSwapperProvider;
    this.sessionGatekeeperProvider = sessionGatekeeperProvider;
  }

  @Override
  public AuthInterceptor get() {
    // Java evaluates arguments left to right, so the swapper is resolved before the gatekeeper,
    // and if the swapper's provider throws, the gatekeeper is never requested.
    return provideAuthInterceptor(module, authTokenSwapperProvider.get(), sessionGatekeeperProvider.get());
  }

  public static NetworkModule_ProvideAuthInterceptorFactory create(NetworkModule module,
      Provider<AuthTokenSwapper> authTokenSwapperProvider,
      Provider<SessionGatekeeper> sessionGatekeeperProvider) {
    return new NetworkModule_ProvideAuthInterceptorFactory(module, authTokenSwapperProvider, sessionGatekeeperProvider);
  }

  public static AuthInterceptor provideAuthInterceptor(NetworkModule instance,
      AuthTokenSwapper authTokenSwapper, SessionGatekeeper sessionGatekeeper) {
    // checkNotNullFromProvides rejects a null interceptor from the module with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthInterceptor(authTokenSwapper, sessionGatekeeper));
  }
}
