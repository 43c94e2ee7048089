/*
 * Styles a timeline marker TextView for one reservation: picks a background color, builds a
 * rounded bordered drawable, chooses black or white text from that color's brightness, then sets
 * text and tag. The injected permissionsReferee is consulted twice per call, once for the color
 * and once for showing the client name; no other state is kept.
 */
package com.milabex.lib.utils

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.Gravity
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.milabex.lib.R
import com.milabex.lib.models.Reservation
import com.milabex.lib.models.ReservationStatus
import com.milabex.lib.models.ReservationStatusHolder
import com.milabex.lib.permissions.PermissionsReferee

class MarkerAppearanceHelper(private val permissionsReferee: PermissionsReferee) {

	fun setViewProperties(marker: TextView, reservation: Reservation) {

		val status = ReservationStatusHolder.getStatus(reservation.statusId)

		setBackgroundAndTextColorFromStatus(marker, status, reservation)

		// Keeps the label on one line instead of wrapping it inside the marker.
		marker.setHorizontallyScrolling(true)

		setMarkerDataFromReservation(marker, reservation)
	}

	private fun setBackgroundAndTextColorFromStatus(marker: TextView, status: ReservationStatus, reservation: Reservation) {
		val context = marker.context
		val color = findBackgroundColor(reservation, context, status)
		// The int is turned into hex so Color's brightness rule can be reused: opaque white
		// 0xFFFFFFFF becomes "ffffffff", brightness is sqrt(255²·(.241+.691+.068)) = 255, which is
		// at least 200, so the text is black.
		val isColorDark = Color(Integer.toHexString(color)).shouldTextColorBeDark

		val reservationBackgroundDrawable = getReservationBackgroundDrawable(context, reservation, color, status.borderColor)

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			marker.background = reservationBackgroundDrawable
		} else {
			marker.setBackgroundDrawable(reservationBackgroundDrawable)
		}
		marker.setTextColor(ContextCompat.getColor(context, if (isColorDark) R.color.black else R.color.white))
	}

	private fun getReservationBackgroundDrawable(context: Context,
												 reservation: Reservation, backgroundColor: Int, borderColor: Int): Drawable {
		val backgroundDrawable = GradientDrawable()
		backgroundDrawable.setColor(backgroundColor)
		backgroundDrawable.cornerRadius = context.resources.getDimension(R.dimen.timeline_marker_radius)
		backgroundDrawable.setStroke(context.resources.getDimensionPixelSize(R.dimen.timeline_marker_stroke), borderColor)
		// On-resource reservations get the data_transfer bitmap layered at the bottom-left, inset
		// 20 px from the left; if that resource is not a BitmapDrawable, the plain background is
		// used.
		if (reservation.isReservationOnResource) {
			val dataTransferDrawable = ContextCompat.getDrawable(context, R.drawable.data_transfer) as? BitmapDrawable
			return if (dataTransferDrawable != null) {
				dataTransferDrawable.gravity = Gravity.BOTTOM or Gravity.LEFT

				val layerDrawable = LayerDrawable(arrayOf<Drawable>(backgroundDrawable, dataTransferDrawable))
				layerDrawable.setLayerInset(1, 20, 0, 0, 0)
				layerDrawable
			} else {
				backgroundDrawable
			}
		}
		return backgroundDrawable
	}

	/**
	 * Priority order: the censored color when details are hidden, then the reservation's own
	 * color where it can be read, then the status color.
	 */
	private fun findBackgroundColor(reservation: Reservation, context: Context, status: ReservationStatus): Int {
		return if (!permissionsReferee.canSeeDetailsOf(reservation)) {
			ContextCompat.getColor(context, R.color.censored_reservation_background)
		} else if (reservation.color == null) {
			status.color
		} else reservation.color?.color()?.intColor(status.color) ?: status.color
	}

	private fun setMarkerDataFromReservation(marker: TextView, reservation: Reservation) {
		if (permissionsReferee.canSeeDetailsOf(reservation)) {
			marker.text = reservation.getClientName(true)
		}
		// The tag is set even when details are hidden; the text is then left unchanged.
		marker.tag = reservation
	}
}
