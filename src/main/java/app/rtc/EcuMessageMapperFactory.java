/*
 * Creates one shared factory through the holder class on the first getInstance call; get builds a
 * new stateless EcuMessageMapper on each call.
 */
package app.rtc;

import ep.a_2;

/**
 * {@code Factory} implementation for {@link EcuMessageMapper} instances.
 */
public final class EcuMessageMapperFactory implements a_2<EcuMessageMapper> {

	static final class InstanceHolder {

		private static final EcuMessageMapperFactory instance = new EcuMessageMapperFactory();
	}

	public static EcuMessageMapperFactory getInstance() {
		return InstanceHolder.instance;
	}

	@Override
	public EcuMessageMapper get() {
		return new EcuMessageMapper();
	}
}
