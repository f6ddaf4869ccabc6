package entity;

/** The mappers' name for the same ECU message. */
public class Bookmark extends sync.Bookmark {
}
