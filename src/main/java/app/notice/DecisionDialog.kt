/*
 * Shows a card dialog with an optional tinted icon, title, subtitle and warning, plus two buttons,
 * and reports which button was pressed. newInstance puts every display option into the fragment's
 * arguments bundle and stores the two callbacks in private fields. The getters read those
 * arguments back when the base class calls populateViews, so the arguments must be set before the
 * view is populated. initListeners wires secondButton to the positive callback and firstButton to
 * the negative one; each click runs its callback and then dismisses.
 */
package app.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.ui.binding3.DualButtonCardBinding
import drawables.DrawableResources
import formatting.TextFormatter
import extensions.applyTint
import res.Defaults
import res.LayoutIds

/**
 * Callback with no arguments and no result, run when one of the two buttons is clicked.
 */
typealias DecisionListener = () -> Unit

/**
 * Computed on each read and equal to View.GONE, so hidden views also take no space in the layout.
 */
private val HIDDEN get() = View.GONE

/**
 * A customized implementation of [BindingFragment] that presents a decision view.
 *
 * This decision view is similar to [AlertDialog] but:
 *
 *  * It has an optional icon (a drawable resource id).
 *  * It always presents a positive and a negative option.
 */
class DecisionDialog : BindingFragment<DualButtonCardBinding>(LayoutIds.dualButtonCard) {

  companion object {

    /**
     * An empty title, subtitle or warning hides the matching view. Positive and negative have no
     * defaults because both buttons are always shown. The callbacks default to objects that do
     * nothing, so a click without a supplied callback still dismisses the dialog.
     */
    fun newInstance(
      @DrawableRes icon: Int? = null,
      @ColorInt iconTint: Int = Defaults.iconTint,
      title: String = "",
      subtitle: String = "",
      @ColorInt subtitleHighlightColor: Int = Defaults.subtitleHighlightColor,
      subtitleTextAlignment: Int = View.TEXT_ALIGNMENT_CENTER,
      warning: String = "",
      positive: String,
      negative: String,
      isCancelable: Boolean = false,
      buttonsAlignment: ButtonsAlignment = ButtonsAlignment.HORIZONTAL,
      onPositive: DecisionListener = EmptyPositiveAction,
      onNegative: DecisionListener = EmptyNegativeAction
    ): DecisionDialog {
      val dialog = DecisionDialog().apply {
        // Every option except the two callbacks goes into the bundle, and each key must match the
        // one its getter below reads, including the lowercase subtitleTextAlignment key.
        arguments = bundleOf(
          "extra:Title" to title,
          "extra:Subtitle" to subtitle,
          "extra:SubtitleHighlightColor" to subtitleHighlightColor,
          "extra:subtitleTextAlignment" to subtitleTextAlignment,
          "extra:Warning" to warning,
          "extra:Positive" to positive,
          "extra:Negative" to negative,
          "extra:Icon" to icon,
          "extra:IconTint" to iconTint,
          "extra:IsCancelable" to isCancelable,
          "extra:ButtonsAlignment" to buttonsAlignment
        )
      }
      // The callbacks are kept in fields rather than in the bundle, since function values are not
      // put into it here.
      dialog.setPositiveListener(onPositive)
      dialog.setNegativeListener(onNegative)
      return dialog
    }

    private fun DecisionDialog.setPositiveListener(listener: DecisionListener?) {
      this.positiveListener = listener
    }

    private fun DecisionDialog.setNegativeListener(listener: DecisionListener?) {
      this.negativeListener = listener
    }

    private object EmptyPositiveAction : DecisionListener {
      override fun invoke() = doNothing()
    }

    private object EmptyNegativeAction : DecisionListener {
      override fun invoke() = doNothing()
    }

    private fun doNothing() {}
  }

  /**
   * An enum defining how the positive and negative buttons are laid out.
   */
  enum class ButtonsAlignment {

    /**
     * Buttons will be rendered vertically.
     */
    VERTICAL,

    /**
     * Buttons will be rendered horizontally.
     */
    HORIZONTAL,
  }

  private var positiveListener: DecisionListener? = null
  private var negativeListener: DecisionListener? = null

  /**
   * Read back as the enum instance that newInstance stored under this key.
   */
  private val buttonsAlignment
    get() = arguments?.get("extra:ButtonsAlignment") as ButtonsAlignment

  /**
   * A null icon stored by newInstance reads back through getInt as 0, which takeIf turns into
   * null. For example, newInstance without an icon gives icon == null, so applyIcon hides the
   * view.
   */
  @get:DrawableRes
  private val icon get() = arguments?.getInt("extra:Icon")?.takeIf { it != 0 }

  /**
   * The fallback applies only when there are no arguments at all, since getInt itself returns an
   * Int.
   */
  @get:ColorInt
  private val iconTint: Int get() = arguments?.getInt("extra:IconTint") ?: Defaults.iconTint

  private val negative
    get() = arguments?.getString("extra:Negative") ?: throw IllegalArgumentException("The Negative value must not be null.")

  private val positive
    get() = arguments?.getString("extra:Positive") ?: throw IllegalArgumentException("The Positive value must not be null.")

