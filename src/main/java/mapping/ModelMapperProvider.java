/*
 * Singleton held in a holder class that loads lazily. Each get call returns a new ModelMapper, so
 * separate get calls never receive the same mapper.
 */
package mapping;

import ep.a_2;

public final class ModelMapperProvider implements a_2 {

    static final class ModelMapperProviderHolder {
        private static final ModelMapperProvider instance = new ModelMapperProvider();
    }

    public static ModelMapperProvider getInstance() {
        return ModelMapperProviderHolder.instance;
    }

    @Override
    public final Object get() {
        return new ModelMapper();
    }
}
