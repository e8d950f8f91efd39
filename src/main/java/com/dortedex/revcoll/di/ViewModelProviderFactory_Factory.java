/*
 * Builds ViewModelProviderFactory from two maps keyed by ViewModel class. One holds a provider per
 * class; the other holds a function that takes a SavedStateHandle. Both maps are resolved only
 * when get() runs.
 */
package com.dortedex.revcoll.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Map;

import kotlin.jvm.functions.Function1;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ViewModelProviderFactory_Factory implements Factory<ViewModelProviderFactory> {
  // Provider of the map of plain ViewModel creators, which is the first constructor argument of
  // ViewModelProviderFactory.
  private final Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> creatorsProvider;

  private final Provider<Map<Class<? extends ViewModel>, Function1<SavedStateHandle, ViewModel>>> savedStateHandleViewModelsProvider;

  public ViewModelProviderFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> creatorsProvider,
      Provider<Map<Class<? extends ViewModel>, Function1<SavedStateHandle, ViewModel>>> savedStateHandleViewModelsProvider) {
    this.creatorsProvider = creatorsProvider;
    this.savedStateHandleViewModelsProvider = savedStateHandleViewModelsProvider;
  }

  @Override
  public ViewModelProviderFactory get() {
    // Calls both map providers, creators first, on every invocation and constructs a new
    // ViewModelProviderFactory through newInstance. Unless the binding is scoped elsewhere,
    // repeated get() calls therefore yield distinct factories.
    return newInstance(creatorsProvider.get(), savedStateHandleViewModelsProvider.get());
  }

  public static ViewModelProviderFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> creatorsProvider,
      Provider<Map<Class<? extends ViewModel>, Function1<SavedStateHandle, ViewModel>>> savedStateHandleViewModelsProvider) {
    return new ViewModelProviderFactory_Factory(creatorsProvider, savedStateHandleViewModelsProvider);
  }

  public static ViewModelProviderFactory newInstance(
      Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> creators,
      Map<Class<? extends ViewModel>, Function1<SavedStateHandle, ViewModel>> savedStateHandleViewModels) {
    // Passes both maps as given, with no null check and no copy made here.
    return new ViewModelProviderFactory(creators, savedStateHandleViewModels);
  }
}
