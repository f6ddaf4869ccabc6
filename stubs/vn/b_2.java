/* Dagger's Preconditions under the obfuscated name that the key SDK's component uses (vn.b_2): c = checkNotNull with a message, b = checkNotNull, a = checkBuilderRequirement. */
package vn;

import dagger.internal.Preconditions;

public final class b_2 {
    private b_2() {
    }

    public static <T> T c(T reference, String errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }

    public static <T> T b(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> void a(T requirement, Class<T> type) {
        Preconditions.checkBuilderRequirement(requirement, type);
    }
}
