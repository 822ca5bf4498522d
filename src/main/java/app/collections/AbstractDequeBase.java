/*
 * Declares an empty abstract base that adds nothing to events.EventLogger.
 */
package app.collections;

public abstract class AbstractDequeBase extends events.EventLogger {

}
