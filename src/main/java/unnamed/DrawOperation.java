/*
 * A DrawOperation is an Operation and adds no members of its own.
 */
package unnamed;

public interface DrawOperation extends Operation {}
