/*
 * Shows a dialog with a title, subtitle, warning, icon, image and one action button, all
 * configured through the fragment's arguments bundle. Factory.create writes every value into that
 * bundle under the Constants keys, and the private getters read them back each time they are
 * accessed, so the settings survive recreation while the click callback does not. The base class
 * calls initListeners and then populateViews once the view exists; populateViews hides any view
 * whose value is empty or missing and styles the rest.
 */
package app.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.TEXT_ALIGNMENT_CENTER
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat.getColor
import androidx.core.content.res.ResourcesCompat.getDrawable
import androidx.core.os.bundleOf
import app.ui.binding3.ButtonCardBinding
import res.Defaults
import res.LayoutIds
import util.ImageTints
import util.toSpanned

/**
 * A dialog fragment implementation that provides a view with a title, a subtitle,
 * a warning message, an icon, and an action button.
 */
internal class NoticeFragment: BindingFragment<ButtonCardBinding>(LayoutIds.notice) {

    //region· Properties

    private val action: String get() =
        arguments?.getString(Constants.PROPERTY_ACTION)
            ?: throw IllegalArgumentException("The Action value must not be null.")

    /** A resource id of 0 means that there is no icon. */
    @get:DrawableRes private val icon: Int? get() =
        arguments?.getInt(Constants.PROPERTY_ICON)?.let {
            // Bundle.getInt returns 0 for a missing or null entry, so an icon passed to create as
            // null is stored as null, read back as 0 and mapped to null here.
            if (it == 0) null else it
        }

    /**
     * The elvis default applies only when arguments is null; a bundle without this key yields
     * resource id 0 rather than Defaults.tint.
     */
    @get:ColorRes private val iconTint: Int get() =
        arguments?.getInt(Constants.PROPERTY_ICON_TINT) ?: Defaults.tint

    /** A resource id of 0 means that there is no image. */
    @get:DrawableRes private val image: Int? get() =
        arguments?.getInt(Constants.PROPERTY_IMAGE)?.let {
            if (it == 0) null else it
        }

    /**
     * getString returns null for a missing key, so these String getters throw either when there
     * are no arguments or when the key is absent.
     */
    private val subtitle: String get() =
        arguments?.getString(Constants.PROPERTY_SUBTITLE)
            ?: throw IllegalArgumentException("The Subtitle value must not be null.")

    @get:ColorRes private val subtitleHighlightColor: Int get() =
        arguments?.getInt(Constants.PROPERTY_SUBTITLE_HIGHLIGHT_COLOR)
            ?: throw IllegalArgumentException("The Subtitle value must not be null.")

    /**
     * This key is a literal rather than a Constants entry, so it must stay identical to the one
     * written in create.
     */
    private val subtitleTextAlignment get() =
        arguments?.getInt("extra:subtitleTextAlignment")
            ?: throw IllegalArgumentException("The Subtitle Text Alignment value must not be null.")

    private val title: String get() =
        arguments?.getString(Constants.PROPERTY_TITLE)
            ?: throw IllegalArgumentException("The Title value must not be null.")

    private val warning: String get() =
        arguments?.getString(Constants.PROPERTY_WARNING)
            ?: throw IllegalArgumentException("The Warning value must not be null.")

    @get:ColorRes private val warningColor: Int get() =
        arguments?.getInt(Constants.PROPERTY_WARNING_COLOR)
            ?: throw IllegalArgumentException("The Warning Color value must not be null.")

    /**
     * create may store a null Float, which getFloat reads as 0f; the fallback to the view's
     * current size is used only when arguments is null.
     */
    private val warningFontSize: Float get() =
        arguments?.getFloat(Constants.PROPERTY_WARNING_FONT_SIZE)
            ?: binding.warningView.textSize

    private val warningTextAlignment: Int get() =
        arguments?.getInt(Constants.PROPERTY_WARNING_TEXT_ALIGNMENT)
            ?: throw IllegalArgumentException("The Warning Text Alignment value must not be null.")

    /**
     * The JVM name keeps this getter from clashing with the dialog's own isCancelable accessor
     * that the base class assigns.
     */
    @get:JvmName("isCancelableArgument") private val isCancelable: Boolean get() =
        arguments?.getBoolean(Constants.PROPERTY_IS_CANCELABLE) ?: true

    /**
     * Held only in this instance and never put in the bundle, so a fragment the system recreates
     * has null here and the click only dismisses.
     */
    private var onAction: (() -> Unit)? = null

    //endregion
    //region· Members -> Static

    object Constants {

        const val PROPERTY_ACTION = "extra:Action"
        const val PROPERTY_ICON = "extra:Icon"
        const val PROPERTY_IMAGE = "extra:Image"
        const val PROPERTY_ICON_TINT = "extra:IconTint"
        const val PROPERTY_IS_CANCELABLE = "extra:IsCancelable"
        const val PROPERTY_SUBTITLE = "extra:Subtitle"
        const val PROPERTY_SUBTITLE_HIGHLIGHT_COLOR = "extra:SubtitleHighlightColor"
        const val PROPERTY_TITLE = "extra:Title"
        const val PROPERTY_WARNING = "extra:Warning"
        const val PROPERTY_WARNING_COLOR = "extra:WarningColor"
        const val PROPERTY_WARNING_FONT_SIZE = "extra:WarningFontSize"
        const val PROPERTY_WARNING_TEXT_ALIGNMENT = "extra:WarningTextAlignment"
    }

