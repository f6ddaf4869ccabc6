/*
 * Defines the shared text styles of the theme. A single font family holds four weight entries. A
 * Typography is built in the lambda passed to s_2.d, and every named style in it uses that family.
 */
package app.ui.theme

import android.annotation.SuppressLint

import c2.j_2

import fonts.Poppins

import g0.d1_2
import g0.s_2

import r1.h0_2

import w1.b0_2
import w1.l_2
import w1.m_2
import w1.q_2

// Font family built from the bundled font resources, one font per weight.
internal val typographyValues: l_2 = m_2.a(
    q_2.b(Poppins.Bold, b0_2.c()),
    q_2.b(Poppins.Medium, b0_2.b()),
    q_2.b(Poppins.Regular, b0_2.d()),
    q_2.b(Poppins.BoldItalic, b0_2.a()),
)

// Composition local that provides the app's text styles.
@SuppressLint("ComposeCompositionLocalUsage")
internal val typographyLocal: d1_2<Typography> = s_2.d {
    // Label styles use sizes 16, 14 and 12 with a line height of 24. The exception is
    // labelXXSRegular, at 12 over 16, which is also the only style that sets letter spacing (0.4).
    // Title styles pair 40/56, 32/40 and 24/32. linkS is the only style with a text decoration.
    Typography(
        labelM = h0_2(
            fontSize = d2.q_2.e(16),
            fontWeight = b0_2.c(),
            fontFamily = typographyValues,
            lineHeight = d2.q_2.e(24),
        ),
        labelS = h0_2(
            fontSize = d2.q_2.e(16),
            fontWeight = b0_2.d(),
            fontFamily = typographyValues,
            lineHeight = d2.q_2.e(24),
        ),
        labelXS = h0_2(
            fontSize = d2.q_2.e(14),
            fontWeight = b0_2.c(),
            fontFamily = typographyValues,
            lineHeight = d2.q_2.e(24),
        ),
        labelXSRegular = h0_2(
            fontSize = d2.q_2.e(14),
            fontWeight = b0_2.d(),
            fontFamily = typographyValues,
            lineHeight = d2.q_2.e(24),
        ),
        labelXXSRegular = h0_2(
            fontSize = d2.q_2.e(12),
            fontWeight = b0_2.c(),
            fontFamily = typographyValues,
            letterSpacing = d2.q_2.c(0.4),
            lineHeight = d2.q_2.e(16),
        ),
        titleXL = h0_2(
            fontSize = d2.q_2.e(40),
            fontWeight = b0_2.d(),
            fontFamily = typographyValues,
            lineHeight = d2.q_2.e(56),
        ),
        titleL = h0_2(
            fontSize = d2.q_2.e(32),
            fontWeight = b0_2.d(),
            fontFamily = typographyValues,
            lineHeight = d2.q_2.e(40),
        ),
        titleM = h0_2(
            fontSize = d2.q_2.e(24),
            fontWeight = b0_2.d(),
            fontFamily = typographyValues,
            lineHeight = d2.q_2.e(32),
        ),
        linkS = h0_2(
            fontSize = d2.q_2.e(16),
            fontWeight = b0_2.b(),
            fontFamily = typographyValues,
            textDecoration = j_2.c(),
            lineHeight = d2.q_2.e(24),
        ),
    )
}
