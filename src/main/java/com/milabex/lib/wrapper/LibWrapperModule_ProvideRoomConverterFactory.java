/*
 * Dagger factory that supplies the RoomApi-to-Room converter consumed by the database factory. It
 * delegates to LibWrapperModule.provideRoomConverter and throws through checkNotNullFromProvides
 * if the module returns null.
 */
package com.milabex.lib.wrapper;

import com.milabex.milabex.api.models.RoomApi;
import com.milabex.lib.models.Room;
import com.milabex.lib.wrapper.converters.Converter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibWrapperModule_ProvideRoomConverterFactory implements Factory<Converter<RoomApi, Room>> {
  private final LibWrapperModule module;

  public LibWrapperModule_ProvideRoomConverterFactory(LibWrapperModule module) {
    this.module = module;
  }

  @Override
  public Converter<RoomApi, Room> get() {
    return provideRoomConverter(module);
  }

  public static LibWrapperModule_ProvideRoomConverterFactory create(LibWrapperModule module) {
    return new LibWrapperModule_ProvideRoomConverterFactory(module);
  }

  public static Converter<RoomApi, Room> provideRoomConverter(LibWrapperModule instance) {
    // Each call asks the module again; no converter is cached here.
    return Preconditions.checkNotNullFromProvides(instance.provideRoomConverter());
  }
}