    //endregion
    //region· Factory

    companion object Factory {

        /** The factory under the name that most callers use. */
        val factory: Factory get() = this
        
        /**
         * Only action is required. The empty-string defaults make populateViews hide the title,
         * subtitle and warning views, and the null image and icon hide their views.
         */
        fun create(
            @DrawableRes image: Int? = null,
            @DrawableRes icon: Int? = null,
            @ColorRes iconTint: Int = Defaults.tint,
            title: String = "",
            subtitle: String = "",
            @ColorRes subtitleHighlightColor: Int = Defaults.highlight,
            subtitleTextAlignment: Int = TEXT_ALIGNMENT_CENTER,
            warning: String = "",
            @ColorRes warningColor: Int = Defaults.tint,
            warningFontSize: Float? = null,
            warningTextAlignment: Int = TEXT_ALIGNMENT_CENTER,
            action: String,
            isCancelable: Boolean = true,
            onDismiss: () -> Unit = {}
        ): NoticeFragment = NoticeFragment().apply {
            // Nullable values such as icon, image and warningFontSize are put into the bundle as
            // nulls; the getters turn these back into 0 or 0f.
            arguments = bundleOf(
                Constants.PROPERTY_TITLE to title,
                Constants.PROPERTY_SUBTITLE to subtitle,
                Constants.PROPERTY_SUBTITLE_HIGHLIGHT_COLOR to subtitleHighlightColor,
                "extra:subtitleTextAlignment" to subtitleTextAlignment,
                Constants.PROPERTY_WARNING to warning,
                Constants.PROPERTY_WARNING_COLOR to warningColor,
                Constants.PROPERTY_WARNING_FONT_SIZE to warningFontSize,
                Constants.PROPERTY_WARNING_TEXT_ALIGNMENT to warningTextAlignment,
                Constants.PROPERTY_ACTION to action,
                Constants.PROPERTY_ICON to icon,
                Constants.PROPERTY_ICON_TINT to iconTint,
                Constants.PROPERTY_IMAGE to image,
                Constants.PROPERTY_IS_CANCELABLE to isCancelable
            )

            onAction = onDismiss
        }
    }

    //endregion
    //region· Listeners

    private fun onActionClicked(view: View) {
        // The callback runs before dismiss().
        onAction?.invoke()
        // Reaches the base override, which dismisses while allowing state loss, so a click after
        // the state is saved does not throw.
        dismiss()
    }

    //endregion
    //region· Members

    override fun initListeners() {
        binding.actionButton.setOnClickListener(::onActionClicked)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ButtonCardBinding.inflate(inflater, container, /*attachToRoot*/false)

    override fun populateViews(savedInstanceState: Bundle?) {
        // This runs after the base class makes the dialog not cancelable, so it decides the final value.
        setCancelable(isCancelable)

        // For example, create(action = "OK") shows only the action button, because title, subtitle
        // and warning all default to "".
        if (title.isNotEmpty()) {
            binding.titleView.text = title.toSpanned(binding.root.resources)
        } else {
            binding.titleView.visibility = View.GONE
        }

        if (subtitle.isNotEmpty()) {
            binding.subtitleView.text = subtitle.toSpanned(binding.root.resources, subtitleHighlightColor)
        } else {
            binding.subtitleView.visibility = View.GONE
        }

        if (warning.isNotEmpty()) {
            // A stored size of 0f, including the null default, keeps the layout's size; only a
            // positive value replaces it.
            if (warningFontSize > 0f) {
                binding.warningView.textSize = warningFontSize
            }

            binding.warningView.setTextColor(getColor(binding.root.resources, warningColor, null))
            binding.warningView.textAlignment = warningTextAlignment
            binding.warningView.text = warning.toSpanned(binding.root.resources)
        } else {
            binding.warningView.visibility = View.GONE
        }

        // Applied even when the subtitle is empty and its view is already gone.
        binding.subtitleView.textAlignment = subtitleTextAlignment

        binding.actionButton.text = action

        setIcon()
        setImage()
    }

    /** Assigns the icon to the corresponding [binding] view. */
    private fun setIcon() {
        // The chain yields null when there is no icon id or the drawable cannot be loaded, and a
        // non-null Unit once the drawable and tint are applied, which then decides the visibility.
        binding.iconView.let { view ->
            icon?.let { resId ->
                getDrawable(view.resources, resId, null)
            }?.let { icon ->
                view.setImageDrawable(icon)
                ImageTints[view] = iconTint
            }.also {
                view.visibility = if (it == null) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * The image getter is read twice, once to set the resource and once to choose visibility, so
     * both agree on the same bundle value.
     */
    private fun setImage() = binding.badgeView.let { view ->
        image?.let { view.setImageResource(it) }
        view.visibility = if (image == null) View.GONE else View.VISIBLE
    }

    //endregion
}
