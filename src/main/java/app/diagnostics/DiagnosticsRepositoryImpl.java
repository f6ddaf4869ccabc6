/*
 * Reads DTC data through the connection's receiver and converts the raw responses into DtcMap and
 * DtcCode values. Every public method casts the request context to BleConnection to reach the
 * receiver, so a context of any other type throws ClassCastException.
 */
package app.diagnostics;

import app.ble.BleConnection;
import app.ble.BleReceiver;

import ble.RequestContext;

import do_.g_2;
import do_.w_2;

import dtc.DtcCode;
import dtc.DtcFilter;
import dtc.DtcInfo;
import dtc.DtcMap;
import dtc.DtcOptions;
import dtc.DtcSeverity;

import requests.DtcCodeSet;

import responses.DiscoverResponse;
import responses.DtcRecord;
import responses.DtcRecordMap;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public final class DiagnosticsRepositoryImpl implements DiagnosticsRepository {

	/**
	 * Puts every code id listed in a discovery response into a new code set, keeping the order the
	 * response gives.
	 */
	private static DtcCodeSet toCodeSet(DiscoverResponse response) {
		DtcCodeSet codeSet = new DtcCodeSet(3);
		for (Long id : response.getCodeIds())
			codeSet.add(id);
		return codeSet;
	}

	@Override
	public w_2<DtcMap> readDtcs(RequestContext requestContext, DtcFilter filter) {
		final BleReceiver receiver = ((BleConnection) requestContext).getReceiver();

		// A null filter means no codes were supplied, so the ids come from the receiver's service
		// listing; otherwise the filter's codes are used as given.
		final boolean customFilter = (filter == null);
		w_2<DtcCodeSet> discover = customFilter
				? receiver.listServices().E(DiagnosticsRepositoryImpl::toCodeSet)
				: w_2.D(new DtcCodeSet(5, filter.getCodes()));
		// The chosen code set goes to connectDevice, and the record map that comes back is
		// converted by toDtcMap.
		return discover
				.y(receiver::connectDevice)
				.E(DiagnosticsRepositoryImpl::toDtcMap);
	}

	private static DtcMap toDtcMap(DtcRecordMap result) {

		DtcMap map = new DtcMap();
		// The records container is walked by position, and keyAt gives the code id stored at each
		// position, which is then used to look up that code's record list.
		for (int i = 0; i < result.getRecords().size(); ++i) {
			int codeId = result.getRecords().keyAt(i);

			List<DtcRecord> records = result.getRecords().get(codeId);
			List<DtcInfo> collect = new ArrayList<>();

			for (DtcRecord record : records) {
				DtcInfo info = new DtcInfo();
				info.setCode(record.getCode());
				info.setStatus(record.getStatus());
				// the record timestamp is in seconds
				if (record.getTimestamp() != null)
					info.setTimestamp(new DateTime(record.getTimestamp() * 1000));
				// The timestamp above is multiplied by 1000 to get milliseconds, so 5 seconds
				// becomes 5000; severity, like the timestamp, is set only when the record has one.
				if (record.getSeverity() != null)
					info.setSeverity(DtcSeverity.valueOf(record.getSeverity()));
				collect.add(info);
			}
			map.put(DtcCode.valueOf(codeId), collect);
		}

		return map;
	}

	@Override
	public w_2<List<DtcCode>> readDtcCodes(RequestContext requestContext) {
		final BleReceiver receiver = ((BleConnection) requestContext).getReceiver();
		return receiver
				.listServices()
				.E(DiagnosticsRepositoryImpl::toDtcCodeList);
	}

	@Override
	public g_2<DtcMap> observeDtcs(RequestContext requestContext, DtcOptions options) {
		BleReceiver receiver = ((BleConnection) requestContext).getReceiver();
		// Each record map emitted by the receiver subscription is converted with toDtcMap.
		return receiver.subscribe(null).U(DiagnosticsRepositoryImpl::toDtcMap);
	}

	/**
	 * Turns each discovered code id into a DtcCode, in the order the response lists them.
	 */
	private static List toDtcCodeList(DiscoverResponse result) {
		List list = new ArrayList();
		for (long id : result.getCodeIds())
			list.add(DtcCode.valueOf(id));
		return list;
	}
}
