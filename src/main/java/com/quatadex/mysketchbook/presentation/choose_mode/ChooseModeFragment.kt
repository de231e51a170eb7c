/*
 * Shows the mode-choice screen with three actions: free drawing asks ChooseViewModel to create a
 * project, lessons navigates straight to the lesson list, and premium records an offer place and
 * logs an event. The view model posts the new project's id, and the observer passes it as
 * "projectId" to the drawing screen. The id is cleared before each navigation so it fires once.
 */
package com.quatadex.mysketchbook.presentation.choose_mode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.quatadex.mysketchbook.R
import com.quatadex.mysketchbook.databinding.FragmentChooseModeBinding
import com.brimetor.shared_ecosystem.data.EcosystemRepository
import com.brimetor.shared_ecosystem.data.logEvent
import com.brimetor.shared_ecosystem.di.EcosystemDependencyFactory

class ChooseModeFragment : Fragment() {

    private var _binding: FragmentChooseModeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var ecosystem: EcosystemRepository? = null

    /**
     * The factory receives the host activity so it can reach the application context when it
     * builds the view model's dependencies.
     */
    private val viewModel: ChooseViewModel by viewModels {
        ChooseViewModelFactory(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChooseModeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Obtained before the listeners are set and before onResume runs, since both the premium
        // click handler and the purchase check read it.
        ecosystem = EcosystemDependencyFactory.provideEcosystemRepository(requireContext())
        setOnListeners()
        initViewModelObserve()
        ecosystem?.setOfferPlace("cycle")
        logEvent(event = "Go_to_screen", key = "Name", value = "choose mode")
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on each resume, so a purchase completed while this screen was paused hides the
        // button on return.
        if(ecosystem?.getSubscriptionPurchased() == true) {
            binding.premium.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not held while the fragment
        // itself lives on.
        _binding = null
    }

    private fun setOnListeners() {
        binding.premium.setOnClickListener {
            ecosystem?.setOfferPlace("premium")
            logEvent(event = "premium")
        }

        binding.buttonFreeDrawing.setOnClickListener {
            viewModel.createProject()
        }
        binding.buttonLessons.setOnClickListener {
            findNavController().navigate(R.id.action_chooseModeFragment_to_lessonsFragment)
        }
    }

    private fun initViewModelObserve() {
        viewModel.projectId.observe(viewLifecycleOwner) { id ->
            id?.let {
                val bundle = Bundle().apply { putInt("projectId", id) }
                // Cleared before navigating because LiveData replays its last value to a new
                // observer; without this, coming back to this screen would jump to the drawing
                // screen again.
                viewModel.clearProjectId()
                findNavController().navigate(
                    R.id.action_chooseModeFragment_to_freeDrawingFragment,
                    bundle
                )
            }
        }
    }
}
