package model;

/** The key SDK's REST name for the same ECU message ({@link domain.Bookmark}). */
public class SessionInfo extends domain.Bookmark {
}
