/*
 * Hosts the app's screens: it inflates the view binding, hides the action bar and starts the
 * purchase manager from the shared ecosystem repository. Back presses go to the first
 * DrawingFragment found inside any NavHostFragment. That fragment handles back itself until its
 * isFinished flag is true, and after that the activity's default back handling runs.
 */
package com.quatadex.mysketchbook

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment

import com.quatadex.mysketchbook.databinding.ActivityMySketchbookBinding
import com.quatadex.mysketchbook.presentation.drawing.DrawingFragment
import com.brimetor.shared_ecosystem.data.EcosystemRepository
import com.brimetor.shared_ecosystem.di.EcosystemDependencyFactory

class MySketchbookActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMySketchbookBinding
    private var ecosystem: EcosystemRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMySketchbookBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.hide()


        ecosystem = EcosystemDependencyFactory.provideEcosystemRepository(applicationContext)
        // Skipped when ecosystem is null.
        ecosystem?.initPurchaseManager(this)
    }

    override fun onBackPressed() {
        supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().forEach { navHostFragment ->
            navHostFragment.childFragmentManager.fragments.forEach {
                when (it) {
                    is DrawingFragment -> {
                        fragmentDrawingOnBackPressed(it)
                        // Returning here leaves both loops and keeps the super.onBackPressed call
                        // below from also running.
                        return
                    }
                }
            }
        }

        // Reached only when no NavHostFragment holds a DrawingFragment.
        super.onBackPressed()
    }

    private fun fragmentDrawingOnBackPressed(fragment: DrawingFragment) {
        if (fragment.isFinished) super.onBackPressed()
        else fragment.onBackPressed()
    }
}
