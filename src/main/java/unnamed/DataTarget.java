/*
 * Declares an XmlNode that also exposes a target string and a data string.
 */
package unnamed;

public interface DataTarget extends XmlNode {
    String getTarget();
    String getData();
}
