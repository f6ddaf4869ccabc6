package app.ui.retryerror

import androidx.compose.material3.c0_2
import androidx.compose.material3.e_2

import app.ui.theme.AppTheme

import g0.h1_2
import g0.j_2
import g0.l_2
import g0.n1_2

import r0.g_2

import app.graphics.e2_2

// Text button that lets the user retry after an error.
fun RetryErrorButton(
    modifier: g_2?,
    onClick: () -> Unit,
    composer: j_2,
    changed: Int,
    defaults: Int
) {
    var dirty: Int = changed
    var currentModifier: g_2? = modifier
    val restartGroup: j_2 = composer.q(-622776861)
    val modifierDefault: Int = defaults and 1
    // Bits 0-3 of dirty belong to modifier: 6 means default, 4 changed, 2 unchanged.
    if (modifierDefault != 0) {
        dirty = dirty or 6
    } else if ((changed and 14) == 0) {
        dirty = (if (restartGroup.N(modifier)) 4 else 2) or changed
    }
    // Bits 4-7 belong to onClick: 48 means default, 32 changed, 16 unchanged.
    if ((defaults and 2) != 0) {
        dirty = dirty or 48
    } else if ((changed and 112) == 0) {
        dirty = dirty or (if (restartGroup.m(onClick)) 32 else 16)
    }
    // 91 masks both slots. A value of 18 means both are unchanged, and only then may the body be
    // skipped.
    if ((dirty and 91) != 18 || !restartGroup.s()) {
        if (modifierDefault != 0) {
            currentModifier = g_2.v0_3
        }
        if (l_2.O()) {
            l_2.Z(-622776861, dirty, -1, "seat.code.galnotec.checkout.ui.view.composable.RetryErrorButton (RetryErrorButton.kt:26)")
        }
        e_2.b(
            onClick,
            currentModifier,
            false,
            c0_2.a.b(restartGroup, c0_2.b).e(),
            androidx.compose.material3.c_2.a.i(AppTheme.colors(restartGroup, AppTheme.stable).containerColor(), AppTheme.colors(restartGroup, AppTheme.stable).contentColor(), e2_2.k(AppTheme.colors(restartGroup, AppTheme.stable).containerColor(), 0.38f, 0.0f, 0.0f, 0.0f, 14, null), e2_2.k(AppTheme.colors(restartGroup, AppTheme.stable).contentColor(), 0.38f, 0.0f, 0.0f, 0.0f, 14, null), restartGroup, androidx.compose.material3.c_2.o shl 12, 0),
            null,
            null,
            null,
            null,
            RetryErrorButtonSingletons.lambda1,
            restartGroup,
            dirty shr 3 and 14 or 805306368 or (dirty shl 3 and 112),
            484
        )
        if (l_2.O()) {
            l_2.Y()
        }
    } else {
        restartGroup.z()
    }
    // This is null when nothing here can trigger recomposition, so no restart lambda is
    // registered.
    val endRestartGroup: n1_2? = restartGroup.x()
    if (endRestartGroup != null) {
        val restartModifier = currentModifier
        // Recomposition calls this function again with the same arguments.
        endRestartGroup.a { nextComposer: j_2, _: Int ->
            RetryErrorButton(restartModifier, onClick, nextComposer, h1_2.a(changed or 1), defaults)
        }
    }
}
