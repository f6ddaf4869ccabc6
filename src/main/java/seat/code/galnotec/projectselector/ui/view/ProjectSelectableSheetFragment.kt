/*
 * Shows a bottom sheet listing the project codes passed in through its arguments. Picking one
 * hands the choice back to the parent fragment and closes the sheet. The code list is read from
 * the "extra:project_codes" argument, which newInstance writes. Tapping a row goes from the
 * adapter callback to sendResultAndDismiss, which bundles the project under "result_key" and posts
 * it under "request_key". Dependencies come lazily from DiComponent through the DiFragmentHost di
 * property.
 */
package seat.code.galnotec.projectselector.ui.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import decorations.SpacingItemDecoration
import app.ui.extensions.viewBinding
import fragments.withArguments
import injection.DiFragmentHost
import org.kodein.di.DI
import selectoradapter.ProjectSelectableAdapter
import selectorbinding.ProjectSelectableSheetFragmentBinding
import selectordi.DiComponent
import domain.Project as ProjectCode
import selectorres.R

class ProjectSelectableSheetFragment :
    BottomSheetDialogFragment(),
    DiFragmentHost {

    /**
     * The container is fetched on first access to di, not when the fragment is constructed.
     */
    override val di: DI by lazy {
        DiComponent.get().getDi()
    }

    /**
     * The binding binds to the view returned by onCreateView, so it is only usable from
     * onViewCreated until the view is destroyed.
     */
    private val binding by viewBinding(ProjectSelectableSheetFragmentBinding::bind)

    /**
     * This is only assigned in setupRecyclerView, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var projectSelectableAdapter: ProjectSelectableAdapter

    override fun getTheme(): Int = R.style.ProjectSelectableSheetTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.project_selectable_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupClickListeners()
        setupRecyclerView()
    }

    private fun setupClickListeners() {
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    private fun setupRecyclerView() {
        projectSelectableAdapter = ProjectSelectableAdapter { projectCode ->
            sendResultAndDismiss(projectCode)
        }

        with(binding.projectsRecyclerView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The same spacing dimension is used for the bottom and side gaps, and includeEdges
            // adds spacing at the list's outer edges too.
            addItemDecoration(
                SpacingItemDecoration(
                    context = context,
                    bottomSizePx = resources.getDimensionPixelSize(R.dimen.project_selector_spacing),
                    leftRightSizePx = resources.getDimensionPixelSize(R.dimen.project_selector_spacing),
                    includeEdges = true,
                )
            )
            adapter = projectSelectableAdapter
            // The list is submitted once, when the view is created, and nothing here updates it
            // later.
            projectSelectableAdapter.submitList(getProjectCodes())
        }
    }

    /**
     * Before API 33 (TIRAMISU) the typed getParcelableArrayList overload does not exist, so the
     * deprecated untyped call is used there. Missing arguments or a missing key both give an empty
     * list, which shows an empty sheet.
     */
    private fun getProjectCodes(): List<ProjectCode> =
        arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelableArrayList("extra:project_codes", ProjectCode::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelableArrayList<ProjectCode>("extra:project_codes")
            }
        }
            ?: emptyList()

    private fun sendResultAndDismiss(projectCode: ProjectCode) {
        val bundle = Bundle().apply {
            putParcelable("result_key", projectCode)
        }
        // If the sheet has no parent fragment, for example when shown directly from an activity,
        // no result is sent, but the sheet still dismisses.
        parentFragment?.setFragmentResult("request_key", bundle)

        dismiss()
    }

    companion object {

        /**
         * The list is stored under the same "extra:project_codes" key that getProjectCodes reads.
         */
        fun newInstance(
            projectCodes: List<ProjectCode>
        ): ProjectSelectableSheetFragment = ProjectSelectableSheetFragment().withArguments(
            "extra:project_codes" to projectCodes,
        )
    }
}
