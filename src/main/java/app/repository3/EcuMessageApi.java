/*
 * Parcelable contract for fetching Bookmark lists for ECUs, either by a list of IDs or by one
 * nullable ID, each with its own result wrapper, plus clear.
 */
package app.repository3;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import do_.g_2;
import do_.w_2;

import entity.Bookmark;

import java.util.List;

public interface EcuMessageApi extends Parcelable {

    @NonNull
    w_2<List<Bookmark>> getEcuMessages(@NonNull final List<String> ecuList);

    @NonNull
    g_2<List<Bookmark>> getEcuMessages(@Nullable final String ecuId);

    void clear();
}
