package com.syderix.core.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class TrackedAccountTest {
    private fun account(telegramId: Long, phone: String) =
        TrackedAccount(null, Status.OFFLINE, 0L, null).apply { telegram_id = telegramId; phone_number = phone }

    @Test
    fun accountsMatchByTheirOwnPlatformsKey() {
        assertNotEquals(account(0, "+1"), account(0, "+2"))
        assertNotEquals(account(5, ""), account(6, ""))
        assertEquals(account(5, "+1"), account(5, "+2"))
        val list = arrayListOf(account(0, "+1"), account(0, "+2"))
        assertEquals(1, list.indexOf(account(0, "+2")))
    }
}
