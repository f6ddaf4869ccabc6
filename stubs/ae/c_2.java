/*
 * Jackson's WritableTypeId under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (ae.c_2): the real class, built from the
 * obfuscated JsonToken; its fields are the real ones. a_2 = WritableTypeId.Inclusion: the real constants.
 */
package ae;

import com.fasterxml.jackson.core.type.WritableTypeId;

import vd.i_2;

public class c_2 extends WritableTypeId {
    public c_2(Object value, i_2 valueShape) {
        super(value, valueShape == null ? null : valueShape.real);
    }

    public static final class a_2 {
        public static final Inclusion WRAPPER_ARRAY = Inclusion.WRAPPER_ARRAY;
        public static final Inclusion WRAPPER_OBJECT = Inclusion.WRAPPER_OBJECT;
        public static final Inclusion METADATA_PROPERTY = Inclusion.METADATA_PROPERTY;
        public static final Inclusion PAYLOAD_PROPERTY = Inclusion.PAYLOAD_PROPERTY;
        public static final Inclusion PARENT_PROPERTY = Inclusion.PARENT_PROPERTY;

        private a_2() {
        }
    }
}
