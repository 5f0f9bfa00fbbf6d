/*
 * Serves the EventBus binding from the module's provideEventBus, which hands back
 * EventBus.getDefault(); get() routes through provideInstance to the null-checking proxy.
 */
package com.peldavel.mobileapp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class PeldavelDaggerModule_ProvideEventBusFactory implements Factory<EventBus> {
  public final PeldavelDaggerModule module;

  public PeldavelDaggerModule_ProvideEventBusFactory(PeldavelDaggerModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideInstance(module);
  }

  public static EventBus provideInstance(PeldavelDaggerModule module) {
    return proxyProvideEventBus(module);
  }

  public static PeldavelDaggerModule_ProvideEventBusFactory create(PeldavelDaggerModule module) {
    return new PeldavelDaggerModule_ProvideEventBusFactory(module);
  }

  public static EventBus proxyProvideEventBus(PeldavelDaggerModule instance) {
    // Since getDefault returns the library's shared default bus, repeated calls yield the same
    // object even without the component's scoping.
    return Preconditions.checkNotNull(instance.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
