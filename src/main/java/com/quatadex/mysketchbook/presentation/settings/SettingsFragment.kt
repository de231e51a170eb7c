/*
 * Shows the settings screen through a view binding, records "cycle" as the ecosystem offer place,
 * logs a screen visit and wires two clicks. The toolbar's navigation icon goes back and the
 * privacy button opens the policy URL from GDPRManager with an ACTION_VIEW intent. The binding
 * lives only between onCreateView and onDestroyView.
 */
package com.quatadex.mysketchbook.presentation.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quatadex.mysketchbook.databinding.FragmentSettingsBinding
import com.eco.gdpr.GDPRManager
import com.brimetor.shared_ecosystem.data.logEvent
import com.brimetor.shared_ecosystem.di.EcosystemDependencyFactory

class SettingsFragment: Fragment() {

    private var _binding: FragmentSettingsBinding? = null
    /**
     * Non-null view of _binding; it throws NullPointerException if read before onCreateView or
     * after onDestroyView.
     */
    private val binding: FragmentSettingsBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the factory returns null, the safe call skips this and no offer place is set.
        EcosystemDependencyFactory.provideEcosystemRepository(requireContext())?.setOfferPlace(place = "cycle")

        setOnListeners()
        logEvent("Go_to_screen", "Name", "settings")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy while
        // it lives on in the back stack.
        _binding = null
    }

    private fun setOnListeners() {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.buttonPrivacyPolicy.setOnClickListener {
            val privacyUrl = GDPRManager().getPrivacyUrl()
            // An empty URL launches nothing, so the tap is ignored.
            if (privacyUrl.isNotEmpty()) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl)))
            }
        }
    }
}
