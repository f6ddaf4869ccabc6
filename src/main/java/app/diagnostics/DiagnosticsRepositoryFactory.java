/*
 * Hands out new DiagnosticsRepositoryImpl objects through one shared factory that is created
 * lazily.
 */
package app.diagnostics;

import ep.a_2;

/**
 * {@code Factory} implementation for {@link DiagnosticsRepositoryImpl} instances.
 */
public final class DiagnosticsRepositoryFactory implements a_2<DiagnosticsRepositoryImpl> {

	/**
	 * The holder class is initialized only on first access, so the shared factory is built on the
	 * first getInstance call, and class initialization rules make that thread-safe.
	 */
	static final class InstanceHolder {

		private static final DiagnosticsRepositoryFactory instance = new DiagnosticsRepositoryFactory();
	}

	public static DiagnosticsRepositoryFactory getInstance() {
		return DiagnosticsRepositoryFactory.InstanceHolder.instance;
	}

	@Override
	public DiagnosticsRepositoryImpl get() {
		return new DiagnosticsRepositoryImpl();
	}
}
