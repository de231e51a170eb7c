/*
 * Shows a splash layout and leaves it for the main screen by whichever comes first: the
 * ecosystem's ads callback reporting that an offer opened, or a 5-second timer. Both paths use the
 * same navigation action. The timer starts in onStart and is cancelled in onStop, so the full 5
 * seconds count again after the screen returns. Both references are dropped in onDestroyView.
 */
package com.quatadex.mysketchbook.presentation.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.quatadex.mysketchbook.R
import com.quatadex.mysketchbook.utils.delay
import com.brimetor.shared_ecosystem.data.AdsCallback
import com.brimetor.shared_ecosystem.data.EcosystemRepository
import com.brimetor.shared_ecosystem.di.EcosystemDependencyFactory
import kotlinx.coroutines.Job

class SplashFragment : Fragment() {

    private var ecosystem: EcosystemRepository? = null
    private var splashFragmentTimer: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ecosystem = EcosystemDependencyFactory.provideEcosystemRepository(requireContext())
        // startOfferClose does nothing, so only an offer opening navigates from this callback.
        ecosystem?.setAdsCallback(object : AdsCallback {
            override fun startOfferOpen() {
                findNavController().navigate(R.id.action_splashFragment3_to_mainScreenFragment)
            }

            override fun startOfferClose() {
                // Do nothing
            }
        })
    }

    override fun onStart() {
        super.onStart()

        // With onRepeat false, the block runs once, 5000 ms after onStart, on the Main dispatcher;
        // lifecycleScope also cancels it when the fragment is destroyed.
        splashFragmentTimer = delay(lifecycleScope, 5000, onRepeat = false) {
            findNavController().navigate(R.id.action_splashFragment3_to_mainScreenFragment)
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancelling stops navigation from firing while the fragment is stopped; the next onStart
        // creates a fresh job.
        splashFragmentTimer?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        splashFragmentTimer = null
        ecosystem = null
    }
}
