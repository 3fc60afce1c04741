/*
 * Abstract subtype of DateFormatter that adds no members of its own.
 */
package unnamed;

public abstract class ResourceBase extends DateFormatter
{
}
