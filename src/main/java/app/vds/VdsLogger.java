/*
 * Turns VDS protocol events into log lines: each public factory returns a ResultConsumer that
 * captures its arguments and, when given a discover response, an error, a raw payload or a DTC
 * record map, forwards it to a private method that calls Plop with a "[VDS]" prefix and, where one
 * is captured, the method name. Nothing is stored between calls.
 */
package app.vds;

import com.solraria.kaas.logging.Plop;

import functions.ResultConsumer;

import protocol.VdsMethod;
import responses.DiscoverResponse;
import responses.DtcRecordMap;

import app.util.HexFormatter;

public final class VdsLogger {
  private static void logDiscoverResponse(final DiscoverResponse resp) {
    // toString is called explicitly, so a null response throws NullPointerException rather than
    // being logged.
    Plop.i("[VDS] Response for DISCOVER: %s", resp.toString());
  }

  private static void logError(final VdsMethod method, final Throwable t) {
    Plop.e(t, "[VDS] Error for %s: ", method.name());
  }

  /**
   * rq, fixed when the handler is created, only picks the request or response label; both branches
   * format the bytes with HexFormatter.format.
   */
  private static void logPayload(final boolean rq, final VdsMethod method, final byte[] payload) {
    if(rq) {
      Plop.v("[VDS] Request for %s: %s", method.name(), HexFormatter.format(payload));
    }
    else {
      Plop.v("[VDS] Response for %s: %s", method.name(), HexFormatter.format(payload));
    }
  }

  private static void logResponse(final VdsMethod method, final DtcRecordMap records) {
    Plop.i("[VDS] Response for %s: %s", method.name(), records.toString());
  }

  public static ResultConsumer<DiscoverResponse> discoverResponseHandler() {
    return resp -> logDiscoverResponse(resp);
  }

  public static ResultConsumer<Throwable> errorHandler(final VdsMethod method) {
    return t -> logError(method, t);
  }

  public static ResultConsumer<byte[]> payloadHandler(final VdsMethod method, final boolean rq) {
    return payload -> logPayload(rq, method, payload);
  }

  public static ResultConsumer<DtcRecordMap> responseHandler(final VdsMethod method) {
    return records -> logResponse(method, records);
  }
}