  private val subtitle
    get() = arguments?.getString("extra:Subtitle") ?: throw IllegalArgumentException("The Subtitle value must not be null.")

  @get:ColorInt
  private val subtitleHighlightColor
    get() = arguments?.getInt("extra:SubtitleHighlightColor") ?: throw IllegalArgumentException("The Subtitle value must not be null.")

  private val subtitleTextAlignment
    get() = arguments?.getInt("extra:subtitleTextAlignment") ?: throw IllegalArgumentException("The Subtitle value must not be null.")

  private val title
    get() = arguments?.getString("extra:Title") ?: throw IllegalArgumentException("The Title value must not be null.")

  private val warning
    get() = arguments?.getString("extra:Warning") ?: throw IllegalArgumentException("The Warning value must not be null.")

  /**
   * Falls back to true when there are no arguments, while newInstance defaults to false. The JVM
   * name keeps this getter from clashing with DialogFragment's isCancelable method.
   */
  @get:JvmName("isCancelableArgument") private val isCancelable get() = arguments?.getBoolean("extra:IsCancelable") ?: true

  /**
   * Nothing to change, because the inflated layout's constraints are used as they are.
   */
  private fun applyHorizontalLayout() = Unit

  // Stacks the buttons: the positive one below the warning, the negative one below the positive one.
  private fun applyVerticalLayout() {
    val buttonLayoutParams1 = binding.secondButton.layoutParams as ConstraintLayout.LayoutParams
    val buttonLayoutParams2 = binding.firstButton.layoutParams as ConstraintLayout.LayoutParams
    // Unsetting endToStart detaches the negative button from the side of the positive one. It is
    // then constrained only to both parent edges and below the positive button, with no side
    // margins.
    buttonLayoutParams2.apply {
      endToStart = ConstraintLayout.LayoutParams.UNSET
      endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
      startToStart = ConstraintLayout.LayoutParams.PARENT_ID
      topToBottom = binding.secondButton.id
      marginEnd = 0
      marginStart = 0
    }
    buttonLayoutParams1.apply {
      // Unsetting startToEnd likewise detaches the positive button, so it spans the parent below
      // the warning view.
      startToEnd = ConstraintLayout.LayoutParams.UNSET
      endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
      startToStart = ConstraintLayout.LayoutParams.PARENT_ID
      topToBottom = binding.warningView.id
      marginEnd = 0
      marginStart = 0
    }

    // The params objects were edited in place, so a layout pass must be requested for the changes
    // to take effect.
    binding.secondButton.requestLayout()
    binding.firstButton.requestLayout()
  }

  private fun applyIcon() {
    // The tint is applied only when a drawable is loaded; with no icon the view is hidden instead.
    val drawable = icon?.let { drawRes -> DrawableResources.getDrawable(binding.iconView.context, drawRes) }
    if (drawable != null) {
      binding.iconView.setImageDrawable(drawable)
      binding.iconView.applyTint(iconTint)
    }
    binding.iconView.visibility = if (drawable != null) View.VISIBLE else HIDDEN
  }

  override fun initListeners() {
    binding.secondButton.setOnClickListener { onPositiveClick(it) }
    binding.firstButton.setOnClickListener { onNegativeClick(it) }
  }

  override fun populateViews(savedInstanceState: Bundle?) {
    // Each optional text is formatted through TextFormatter with the view's resources only when it
    // is non-empty, and otherwise its view is hidden. The subtitle is also formatted with the
    // highlight color.
    val hasTitle = title.isNotEmpty()
    val hasSubtitle = subtitle.isNotEmpty()
    val hasWarning = warning.isNotEmpty()

    if (hasTitle) binding.titleView.text = TextFormatter.format(title, binding.root.resources)
    if (!hasTitle) binding.titleView.visibility = HIDDEN
    if (hasSubtitle) binding.subtitleView.text = TextFormatter.formatHighlighted(subtitle, binding.root.resources, subtitleHighlightColor)
    if (!hasSubtitle) binding.subtitleView.visibility = HIDDEN
    if (hasWarning) binding.warningView.text = TextFormatter.format(warning, binding.root.resources)
    if (!hasWarning) binding.warningView.visibility = HIDDEN
    binding.subtitleView.textAlignment = subtitleTextAlignment
    binding.secondButton.text = positive
    binding.firstButton.text = negative
    // This is DialogFragment's setCancelable, which decides whether a back press or an outside
    // touch closes the dialog.
    setCancelable(isCancelable)
    applyIcon()

    // The when covers both enum values, so every alignment leads to exactly one layout path.
    when (buttonsAlignment) {
      ButtonsAlignment.VERTICAL -> applyVerticalLayout()
      ButtonsAlignment.HORIZONTAL -> applyHorizontalLayout()
    }
  }

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = DualButtonCardBinding.inflate(inflater, container, false)

  /**
   * The callback runs first and then the dialog closes; with a null listener the click only closes
   * the dialog.
   */
  private fun onPositiveClick(view: View) {
    positiveListener?.invoke()
    dismiss()
  }

  private fun onNegativeClick(view: View) {
    negativeListener?.invoke()
    dismiss()
  }
}
