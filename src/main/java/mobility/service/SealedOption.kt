package mobility.service

/**
 * Stateless singletons; an exhaustive when must list all six.
 */
sealed class SealedOption {
    object FirstOption : SealedOption()
    object SecondOption : SealedOption()
    object ThirdOption : SealedOption()
    object FourthOption : SealedOption()
    object FifthOption : SealedOption()
    object SixthOption : SealedOption()
}
