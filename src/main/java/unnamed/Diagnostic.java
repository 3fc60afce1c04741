/*
 * Read-only view of one diagnostic: its source location, message text and numeric severity.
 */
package unnamed;

public interface Diagnostic {
  SourceLocation getLocation();

  String getMessage();

  short getSeverity();
}
