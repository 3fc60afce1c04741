/*
 * Read-only view of a document type: its name, identifiers, internal subset, entity map and
 * notation map.
 */
package unnamed;

import org.w3c.dom.NamedNodeMap;

public interface DocumentType extends Linkable2 {
  NamedNodeMap getEntities();

  String getInternalSubset();

  String getName();

  NamedNodeMap getNotations();

  String getPublicId();

  String getSystemId();
}
