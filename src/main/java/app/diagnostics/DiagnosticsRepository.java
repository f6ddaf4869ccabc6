/*
 * Declares the diagnostics operations: a read of DTC records that can be narrowed by a filter, a
 * read of the available codes, and an observation of records over time.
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

public interface DiagnosticsRepository {

	w_2<DtcMap> readDtcs(RequestContext requestContext, DtcFilter dtcFilter);

	w_2<List<DtcCode>> readDtcCodes(RequestContext requestContext);

	g_2<DtcMap> observeDtcs(RequestContext requestContext, DtcOptions dtcOptions);
}
