/*
 * Legal or informational link kinds; UrlOpenedEvent sends each one's value text, not the constant
 * name.
 */
package app.analytics.events

enum class LegalLinkType(val value: String) {
    TERMS_AND_CONDITIONS("Terms & Conditions"),
    PRIVACY_POLICY("Privacy Policy"),
    LEGAL_NOTICE("Legal Notice"),
    SUBSCRIPTION("Subscripcion"),
    ONBOARDING("Onboarding"),
}
