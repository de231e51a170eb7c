// Stand-in for the com.eco.sadmanager ads SDK, which no registry serves. Ads are not rebuilt:
// listeners are kept but no ad content is ever loaded, so none of their callbacks fire.
package com.eco.sadmanager

import android.view.View
import android.view.ViewGroup

object SadManager {
    private val listeners = mutableListOf<SAdManagerListener>()

    fun addSAdManagerListener(listener: SAdManagerListener?) {
        if (listener != null) listeners.add(listener)
    }

    /**
     * Shows the banner view inside the container, in place of what it held.
     */
    fun presentStandardBannerWithParameters(view: View, container: ViewGroup, map: Map<String, Any>) {
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view)
    }
}
