/*
 * Holds string constants used internally across the module: preference keys for subscription and
 * trial state, a subscription type tag, event names, and subscription product ids paired with
 * offer keys.
 */
package com.brimetor.shared_ecosystem.utils

internal const val KEY_SUBSCRIPTION_PURCHASED = "KEY_SUBSCRIPTION_PURCHASED"
internal const val KEY_TRIAL_ACTIVE = "KEY_TRIAL_ACTIVE"

internal const val KEY_SUBSCRIPTION = "subs"

internal const val EVENT_ADS_CROSS = "ads.cross"
internal const val EVENT_PREMIUM = "premium"
internal const val EVENT_GO_TO_SCREEN = "Go_to_screen"

internal const val EVENT_LOCKED_LESSON = "locked.lesson"
internal const val EVENT_LOCKED_BRUSH = "locked.brush"

internal const val EVENT_PRESENT_STANDARD_BANNER = "present_standard_banner"

/**
 * The 6- and 12-month ids equal their offer-key counterparts below, while the 1-month id differs
 * from its offer key by a trailing "s".
 */
internal const val MONTH_1_SUBSCRIPTION_WITH_TRIAL = "1monthsubs"
internal const val MONTH_6_SUBSCRIPTION_WITH_TRIAL = "6monthssub"
internal const val MONTH_12_SUBSCRIPTION_WITHOUT_TRIAL = "12monthssub"

internal const val MONTH_1_SUBSCRIPTION_WITH_TRIAL_KEY_OFFER = "1monthsub"
internal const val MONTH_6_SUBSCRIPTION_WITH_TRIAL_KEY_OFFER = "6monthssub"
internal const val MONTH_12_SUBSCRIPTION_WITHOUT_TRIAL_KEY_OFFER = "12monthssub"
