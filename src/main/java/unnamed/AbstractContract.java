/*
 * Abstract base that implements Contract and adds no members.
 */
package unnamed;

public abstract class AbstractContract implements Contract {}
