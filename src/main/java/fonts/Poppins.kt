package fonts

import seat.code.emobility.R

/** The theme's font resources, one a weight; the bold and the regular fonts that the app ships stand for the others. */
object Poppins {
    val Bold = R.font.font_bold
    val Medium = R.font.font_regular
    val Regular = R.font.font_regular
    val BoldItalic = R.font.font_bold
}
