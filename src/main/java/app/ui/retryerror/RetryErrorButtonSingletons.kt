package app.ui.retryerror

import androidx.compose.material3.n0_2
import androidx.compose.ui.platform.s3_2
import androidx.compose.ui.platform.v0_2

import app.resources.R
import app.ui.theme.AppTheme

import c2.i_2

import d2.d_2
import d2.o_2

import g0.e_2
import g0.h_2
import g0.j_2
import g0.k2_2
import g0.l_2
import g0.p1_2

import j1.z_2

import r0.g_2

import x.e0_2
import x.f0_2
import x.g0_2
import x.h0_2
import x.v_2

object RetryErrorButtonSingletons {
    // Button content: a row with the retry icon and its label.
    val lambda1: Function3<f0_2, j_2, Int, Unit> = n0.c_2.c(
        -658775904,
        false,
    ) { textButtonScope: f0_2, composer: j_2, changed: Int ->
        if (((changed and 0x51) == 16 && composer.s())) {
            // Nothing this lambda reads has changed and the composer allows skipping, so the
            // previous output is kept.
            composer.z()
        } else {
            if (l_2.O()) {
                // The trace key must match the one passed to c_2.c above. Tracing runs only while
                // it is enabled.
                l_2.Z(-658775904, changed, -1, "seat.code.galnotec.checkout.ui.view.composable.ComposableSingletons\$RetryErrorButtonKt.lambda-1.<anonymous> (RetryErrorButton.kt:40)")
            }
            val companion = g_2.v0_3
            val rowModifier = v_2.i(h0_2.m(companion, 0.0f, 1, null), d2.g_2.h(8f))
            val verticalAlignment = r0.b_2.a.c()
            val horizontalArrangement = x.b_2.a.d()
            composer.e(693286680)
            val measurePolicy: z_2 = e0_2.a(horizontalArrangement, verticalAlignment, composer, 54)
            composer.e(-1323940314)
            val density: d_2 = composer.G(v0_2.c())
            val layoutDirection: o_2 = composer.G(v0_2.f())
            val viewConfiguration: s3_2 = composer.G(v0_2.h())
            val nodeCompanion = l1.g_2.p0
            val factory = nodeCompanion.a()
            val skippableUpdate = j1.q_2.a(rowModifier)
            // The row node can only be added under the expected applier type. Any other applier
            // goes to h_2.b().
            if (composer.v() !is e_2<*>) {
                h_2.b()
            }
            composer.r()
            // On first insertion a new node is built from factory. Later passes reuse the existing
            // node.
            if (composer.n()) {
                composer.E(factory)
            } else {
                composer.D()
            }
            composer.t()
            val updater = k2_2.a(composer)
            // Measure policy, density, layout direction and view configuration are written to the
            // node in this order.
            k2_2.b(updater, measurePolicy, nodeCompanion.d())
            k2_2.b(updater, density, nodeCompanion.b())
            k2_2.b(updater, layoutDirection, nodeCompanion.c())
            k2_2.b(updater, viewConfiguration, nodeCompanion.f())
            composer.h()
            // Applies rowModifier to the node that was just created or reused.
            skippableUpdate(p1_2.a(p1_2.b(composer)), composer, 0)
            composer.e(2058660585)
            val rowScope = g0_2.a
            val iconModifier = h0_2.p(companion, d2.g_2.h(24f))
            // The icon has no content description, because the label next to it already names the
            // action.
            androidx.compose.material3.z_2.a(o1.c_2.d(R.drawable.ic_retry, composer, 0), null, iconModifier, 0L, composer, 440, 8)
            val textStyle = AppTheme.typography(composer, AppTheme.stable).label()
            val textAlign = i_2.b.f()
            n0_2.b(
                o1.e_2.a(R.string.retry_button, composer, 0),
                v_2.m(
                    h0_2.m(
                        companion,
                        0.0f,
                        1,
                        null
                    ),
                    d2.g_2.h(16f),
                    0.0f,
                    0.0f,
                    0.0f,
                    14,
                    null
                ),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                i_2.g(textAlign),
                0L,
                0,
                false,
                0,
                0,
                null,
                textStyle,
                composer,
                48,
                0,
                65020
            )
            // These four calls close the groups opened above, in reverse order. Dropping or
            // reordering one unbalances the composer.
            composer.K()
            composer.L()
            composer.K()
            composer.K()
            if (l_2.O()) {
                l_2.Y()
            }
        }
    } as Function3<f0_2, j_2, Int, Unit>

    // Preview content: the button with a no-op click action.
    val lambda2: Function2<j_2, Int, Unit> = n0.c_2.c(
        368941826,
        false,
    ) { composer: j_2, changed: Int ->
        if (((changed and 0xb) == 2 && composer.s())) {
            composer.z()
        } else {
            if (l_2.O()) {
                l_2.Z(368941826, changed, -1, "seat.code.galnotec.checkout.ui.view.composable.ComposableSingletons\$RetryErrorButtonKt.lambda-2.<anonymous> (RetryErrorButton.kt:68)")
            }
            // The mask 48 marks onClick as unchanged, so the preview can skip.
            RetryErrorButton(null, {}, composer, 48, 1)
            if (l_2.O()) {
                l_2.Y()
            }
        }
    } as Function2<j_2, Int, Unit>
}
