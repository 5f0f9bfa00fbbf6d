/*
 * Singleton-scoped Dagger component joining three modules and exposing InjectionContainer's
 * member-injection methods.
 */
package com.peldavel.mobileapp.di;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {PeldavelDaggerModule.class, StorageModule.class, NetworkModule.class})
public interface AppComponent extends InjectionContainer {
}
