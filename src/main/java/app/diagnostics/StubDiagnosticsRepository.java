/*
 * Implements the diagnostics repository without any device access. Each of its three methods does
 * no work and passes a new UnsupportedOperationException to w_2.v, or to g_2.H for the
 * observation.
 */
package app.diagnostics;

import ble.RequestContext;

import do_.g_2;
import do_.w_2;

import dtc.DtcCode;
import dtc.DtcFilter;
import dtc.DtcMap;
import dtc.DtcOptions;

import java.util.List;

public final class StubDiagnosticsRepository implements DiagnosticsRepository {

	@Override
	public w_2<DtcMap> readDtcs(RequestContext requestContext, DtcFilter dtcFilter) {
		return w_2.v(new UnsupportedOperationException("Not implemented"));
	}

	@Override
	public w_2<List<DtcCode>> readDtcCodes(RequestContext requestContext) {
		return w_2.v(new UnsupportedOperationException("Not implemented"));
	}

	@Override
	public g_2<DtcMap> observeDtcs(RequestContext requestContext, DtcOptions dtcOptions) {
		return g_2.H(new UnsupportedOperationException("Not implemented"));
	}
}
