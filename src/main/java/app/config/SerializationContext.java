/*
 * Holds the services a mapper config reads: subtype resolver, annotation introspector, handler
 * instantiator, attributes, value factory, date format, locale, time zone and validator. All
 * fields are final, and the time zone getter turns a null zone into UTC. withSubtypeResolver
 * builds a new context only when the resolver object differs.
 */
package app.config;

import ce.u_2;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

import je.s_2;

import qe.n_2;

public final class SerializationContext implements Serializable {

    /**
     * Looked up once and reused by every instance whose own zone is null.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    protected final vd.a_2 validator;

    protected final Locale _locale;

    protected final TimeZone _timeZone;

    protected final u_2 _attributes;

    protected final s_2 subtypeResolver;

    protected final DateFormat dateFormat;

    protected final ce.b_2 annotationIntrospector;

    protected final n_2 _handlerInstantiator;

    protected final jsontype.TypeResolverBuilder<?> valueFactory;

    public SerializationContext(s_2 resolver, ce.b_2 ai, u_2 attr, n_2 hi,
                                jsontype.TypeResolverBuilder<?> valueFactory, DateFormat df, NullConfig deser, Locale l,
                                TimeZone tz, vd.a_2 validatorInfo) {
        subtypeResolver = resolver;
        annotationIntrospector = ai;
        _handlerInstantiator = hi;
        _attributes = attr;
        this.valueFactory = valueFactory;
        dateFormat = df;
        _locale = l;
        _timeZone = tz;
        validator = validatorInfo;
    }

    public ce.b_2 getAnnotationIntrospector() {
        return annotationIntrospector;
    }

    public vd.a_2 getValidator() {
        return validator;
    }

    public s_2 getSubtypeResolver() {
        return subtypeResolver;
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public NullConfig getNullConfig() {
        return null;
    }

    public Locale getLocale() {
        return _locale;
    }

    public u_2 getAttributes() {
        return _attributes;
    }

    public TimeZone getTimeZone() {
        // With no zone given, as in a context built with tz null, callers get UTC rather than
        // null.
        TimeZone tz = _timeZone;
        return (tz == null) ? UTC : tz;
    }

    public n_2 getHandlerInstantiator() {
        return _handlerInstantiator;
    }

    public jsontype.TypeResolverBuilder<?> getValueFactory() {
        return valueFactory;
    }
    public SerializationContext withSubtypeResolver(s_2 subtypeResolver) {
        // Compares by reference, so an equal but distinct resolver still yields a new context; the
        // same object returns this unchanged.
        if (this.subtypeResolver == subtypeResolver) {
            return this;
        }
        // Every other field is carried over as is.
        return new SerializationContext(subtypeResolver, annotationIntrospector, _attributes,
                _handlerInstantiator, valueFactory, dateFormat, getNullConfig(), _locale, _timeZone, validator);
    }
}
