/*
 * Creates a new BlendModeColorFilter from a color int and a BlendMode on each call, without
 * caching.
 */
package app.graphics;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

import androidx.annotation.ColorInt;

public final class BlendModeFilters {

    public static BlendModeColorFilter createColorFilter(@ColorInt final int color, final BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }
}
