/*
 * Hands out new StubDiagnosticsRepository objects through one shared factory that is created
 * lazily.
 */
package app.diagnostics;

import ep.a_2;

/**
 * {@code Factory} implementation for {@link StubDiagnosticsRepository} instances.
 */
public final class StubDiagnosticsRepositoryFactory implements a_2<StubDiagnosticsRepository> {

	/**
	 * The holder class is initialized only on first access, so getInstance builds the shared
	 * factory once, thread-safely under class initialization rules.
	 */
	static final class InstanceHolder {

		private static final StubDiagnosticsRepositoryFactory instance = new StubDiagnosticsRepositoryFactory();
	}

	public static StubDiagnosticsRepositoryFactory getInstance() {
		return StubDiagnosticsRepositoryFactory.InstanceHolder.instance;
	}

	@Override
	public StubDiagnosticsRepository get() {
		return new StubDiagnosticsRepository();
	}
}
