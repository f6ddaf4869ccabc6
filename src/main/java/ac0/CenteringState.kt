package ac0

/** Whether the map follows the user's location, was moved away from it, or can't follow it (no permission). */
enum class CenteringState {
    CENTERING_ON_USER,
    NOT_CENTERING,
    DISABLED,
}
