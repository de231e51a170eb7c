/*
 * Shows the saved projects in a two-column grid and lets the user open, share or delete each one.
 * It also keeps a repeating product request running while the view exists. onViewCreated builds
 * the ecosystem repository, starts the timer, wires the buttons, then observes the view model's
 * LiveData and asks it to load the list. Tapping a project's settings stores that project in
 * imagePath or projectForDelete, which later buttons read. Sharing runs through the permission
 * request, checkPermissions, viewModel.saveProject, the projectSavedUri observer and finally
 * sendImageEdit.
 */
package com.quatadex.mysketchbook.presentation.main_screen

import android.Manifest
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.quatadex.mysketchbook.R
import com.quatadex.mysketchbook.databinding.FragmentMainScreenBinding
import com.quatadex.mysketchbook.domain.model.ProjectDst
import com.quatadex.mysketchbook.utils.delay
import com.eco.reviewsmanager.ReviewsManager
import com.brimetor.shared_ecosystem.data.EcosystemRepository
import com.brimetor.shared_ecosystem.data.logEvent
import com.brimetor.shared_ecosystem.di.EcosystemDependencyFactory
import com.brimetor.shared_ecosystem.utils.isInternetAvailable
import kotlinx.coroutines.Job
import java.util.Calendar

class MainScreenFragment : Fragment() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView, where it is set back to
     * null.
     */
    private var _binding: FragmentMainScreenBinding? = null

    /**
     * Non-null accessor; it throws NullPointerException if it is read before onCreateView or after
     * onDestroyView.
     */
    private val binding: FragmentMainScreenBinding
        get() = _binding!!

    private val viewModel: MainScreenViewModel by viewModels {
        MainScreenViewModelFactory(requireActivity())
    }

    /**
     * Kept so onResume can attach the last built adapter to the RecyclerView again.
     */
    private var adapter: ProjectAdapter? = null
    /**
     * Set by the settings panel's delete button and read by buttonYes; the value is not cleared
     * after a deletion.
     */
    private var projectForDelete: ProjectDst? = null
    /**
     * Set by the share button and passed to saveProject once the storage permissions come back
     * granted.
     */
    private var imagePath: String? = null
    private var ecosystem: EcosystemRepository? = null
    /**
     * The repeating job from delay; onDestroyView cancels it.
     */
    private var productRequestTimer: Job? = null

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val permissionResult =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // The result maps each permission to whether it was granted; only the granted flags
            // are checked.
            checkPermissions(it.values)
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMainScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ecosystem = EcosystemDependencyFactory.provideEcosystemRepository(requireContext())
        // Before each request the lambda checks for an internet connection. It runs in the
        // fragment's lifecycleScope, which outlives the view, so the cancel in onDestroyView is
        // what stops it.
        productRequestTimer = delay(lifecycleScope, 1000L, onRepeat = true) {
            if (isInternetAvailable(requireContext())) {
                ecosystem?.setProductRequest()
            }
        }
        setOnListeners()
        // Runs after the listeners are set, so the first list emission finds the click handlers
        // ready.
        init()
        ecosystem?.setOfferPlace("cycle")
        logEvent("Go_to_screen","Name", "main")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        productRequestTimer?.cancel()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reattaches the existing adapter when the fragment returns; before the first list load
        // the adapter is null and nothing happens.
        adapter?.let {
            binding.recyclerViewProjectsList.adapter = it
        }
        // Calendar.getInstance().time.time is the current time in milliseconds since the epoch,
        // the same format used at every setUseTime call.
        viewModel.setUseTime(Calendar.getInstance().time.time)

        if (viewModel.isShowRateUs()) {
            logEvent("Show_Rate_US")
            val reviewsManager = ReviewsManager.getInstance(requireActivity())
            reviewsManager.showReview(requireActivity())
        }

        // The premium button is hidden only when the purchase flag is true; a null repository or
        // false leaves it visible.
        if (ecosystem?.getSubscriptionPurchased() == true) {
            binding.premium.visibility = View.GONE
        }
    }

    private fun setOnListeners() {
        binding.premium.setOnClickListener {
            ecosystem?.setOfferPlace("premium")
            logEvent("premium")
        }
        binding.toolbar.setOnMenuItemClickListener {
            viewModel.setUseTime(Calendar.getInstance().time.time)
            findNavController().navigate(R.id.action_mainScreenFragment_to_settingsFragment)
            return@setOnMenuItemClickListener true
        }
        binding.createProject.setOnClickListener {
            viewModel.setUseTime(Calendar.getInstance().time.time)
            findNavController().navigate(R.id.action_mainScreenFragment_to_chooseModeFragment)
        }
        // An empty listener makes the panel clickable, so taps on it are consumed and do not reach
        // projectSettingsBg underneath, which would close the panel.
        binding.projectSettings.setOnClickListener {}
        binding.projectSettingsBg.setOnClickListener {
            hideProjectSettings()
        }
        binding.buttonCancel.setOnClickListener {
            hideProjectSettings()
        }
        // Deletes only when a project was chosen; the alert closes in either case.
        binding.buttonYes.setOnClickListener {
            projectForDelete?.let {
                logEvent("Delete the project" )
                viewModel.deleteProject(it)
            }
            hideProjectDeletionAlert()
        }
        binding.buttonNo.setOnClickListener {
            hideProjectDeletionAlert()
        }
    }

    private fun init() {
        // Each emission builds a new layout manager and adapter and logs the list size.
        viewModel.projectList.observe(viewLifecycleOwner) {
            logEvent("Save the project" , "Count", it.size)
            initProjectList(it)
        }
        // Null values are ignored; sendImageEdit clears the URI after a value is handled.
        viewModel.projectSavedUri.observe(viewLifecycleOwner) {
            it?.let {
                sendImageEdit(it)
            }
        }
        viewModel.loadProjectList()
    }

    private fun initProjectList(list: List<ProjectDst>) {
        binding.recyclerViewProjectsList.layoutManager = GridLayoutManager(requireContext(), 2)
        // Column width is half the full screen width from the system metrics, for example 1080 px
        // gives 540 px per column.
        val imageSize = Resources.getSystem().displayMetrics.widthPixels / 2
        adapter =
            ProjectAdapter(
                projectList = list,
                columnWidth = imageSize,
                projectOnClickListener = projectOnClickListener,
                projectSettingsOnClickListener = projectSettingsOnClickListener
            )
        binding.recyclerViewProjectsList.adapter = adapter
    }

    private fun showProjectSettings() {
        val bgAnimationSettings =
            AnimationUtils.loadAnimation(context, R.anim.project_settings_bg)
        binding.projectSettingsBg.visibility = View.INVISIBLE
        binding.projectSettingsBg.startAnimation(bgAnimationSettings)
        val animationSettings = AnimationUtils.loadAnimation(context, R.anim.project_settings)
        binding.projectSettings.startAnimation(animationSettings)
    }

    private fun hideProjectSettings() {
        val closeBgAnimationSettings =
            AnimationUtils.loadAnimation(context, R.anim.project_settings_bg_out)
        // When the fade-out ends, fillAfter is turned off and the background becomes GONE, so it
        // stops catching touches.
        closeBgAnimationSettings.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                closeBgAnimationSettings.fillAfter = false
                binding.projectSettingsBg.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        binding.projectSettingsBg.startAnimation(closeBgAnimationSettings)

        val animationSettings =
            AnimationUtils.loadAnimation(context, R.anim.project_settings_out)
        binding.projectSettings.startAnimation(animationSettings)
    }

    private fun showProjectDeletionAlert() {
        val bgAnimationSettings =
            AnimationUtils.loadAnimation(context, R.anim.project_settings_bg)
        binding.projectDeletionAlertBg.visibility = View.INVISIBLE
        binding.projectDeletionAlertBg.startAnimation(bgAnimationSettings)
    }

    private fun hideProjectDeletionAlert() {
        val closeBgAnimationSettings =
            AnimationUtils.loadAnimation(context, R.anim.project_settings_bg_out)
        // Same closing sequence as hideProjectSettings, applied to the deletion alert's
        // background.
        closeBgAnimationSettings.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                closeBgAnimationSettings.fillAfter = false
                binding.projectDeletionAlertBg.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        binding.projectDeletionAlertBg.startAnimation(closeBgAnimationSettings)
    }

    private fun sendImageEdit(image: Uri) {
        Toast.makeText(
            requireContext(), R.string.success_save_project_image, Toast.LENGTH_SHORT
        ).show()
        // Cleared before sharing because LiveData sends its last value to each new observer, and
        // without this a recreated view would share the same image again.
        viewModel.clearSavedUri()
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(
            Intent.EXTRA_STREAM, image
        )
        sharingIntent.type = "image/*"
        // The chooser has no title, and the image URI goes in EXTRA_STREAM with a generic image
        // MIME type.
        startActivity(Intent.createChooser(sharingIntent, null))
    }

    /**
     * Asks for read and write storage access; the answer goes to checkPermissions through
     * permissionResult.
     */
    private fun requestPermissions() {
        permissionResult.launch(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }

    /**
     * Saving goes ahead only when every flag is true. An empty collection leaves granted true, so
     * the save still runs.
     */
    private fun checkPermissions(values: Collection<Boolean>) {
        var granted = true
        for (value in values) {
            if (!value) {
                granted = false
                break
            }
        }
        if (granted) {
            // imagePath is passed as stored and may be null if share was never pressed.
            viewModel.saveProject(imagePath, requireContext())
        }
    }

    /**
     * A null id is sent as -1. A project is opened as a lesson only when isLesson is exactly true;
     * null or false opens free drawing.
     */
    private val projectOnClickListener = { project: ProjectDst ->
        val bundle = Bundle()
        bundle.putInt("projectId", project.id ?: -1)
        viewModel.setUseTime(Calendar.getInstance().time.time)
        if (project.isLesson == true) {
            bundle.putString("lesson", project.lessonName)
            findNavController().navigate(
                R.id.action_mainScreenFragment_to_lessonDrawingFragment,
                bundle
            )
        } else {
            findNavController().navigate(
                R.id.action_mainScreenFragment_to_freeDrawingFragment,
                bundle
            )
        }
    }

    /**
     * Each settings tap rebinds the share and delete buttons so they capture this project,
     * replacing the previous project's handlers.
     */
    private val projectSettingsOnClickListener = { project: ProjectDst ->
        showProjectSettings()
        binding.buttonShare.setOnClickListener {
            // Saved to a field because the permission result arrives later in a separate callback.
            imagePath = project.imagePath
            requestPermissions()
        }
        binding.buttonDelete.setOnClickListener {
            projectForDelete = project
            hideProjectSettings()
            showProjectDeletionAlert()
        }
    }
}
