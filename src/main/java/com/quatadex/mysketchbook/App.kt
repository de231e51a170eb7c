/*
 * Forces light mode for the whole app at startup, before any activity is created.
 */
package com.quatadex.mysketchbook

import android.app.Application

import androidx.appcompat.app.AppCompatDelegate

class App : Application() {
    override fun onCreate() {
        super.onCreate()

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }
}
