/* Jackson's ArrayIterator under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (re.d_2). */
package re;

import com.fasterxml.jackson.databind.util.ArrayIterator;

public final class d_2<T> extends ArrayIterator<T> {
    public d_2(T[] items) {
        super(items);
    }
}
