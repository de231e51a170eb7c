/*
 * Holds shared constants: preference keys for rating prompts, usage time and lesson progress, one
 * key per lesson, tool and brush identifiers, default tool sizes, bundle argument keys and
 * durations in milliseconds.
 */
package com.quatadex.mysketchbook.constants

const val LESSON_FINISHED = "lessonFinished"
const val LESSON_USE_TIME = "lessonUseTime"
const val LESSON_FINISHED_COUNT = "lessonFinishedCount"
const val RATE_US = "rateUs"
const val RATE_US_DATE_SHOW = "rateUsDateShow"
const val USE_TIME = "useTime"

const val LESSON_BUNNY = "lessonBunny"
const val LESSON_HAND = "lessonHand"
const val LESSON_GIRL = "lessonGirl"
const val LESSON_PARROT = "lessonParrot"
const val LESSON_ROSE = "lessonRose"
const val LESSON_CHIBI = "lessonChibi"
const val LESSON_SUNFLOWER = "lessonSunflower"
const val LESSON_FISH = "lessonFish"
const val LESSON_PUMPKIN = "lessonPumpkin"
const val LESSON_TURTLE = "lessonTurtle"
const val LESSON_PION = "lessonPion"
const val LESSON_LION = "lessonLion"
const val LESSON_SKULL = "lessonSkull"
const val LESSON_BIRD = "lessonBird"
const val LESSON_WOLF = "lessonWolf"
const val LESSON_SWAN = "lessonSwan"
const val LESSON_CUPCAKE = "lessonCupcake"

/**
 * 3 * 60 * 1000 = 180,000 ms, computed as Int and then widened, which fits easily.
 */
const val THREE_MINUTES: Long = 3 * 60 * 1000
/**
 * 15 * 60 * 1000 = 900,000 ms.
 */
const val FIFTEEN_MINUTES: Long = 15 * 60 * 1000
/**
 * 6L makes the arithmetic Long, since the product overflows Int: 6 * 365 * 24 * 60 * 60 * 1000 =
 * 189,216,000,000, and dividing by 12 gives 15,768,000,000 ms, about 182.5 days.
 */
const val SIX_MONTHS: Long = 6L * 365 * 24 * 60 * 60 * 1000 / 12

const val TOOLS_PEN = "pen"
const val TOOLS_PASTEL = "pastel"
const val TOOLS_MARKER = "marker"
const val TOOLS_ERASE = "erase"
const val TOOLS_EDIT = "edit"

const val TOOLS_BRUSH_1 = "brush 1"
const val TOOLS_BRUSH_2 = "brush 2"
const val TOOLS_BRUSH_3 = "brush 3"
const val TOOLS_BRUSH_4 = "brush 4"

const val TOOLS_DEFAULT_BIG_SIZE = 6
const val TOOLS_DEFAULT_SMALL_SIZE = 2
const val TOOLS_DEFAULT_VERY_SMALL_SIZE = 1

const val BUNDLE_LESSON_KEY = "lesson"
const val BUNDLE_PROJECT_ID_KEY = "projectId"
