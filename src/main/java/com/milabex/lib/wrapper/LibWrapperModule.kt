/*
 * Dagger bindings for the wrapper layer: preferences, database, converters and the status reimport
 * use case. No provider is scoped, so each injection gets a new instance. Converters are bound by
 * their generic Converter type, which serves as the key: DataBaseWrapper receives three of them
 * from this module, so changing a converter's declared types breaks that wiring.
 */
package com.milabex.lib.wrapper

import android.content.Context
import android.content.SharedPreferences

import com.milabex.milabex.api.models.Booking
import com.milabex.milabex.api.models.ReservationApi
import com.milabex.milabex.api.models.RoomApi
import com.milabex.lib.models.Reservation
import com.milabex.lib.models.Room
import com.milabex.lib.wrapper.converters.BookingsConverter
import com.milabex.lib.wrapper.converters.Converter
import com.milabex.lib.wrapper.converters.ReservationApiConverter
import com.milabex.lib.wrapper.converters.ReservationBookingConverter
import com.milabex.lib.wrapper.converters.ReservationToApiConverter
import com.milabex.lib.wrapper.converters.RoomConverter
import com.milabex.lib.wrapper.db.DataBaseWrapper
import com.milabex.lib.wrapper.preferences.PreferencesWrapper
import com.milabex.lib.wrapper.usecases.ReimportStatusesUseCase

import dagger.Module
import dagger.Provides

@Module
class LibWrapperModule {
	/**
	 * SharedPreferences, like Context, has no provider here and has to be bound elsewhere in the
	 * component.
	 */
	@Provides
	fun providePreferences(sharedPreferences: SharedPreferences): PreferencesWrapper {
		return PreferencesWrapper(sharedPreferences)
	}

	@Provides
	fun provideDatabase(applicationContext: Context,
			roomConverter: Converter<RoomApi, Room>,
			bookingsConverter: Converter<Booking, Reservation>,
			reservationsApiConverter: Converter<ReservationApi, Reservation>): DataBaseWrapper {
		return DataBaseWrapper(applicationContext, roomConverter, bookingsConverter, reservationsApiConverter)
	}

	@Provides
	fun provideRoomConverter(): Converter<RoomApi, Room> = RoomConverter()

	@Provides
	fun provideBookingsConverter(): Converter<Booking, Reservation> = BookingsConverter()

	/**
	 * This converter and the Reservation-to-ReservationApi one are not consumed within this
	 * module; only RoomConverter and the two inbound converters feed DataBaseWrapper.
	 */
	@Provides
	fun provideReservationsConverter(): Converter<Reservation, Booking> = ReservationBookingConverter()

	@Provides
	fun provideReservationsApiConverter(): Converter<ReservationApi, Reservation> = ReservationApiConverter()

	@Provides
	fun provideReservationsToApiConverter(): Converter<Reservation, ReservationApi> = ReservationToApiConverter()

	@Provides
	fun provideReimportStatuses(context: Context, dataBaseWrapper: DataBaseWrapper) = ReimportStatusesUseCase(context, dataBaseWrapper)
}
