/*
 * Persists a few counters and flags in one private preferences file, pairing each key with a
 * getter and a setter for the data contract. Getters fall back to 0 or false when a key was never
 * written. Setters commit with apply, which updates the in-memory values at once and writes to
 * disk in the background.
 */
package com.quatadex.mysketchbook.data.share_pref

import android.content.Context
import android.content.SharedPreferences
import com.quatadex.mysketchbook.data.DataContract

class SharedPref(context: Context) : DataContract.SharedPref {


    /**
     * Every method reaches this only through ?. chains, so a missing instance yields the getter
     * defaults and a null setter result.
     */
    private var sharedPref: SharedPreferences? = context.getSharedPreferences(
        "rateUs",
        Context.MODE_PRIVATE
    )

    override fun getUseTime(): Long {
        return sharedPref?.getLong("useTime", 0) ?: 0
    }

    override fun setUseTime(time: Long): Unit? {
        return sharedPref?.edit()?.putLong("useTime", time)?.apply()
    }

    override fun getRateUsDateShow(): Long {
        return sharedPref?.getLong("rateUsDateShow", 0) ?: 0
    }

    override fun setRateUsDateShow(date: Long): Unit? {
        return sharedPref?.edit()?.putLong("rateUsDateShow", date)?.apply()
    }

    override fun getLessonUseTime(): Long {
        return sharedPref?.getLong("lessonUseTime", 0) ?: 0

    }

    override fun setLessonUseTime(time: Long): Unit? {
        return sharedPref?.edit()?.putLong("lessonUseTime", time)?.apply()
    }

    override fun isLessonFinished(): Boolean {
        return sharedPref?.getBoolean("lessonFinished", false) ?: false
    }

    /**
     * This overload stores the flag that the no-argument version reads.
     */
    override fun isLessonFinished(status: Boolean): Unit? {
        return sharedPref?.edit()?.putBoolean("lessonFinished", status)?.apply()
    }

    override fun getLessonFinishedCount(): Int {
        return sharedPref?.getInt("lessonFinishedCount", 0) ?: 0
    }

    override fun setLessonFinishedCount(count: Int): Unit? {
        return sharedPref?.edit()?.putInt("lessonFinishedCount", count)?.apply()
    }
}
