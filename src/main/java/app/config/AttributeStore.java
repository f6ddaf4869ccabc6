/*
 * Keeps key-value attributes in two layers: a shared base map that is only read, and a
 * per-instance local map created on the first write. Reads check the local layer first and fall
 * back to the shared one. A sentinel in the local layer hides a shared value, so a key can read as
 * null even when the shared map holds it.
 */
package app.config;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class AttributeStore {

    public static AttributeStore empty() {
        return SimpleAttributeStore.empty();
    }

    public abstract Object getAttribute(Object key);

    public abstract AttributeStore withAttribute(Object key, Object value);

    public static class SimpleAttributeStore extends AttributeStore implements Serializable {
        protected static final SimpleAttributeStore EMPTY
                = new SimpleAttributeStore(Collections.<Object,Object>emptyMap());

        // Marks a key set to null locally, hiding the shared value.
        protected static final Object NULL_VALUE = new Object();

        protected final Map<?,?> shared;

        /**
         * Transient, so a deserialized store comes back with no local layer and shows only the
         * shared values.
         */
        protected transient Map<Object,Object> local;

        protected SimpleAttributeStore(Map<?,?> base) {
            shared = base;
            local = null;
        }

        public static AttributeStore empty() {
            return EMPTY;
        }

        @Override
        public Object getAttribute(Object key) {
            Map<Object,Object> loc = local;
            if (loc != null) {
                Object value = loc.get(key);
                if (value != null) {
                    return (value == NULL_VALUE) ? null : value;
                }
            }
            return shared.get(key);
        }

        @Override
        public AttributeStore withAttribute(Object key, Object value) {
            // Nulling a key that exists only locally just drops it; nulling a shared key must
            // store the sentinel, or the shared value would show through again.
            if (value == null) {
                if (!shared.containsKey(key)) {
                    Map<Object,Object> loc = local;
                    if ((loc != null) && loc.containsKey(key)) {
                        local.remove(key);
                    }
                    return this;
                }
                value = NULL_VALUE;
            }
            Map<Object,Object> loc = local;
            // Only the first write copies; later writes change that local map and return this, so
            // a store made by empty().withAttribute is updated in place by its next withAttribute.
            if (loc == null) {
                return copyWith(key, value);
            }
            loc.put(key, value);
            return this;
        }

        protected AttributeStore copyWith(Object key, Object value) {
            Map<Object,Object> newLocal = new HashMap<>();
            newLocal.put(key, (value == null) ? NULL_VALUE : value);
            return new SimpleAttributeStore(shared, newLocal);
        }

        protected SimpleAttributeStore(Map<?,?> shared, Map<Object,Object> local)
        {
            this.shared = shared;
            this.local = local;
        }
    }
}
