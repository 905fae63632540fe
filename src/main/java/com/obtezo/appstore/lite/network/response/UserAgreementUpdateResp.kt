/*
 * Holds user agreement and privacy policy codes, each defaulting to -1.
 */
package com.obtezo.appstore.lite.network.response

data class UserAgreementUpdateResp (
    val userAgreementCode: Long = -1L,
    val privacyPolicyCode: Long = -1L
)
