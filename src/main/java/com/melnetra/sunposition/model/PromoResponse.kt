/*
 * Decodes a promo payload with kotlinx.serialization, and any field missing from the input becomes
 * null.
 */
package com.melnetra.sunposition.model

import kotlinx.serialization.Serializable

@Serializable
data class PromoResponse(
    val placement_id: String? = null,
    val expiration_date: String? = null,
    val tags: String? = null
)
