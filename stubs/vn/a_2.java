/* Dagger's DoubleCheck under the obfuscated name that the key SDK's component uses (vn.a_2): a = provider. */
package vn;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class a_2 {
    private a_2() {
    }

    public static <T> ep.a_2<T> a(ep.a_2<T> delegate) {
        Provider<T> provider = DoubleCheck.provider(delegate);
        return provider::get;
    }
}
