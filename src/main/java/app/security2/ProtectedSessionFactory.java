/*
 * Builds a SessionGuard from a DeviceStore and a PrefsStore through one static create method.
 */
package app.security2;

public final class ProtectedSessionFactory implements ep.a_2
{
    public static SessionGuard create(
            DeviceStore deviceIds,
            PrefsStore settingsWriter
    )
    {
        return new SessionGuard(deviceIds, settingsWriter);
    }

}
