/*
 * Constants for analytics event names, parameter keys and parameter values, plus logEvent
 * overloads. Each overload packs zero to three key-value pairs into a map and passes it with the
 * event name to the logger from Analytic.getLoggerApi(). Callers choose a constant for each slot,
 * and nothing checks that a key is given a fitting value.
 */
package com.brimetor.shared_ecosystem.data

import com.eco.analytics.Analytic

const val KEY_NUMBER = "Number"
const val VALUE_LESSONS = "lessons"
const val EVENT_LESSON = "Lesson"
const val KEY_NAME = "Name"
const val VALUE_LESSON_DRAWING = "lesson drawing"
const val VALUE_FREE_DRAWING = "free drawing"
const val VALUE_PREMIUM = "premium"
const val VALUE_LOCKED_FUNCTIONAL = "locked_functional"
const val VALUE_MAIN = "main"
const val EVENT_CHOICE_OF_TOOL = "Choice of tool"
const val KEY_SOURCE = "Source"
const val EVENT_CLOSE_ADS = "ads_close"
const val EVENT_SHOW_ADS = "ads_show"
const val EVENT_REMOVE_BY_CLICK_CROSS_ADS = "ads.remove.cross"
const val VALUE_CYCLE = "cycle"
const val VALUE_CROSS = "cross"

const val EVENT_CALLING_PURCHASE = "IAP.buy"
const val EVENT_ERROR_PURCHASE = "IAP.buy.error"
const val EVENT_SUCCESS_PURCHASE = "IAP.buy.success"
const val EVENT_CANCEL_PURCHASE = "IAP.buy.cancel"
const val KEY_COUNT = "Count"
const val KEY_BUNDLE = "Bundle"
const val EVENT_SHOW_OFFER = "Offer.Show"
const val KEY_OFFER_PLACE = "Place"
const val VALUE_START_OFFER = "start_offer"
const val VALUE_OFFER = "offer"
const val EVENT_CLOSE_OFFER = "Offer.Close"

const val VALUE_CHOOSE_MODE = "choose mode"
const val EVENT_LESSONS_COMPLETE = "Lessons complete"
const val VALUE_SETTINGS = "settings"
const val VALUE_CATEGORIES = "categories"
const val KEY_CATEGORIES = "Categories"
const val EVENT_SAVE_THE_PROJECT = "Save the project"
const val EVENT_DELETE_THE_PROJECT = "Delete the project"

const val EVENT_UNDO_REDO = "Undo_redo"
const val EVENT_SHOW_RATE_US = "Show_Rate_US"

/**
 * Single-pair form: the map holds exactly one entry, so logEvent(EVENT_LESSON, KEY_NUMBER, 3)
 * sends the event with {Number=3}.
 */
fun logEvent(event: String, key: String, value: Any) {
    val params = HashMap<String, Any>()
    params[key] = value
    Analytic.getLoggerApi()
        .logEvent(event, params)
}

/**
 * Sends the bare event name with no parameter map at all.
 */
fun logEvent(event: String) {
    Analytic.getLoggerApi()
        .logEvent(event)
}

/**
 * If key1 equals key2, the HashMap keeps a single entry holding value2, because the second put
 * replaces the first; the three-pair form behaves the same way.
 */
fun logEvent(event: String, key1: String, value1: Any, key2: String, value2: Any) {
    val params = HashMap<String, Any>()
    params[key1] = value1
    params[key2] = value2
    Analytic.getLoggerApi()
        .logEvent(event, params)
}

fun logEvent(
    event: String,
    key1: String,
    value1: Any,
    key2: String,
    value2: Any,
    key3: String,
    value3: Any
) {
    val params = HashMap<String, Any>()
    params[key1] = value1
    params[key2] = value2
    params[key3] = value3
    Analytic.getLoggerApi()
        .logEvent(event, params)
}
