/*
 * Shows the lesson list and, when a lesson is picked, creates a project and navigates to drawing
 * with the lesson and project id. A pick stores the lesson name in a field and asks the view model
 * for a project. The projectId observer later reads that field, bundles both values, clears the id
 * and navigates. Offer places and analytics events are logged for the screen, the premium button
 * and locked lessons.
 */
package com.quatadex.mysketchbook.presentation.lessons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.quatadex.mysketchbook.R
import com.quatadex.mysketchbook.databinding.FragmentLessonsBinding
import com.brimetor.shared_ecosystem.data.EcosystemRepository
import com.brimetor.shared_ecosystem.data.logEvent
import com.brimetor.shared_ecosystem.di.EcosystemDependencyFactory

class LessonsFragment : Fragment() {

    private var _binding: FragmentLessonsBinding? = null
    private var ecosystem: EcosystemRepository? = null
    private var purchaseStatus: Boolean = false

    /**
     * This is only valid between onCreateView and onDestroyView, and reading it at any other time
     * throws on the null backing field.
     */
    private val binding get() = _binding!!
    private val viewModel: LessonViewModel by viewModels {
        LessonViewModelFactory(requireActivity())
    }
    private var lesson = ""

    /**
     * Rows call this for locked lessons; the offer-place call is skipped while ecosystem is still
     * null, but the event is logged either way.
     */
    private val event = {
        ecosystem?.setOfferPlace("locked_functional")
        logEvent("locked.lesson")
    }
    private val lessonOnClickListener = { lesson: String ->
        this.lesson = lesson
        viewModel.createProject()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLessonsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ecosystem = EcosystemDependencyFactory.provideEcosystemRepository(requireContext())

        binding.premium.setOnClickListener {
            ecosystem?.setOfferPlace("premium")
            logEvent("premium")
        }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        init()

        ecosystem?.setOfferPlace("cycle")
        logEvent("Go_to_screen", "Name" ,"lessons")
    }

    override fun onResume() {
        super.onResume()
        // The premium button is hidden and the flag set only when the repository reports a
        // purchase, and a false or null result leaves both unchanged.
        if (ecosystem?.getSubscriptionPurchased() == true) {
            binding.premium.visibility = View.GONE
            purchaseStatus = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun init() {

        viewModel.lessons.observe(viewLifecycleOwner) { lessons ->
            val adapter = LessonsAdapter(lessons, lessonOnClickListener, event, purchaseStatus)
            binding.recyclerLessons.adapter = adapter
        }

        viewModel.projectId.observe(viewLifecycleOwner) { projectId ->
            if(projectId != null) {
                val bundle = Bundle()
                bundle.putString("lesson", lesson)
                bundle.putInt("projectId", projectId)
                // Reset so the navigation is not repeated when the observer fires again
                viewModel.clearProjectId()
                findNavController().navigate(R.id.action_lessonsFragment_to_lessonDrawingFragment, bundle)
            }
        }

        viewModel.loadLessonsList(requireContext())
    }

}
