/*
 * Four logging levels; the repository builder defaults to NONE.
 */
package app.repository3;

public enum LogLevel {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
