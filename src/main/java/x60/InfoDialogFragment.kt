package x60

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding3.ButtonCardBinding
import seat.code.emobility.create.profile.view.CreateProfileFragment
import seat.code.emobility.R

/**
 * The notice that the create-profile screen shows in its frame once the profile is created; its button runs the
 * action given to [create].
 */
class InfoDialogFragment : Fragment() {
    /** A notice that the system re-creates runs its create-profile screen's action. */
    private var onClick: (() -> Unit)? = { (parentFragment as? CreateProfileFragment)?.presenter?.onInfoClick() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ButtonCardBinding.inflate(inflater, container, false)
        binding.iconView.setImageResource(R.drawable.ic_info)
        binding.badgeView.visibility = View.GONE
        binding.warningView.visibility = View.GONE
        binding.titleView.setText(R.string.create_profile_created_title)
        binding.subtitleView.setText(R.string.create_profile_created_message)
        binding.actionButton.setText(R.string.create_profile_created_action)
        binding.actionButton.setOnClickListener { onClick?.invoke() }
        return binding.root
    }

    companion object {
        fun create(onClick: () -> Unit): InfoDialogFragment = InfoDialogFragment().apply { this.onClick = onClick }
    }
}
