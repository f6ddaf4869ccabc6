package androidx.fragment.app

/** DialogFragment under its obfuscated name. */
typealias e_2 = DialogFragment
