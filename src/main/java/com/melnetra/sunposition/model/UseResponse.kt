package com.melnetra.sunposition.model

/**
 * The promo server's answer when a code is redeemed; its fields are not read.
 */
class UseResponse
