/*
 * Creates one shared factory through the holder class on the first getInstance call; get builds a
 * new stateless VirtualKeyMapper on each call.
 */
package app.rtc;

import ep.a_2;

/**
 * {@code Factory} implementation for {@link VirtualKeyMapper} instances.
 */
public final class VirtualKeyMapperFactory implements a_2<VirtualKeyMapper> {

	static final class InstanceHolder {

		private static final VirtualKeyMapperFactory instance = new VirtualKeyMapperFactory();
	}

	public static VirtualKeyMapperFactory getInstance() {
		return VirtualKeyMapperFactory.InstanceHolder.instance;
	}

	@Override
	public VirtualKeyMapper get() {
		return new VirtualKeyMapper();
	}
}
