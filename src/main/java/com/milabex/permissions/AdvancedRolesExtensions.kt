package com.milabex.permissions

import com.milabex.milabex.api.models.AdvancedRole
import com.milabex.milabex.api.models.AdvancedRoleRight

/**
 * Function which checks if requested right is granted in given roles.
 */
fun Collection<AdvancedRole>.isGranted(id: Int, right: AdvancedRoleRight): Boolean {
    val role = firstOrNull { it.id == id }
    return role?.rights?.isAtLeast(right) ?: false
}
