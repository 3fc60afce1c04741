/*
 * Declares a data provider that also exposes a document type declaration and a raw list of
 * entities.
 */
package unnamed;

import java.util.List;

public interface DocumentModel extends DataProvider {
  String getDocumentTypeDeclaration();
  
  List getEntities();
}
