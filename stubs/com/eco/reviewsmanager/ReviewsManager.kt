// Stand-in for the com.eco.reviewsmanager in-app review SDK, which no registry serves. No review
// dialog is shown; each request is counted and logged under the tag "ReviewsManager".
package com.eco.reviewsmanager

import android.app.Activity
import android.util.Log

class ReviewsManager private constructor() {
    var reviewRequests: Int = 0
        private set

    fun showReview(activity: Activity) {
        reviewRequests++
        Log.i("ReviewsManager", "showReview ${activity.javaClass.simpleName}")
    }

    companion object {
        private var instance: ReviewsManager? = null

        fun getInstance(activity: Activity): ReviewsManager =
            instance ?: ReviewsManager().also { instance = it }
    }
}
