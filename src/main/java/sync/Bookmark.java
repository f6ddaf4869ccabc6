package sync;

/** The synchronization's name for the same ECU message. */
public class Bookmark extends domain.Bookmark {
}
