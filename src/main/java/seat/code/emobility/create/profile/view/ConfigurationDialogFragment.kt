/*
 * Builds the create-profile form in code, not from a layout, out of the field list stored in its
 * arguments. Each input is tagged with its key and kept in a map, so the confirm button can send
 * every input's text by key to the parent fragment's presenter, which trims it and drops blanks.
 * Instances come from create, which stores the list where re-creation keeps it; the cancel action
 * passed beside it lives only on that instance.
 */
package seat.code.emobility.create.profile.view

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.profile.FieldType
import q70.PersonData
import seat.code.emobility.create.profile.presentation.CreateProfileComposerPresenter.Companion.KEY_CITY
import seat.code.emobility.create.profile.presentation.CreateProfileComposerPresenter.Companion.KEY_POSTAL_CODE
import seat.code.emobility.R

/**
 * The create-profile form, in the screen's frame: one input for each field that the project asks for (an address
 * asks for street, postal code and city), filled with the field's value when it has one. Its button hands the
 * values to the screen's presenter; its cancel button runs the action given to [create].
 */
class ConfigurationDialogFragment : Fragment() {
    /** A form that the system re-creates cancels through its screen's presenter, as its confirm button does. */
    private var onCancel: (() -> Unit)? = { (parentFragment as? CreateProfileFragment)?.presenter?.onCancel() }

    /**
     * Read from the arguments on each access; if it is missing or of another type, the list is
     * empty and the form has only its title and buttons.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val configuration: List<PersonData>
        get() = (arguments?.getSerializable(ARGUMENT_CONFIGURATION) as? ArrayList<PersonData>).orEmpty()

    private val inputs = mutableMapOf<String, EditText>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val form = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        form.addView(TextView(context).apply { setText(R.string.create_profile_title) })
        configuration.forEach { field ->
            inputsOf(field.fieldType).forEach { (key, hint) ->
                val input = EditText(context).apply {
                    tag = key
                    // Only the field's own key takes the label and the value. For example, an
                    // ADDRESS field labelled "Home" gives the hints "Home", postal code and city,
                    // and only the street input is filled.
                    this.hint = if (key == field.fieldType.name) field.label ?: getString(hint) else getString(hint)
                    inputType = InputType.TYPE_CLASS_TEXT
                    if (key == field.fieldType.name) setText(field.value)
                }
                // A type listed twice adds two inputs, but the map keeps the later one, and only
                // that one's text is sent.
                inputs[key] = input
                form.addView(input)
            }
        }
        form.addView(Button(context).apply {
            id = R.id.create_profile_confirm
            setText(R.string.create_profile_confirm)
            setOnClickListener {
                (parentFragment as? CreateProfileFragment)?.presenter?.onCreateProfile(inputs.mapValues { it.value.text.toString() })
            }
        })
        form.addView(Button(context).apply {
            setText(R.string.core_operation_cancel_dialog_negative)
            // Runs the action given to create, or the default after re-creation.
            setOnClickListener { onCancel?.invoke() }
        })
        return ScrollView(context).apply { addView(form) }
    }

    private fun inputsOf(type: FieldType): List<Pair<String, Int>> = when (type) {
        FieldType.NAME -> listOf(type.name to R.string.create_profile_name)
        FieldType.SURNAME -> listOf(type.name to R.string.create_profile_surname)
        FieldType.BIRTH_DATE -> listOf(type.name to R.string.create_profile_birth_date)
        FieldType.ADDRESS -> listOf(
            type.name to R.string.create_profile_address,
            KEY_POSTAL_CODE to R.string.create_profile_postal_code,
            KEY_CITY to R.string.create_profile_city,
        )
        // UNKNOWN fields get no input and so send no value.
        FieldType.UNKNOWN -> emptyList()
    }

    companion object {
        private const val ARGUMENT_CONFIGURATION = "extra:configuration"

        fun create(configuration: List<PersonData>, onCancel: () -> Unit): ConfigurationDialogFragment =
            ConfigurationDialogFragment().apply {
                // An ArrayList copy is Serializable, so the getter's cast finds it.
                arguments = bundleOf(ARGUMENT_CONFIGURATION to ArrayList(configuration))
                this.onCancel = onCancel
            }
    }
}
