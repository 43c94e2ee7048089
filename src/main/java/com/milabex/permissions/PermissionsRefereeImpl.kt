/*
 * Decides reservation permissions from the advanced roles of the user held in this singleton. Each
 * check picks a role id from PermissionsIds and asks isGranted whether that role carries
 * READ_AND_WRITE. The check often picks the _MINE id when the reservation is the user's own. While
 * user is null the role list is empty, so every role-based check returns false.
 */
package com.milabex.permissions

import com.milabex.milabex.api.models.AdvancedRole
import com.milabex.milabex.api.models.AdvancedRoleRight
import com.milabex.milabex.api.models.User
import com.milabex.lib.models.Reservation
import com.milabex.lib.permissions.PermissionsReferee
import com.milabex.lib.wrapper.utils.isMine
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Implementation of [PermissionsReferee] based on advanced roles of the user.
 */
@Singleton
class PermissionsRefereeImpl @Inject constructor() : PermissionsReferee {
    /**
     * Mutable and shared through the singleton scope, so every check reads whichever user was set
     * last.
     */
    var user: User? = null

    /**
     * A null user or a null role list both become an empty list, which makes every isGranted call
     * below false.
     */
    private fun getAdvancedRoles(): List<AdvancedRole> = user?.advancedRoles.orEmpty()

    override fun canCreateReservationInGeneral(): Boolean {
        val roles = getAdvancedRoles()
        return roles.isGranted(PermissionsIds.ADD_RESERVATIONS, AdvancedRoleRight.READ_AND_WRITE)
    }

    /**
     * Ignores the reservation itself and applies only the general add-reservations right (id 141).
     */
    override fun canCreateReservation(r: Reservation): Boolean {
        return canCreateReservationInGeneral()
    }

    /**
     * The user's own reservations can always be opened for update; others need READ_AND_WRITE on
     * role 142.
     */
    override fun canGoToUpdateReservation(r: Reservation): Boolean {
        return r.isMine(user)
                || getAdvancedRoles().isGranted(PermissionsIds.HAS_ACCESS_TO_RESERVATIONS_OF_OTHERS, AdvancedRoleRight.READ_AND_WRITE)
    }

    override fun canDeleteReservation(r: Reservation): Boolean {
        val mine = r.isMine(user)
        val isOngoing = r.isOngoing()
        val isEnded = r.isEnded()
        val isFuture = r.isFuture()

        // Branches are tried in order, so ongoing wins over ended, and ended over future, if more
        // than one flag is true. For example, the user's own ended reservation checks
        // DELETE_ENDED_MINE (179), while someone else's ended reservation checks DELETE_ENDED
        // (81). If no time flag is set, the answer is false.
        return when {
            mine && isOngoing -> getAdvancedRoles().isGranted(PermissionsIds.DELETE_ONGOING_MINE, AdvancedRoleRight.READ_AND_WRITE)
            !mine && isOngoing -> getAdvancedRoles().isGranted(PermissionsIds.DELETE_ONGOING, AdvancedRoleRight.READ_AND_WRITE)

            mine && isEnded -> getAdvancedRoles().isGranted(PermissionsIds.DELETE_ENDED_MINE, AdvancedRoleRight.READ_AND_WRITE)
            !mine && isEnded -> getAdvancedRoles().isGranted(PermissionsIds.DELETE_ENDED, AdvancedRoleRight.READ_AND_WRITE)

            mine && isFuture -> getAdvancedRoles().isGranted(PermissionsIds.DELETE_NOT_STARTED_MINE, AdvancedRoleRight.READ_AND_WRITE)
            !mine && isFuture -> getAdvancedRoles().isGranted(PermissionsIds.DELETE_NOT_STARTED, AdvancedRoleRight.READ_AND_WRITE)

            else -> false
        }
    }

    /**
     * Own reservations use CHANGE_COMMENT_MINE (172) and others use CHANGE_COMMENT (151), so
     * holding one right does not grant the other.
     */
    override fun canEditCommentOf(r: Reservation): Boolean {
        return if (r.isMine(user)) {
            getAdvancedRoles().isGranted(PermissionsIds.CHANGE_COMMENT_MINE, AdvancedRoleRight.READ_AND_WRITE)
        } else {
            getAdvancedRoles().isGranted(PermissionsIds.CHANGE_COMMENT, AdvancedRoleRight.READ_AND_WRITE)
        }
    }

    /**
       Kept simple, same for any reservation
     */
    override fun canEditPriceOf(r: Reservation): Boolean {
        return getAdvancedRoles().isGranted(PermissionsIds.CHANGE_DEFAULT_PRICE, AdvancedRoleRight.READ_AND_WRITE)
    }

    /**
     * Same ownership split: CHANGE_STATUS_MINE (182) for the user's own reservation, CHANGE_STATUS
     * (77) otherwise.
     */
    override fun canEditStatusOf(r: Reservation): Boolean {
        return if (r.isMine(user)) {
            return getAdvancedRoles().isGranted(PermissionsIds.CHANGE_STATUS_MINE, AdvancedRoleRight.READ_AND_WRITE)
        } else {
            return getAdvancedRoles().isGranted(PermissionsIds.CHANGE_STATUS, AdvancedRoleRight.READ_AND_WRITE)
        }
    }

    override fun canEditClientInfoOf(r: Reservation): Boolean {
        return if (r.isMine(user)) {
            getAdvancedRoles().isGranted(PermissionsIds.CHANGE_CLIENT_INFO_MINE, AdvancedRoleRight.READ_AND_WRITE)
        } else {
            getAdvancedRoles().isGranted(PermissionsIds.CHANGE_CLIENT_INFO, AdvancedRoleRight.READ_AND_WRITE)
        }
    }

    /**
     * Owners always see details; for anyone else's reservation the check asks for READ_AND_WRITE
     * on role 140.
     */
    override fun canSeeDetailsOf(r: Reservation): Boolean {
        return r.isMine(user)
                || getAdvancedRoles().isGranted(PermissionsIds.INFO_OF_RESERVATIONS_OF_OTHERS, AdvancedRoleRight.READ_AND_WRITE)
    }
}
