package com.milabex.grid

import com.milabex.lib.models.Reservation
import com.milabex.milabex.core.mvp.Mvp

import org.joda.time.LocalDate

/**
 * MVP contract for the grid screen.
 */
interface GridContract {

    interface GridView : Mvp.View {
        /**
         * First and last day of the timeline window the grid shows now.
         */
        val currentGridStartDate: LocalDate
        val currentEndDate: LocalDate

        fun showDemoInfo()
        fun showDataLoading()
        fun hideDataLoading()
        fun goToLogin()

        /**
         * An empty list asks for every row.
         */
        fun refreshViewForRooms(roomsIds: List<Int>)
        fun showReservationDeleted(res: Reservation)
        fun showDeleteError()
        fun showReservationDetails(res: Reservation)
    }

    interface GridPresenter : Mvp.Presenter<GridView> {
        fun onRefreshClicked()
        fun onGridDateChanged(newStartDate: LocalDate)
        fun onDeleteReservationClicked(res: Reservation)
        fun onReservationClicked(res: Reservation)
        fun onLogoutClicked()
    }
}
