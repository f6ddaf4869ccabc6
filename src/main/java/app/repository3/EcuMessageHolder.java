/*
 * Wraps one non-null Bookmark, set in the constructor and returned unchanged by getMessage.
 */
package app.repository3;

import androidx.annotation.NonNull;

import domain.Bookmark;

public class EcuMessageHolder {
    private Bookmark message;

    public EcuMessageHolder(@NonNull final Bookmark message) {
        this.message = message;
    }

    public Bookmark getMessage() {
        return message;
    }
}
