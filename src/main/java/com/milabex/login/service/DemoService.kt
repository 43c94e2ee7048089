package com.milabex.login.service

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Stored value and configurations of demo user
 */
@Singleton
class DemoService @Inject constructor() {
    val login: String = "demo"
    val hotelId: String = "demo"
    val pass: String = "demo"

    var isLoggedAsDemoUser: Boolean = false
}
