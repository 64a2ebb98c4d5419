/*
 * Data carrying a phone number and the id of a sent SMS.
 */
package com.valrinex.litchi.module.user.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class SendSms(
    val phone: String?,
    val smsId: String?
) : BaseBean()
