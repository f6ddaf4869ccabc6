/*
 * Static helpers that write tagged log lines through Plop for the auth, segment-protocol and
 * transfer-service paths, setting the tag with Plop.tag before each log call. The factory methods
 * return f_2 callbacks that capture a label and log the value when invoked. The logTransfer
 * methods log a lifecycle event at once, naming the source by class and identity hash.
 */
package app.transfer2;

import com.solraria.kaas.logging.Plop;

import app.transfer.TransferSource;

import java.util.Arrays;

import notification.Notification2;

import app.util.HexFormatter;

import ho.f_2;

public class TransferLogger
{
    private static void logAuthBytes(String str, byte[] data)
    {
        Plop.tag("AuthService");
        Plop.v("", str, HexFormatter.format(data));
    }

    private static void logAuthError(String str, Throwable ex)
    {
        Plop.tag("AuthService");
        Plop.e(ex, str);
    }

    private static void logSegError(String str, Throwable ex)
    {
        Plop.tag("SegProtocol");
        Plop.e(ex, str + " error");
    }

    private static void logSegBytes(String str, byte[] data)
    {
        // Segment payloads are hex-logged up to 300 bytes: a 1000-byte array logs its first 300
        // with a "..." suffix, and an array of exactly 300 gets the suffix too, because only the
        // truncated length is checked.
        int maxLen = 300;
        byte[] truncated = Arrays.copyOfRange(data, 0, Math.min(data.length, maxLen));
        String suffix = truncated.length == maxLen ? "..." : "";
        Plop.tag("SegProtocol");
        Plop.v(suffix, str, HexFormatter.format(truncated));
    }

    private static void logSegMessage(String str, Notification2 message)
    {
        Plop.tag("SegProtocol");
        Plop.i("", str, message.toString());
    }

    public static f_2<byte[]> authBytesLogger(String str)
    {
        // The lambda captures str, so each returned callback logs under the label given here.
        return (data) -> logAuthBytes(str, data);
    }

    public static f_2<Throwable> authErrorLogger(String str)
    {
        return (ex) -> logAuthError(str, ex);
    }

    public static void logTransferFinished(TransferSource source, long startMs, long endMs)
    {
        Plop.tag("TransferService");
        // Elapsed time is endMs - startMs, so both must come from the same clock; 1500 and 1750
        // log 250 ms.
        Plop.d("FINISHED %s(%d) in %d ms", source.getClass().getSimpleName(), System.identityHashCode(source), endMs - startMs);
    }

    public static void logTransferQueued(TransferSource source)
    {
        Plop.tag("TransferService");
        // System.identityHashCode tells apart sources of the same class without calling their
        // toString; only the RUNNING line also prints the source itself.
        Plop.d("QUEUED   %s(%d)", source.getClass().getSimpleName(), System.identityHashCode(source));
    }

    public static void logTransferRemoved(TransferSource source)
    {
        Plop.tag("TransferService");
        Plop.d("REMOVED  %s(%d)", source.getClass().getSimpleName(), System.identityHashCode(source));
    }

    public static void logTransferRunning(TransferSource source)
    {
        Plop.tag("TransferService");
        Plop.i("RUNNING  %s(%d) %s", source.getClass().getSimpleName(), System.identityHashCode(source), source);
    }

    public static void logTransferSkipped(TransferSource source)
    {
        Plop.tag("TransferService");
        Plop.v("SKIPPED  %s(%d) just before running — is disposed", source.getClass().getSimpleName(), System.identityHashCode(source));
    }

    public static void logTransferStarted(TransferSource source)
    {
        Plop.tag("TransferService");
        Plop.d("STARTED  %s(%d)", source.getClass().getSimpleName(), System.identityHashCode(source));
    }

    public static f_2<Throwable> segErrorLogger(String str)
    {
        return (ex) -> logSegError(str, ex);
    }

    public static f_2<byte[]> segBytesLogger(String str)
    {
        return (data) -> logSegBytes(str, data);
    }

    public static f_2<Notification2> segMessageLogger(String str)
    {
        return (msg) -> logSegMessage(str, msg);
    }

}
