/*
 * Builds a new RtcSyncPayload on every get call from mappers taken from two injected providers.
 */
package app.rtc;

import ep.a_2;

import mapping.BookmarkMapper;

/**
 * {@code Provider} implementation for {@link RtcSyncPayload} instances.
 */
public final class RtcSyncPayloadProvider implements a_2<RtcSyncPayload> {

	private final a_2<EcuMessageMapper> ecuMessageMapperProvider;
	private final a_2<BookmarkMapper> bookmarkMapperProvider;

	/**
	 * The constructor is private, so instances come from create, which stores the two providers
	 * without calling them yet.
	 */
	private RtcSyncPayloadProvider(a_2<EcuMessageMapper> ecuMessageMapperProvider,
								  a_2<BookmarkMapper> bookmarkMapperProvider) {
		this.ecuMessageMapperProvider = ecuMessageMapperProvider;
		this.bookmarkMapperProvider = bookmarkMapperProvider;
	}

	public static RtcSyncPayloadProvider create(
			a_2<EcuMessageMapper> ecuMessageMapperProvider,
			a_2<BookmarkMapper> bookmarkMapperProvider) {
		return new RtcSyncPayloadProvider(ecuMessageMapperProvider, bookmarkMapperProvider);
	}

	@Override
	public RtcSyncPayload get() {
		// Both providers are called on every get, the ECU mapper before the bookmark mapper, so
		// each payload gets whatever instances they return at that moment.
		EcuMessageMapper ecuMessageMapper = ecuMessageMapperProvider.get();
		BookmarkMapper bookmarkMapper = bookmarkMapperProvider.get();

		return new RtcSyncPayload(ecuMessageMapper, bookmarkMapper);
	}
}
