/*
 * Declares a reader over an XML stream that is advanced with hasNext and next, with next returning
 * an int, and queried for the current event's type, names, namespace, text, attributes,
 * declaration values, processing-instruction data and location.
 */
package unnamed;

public interface XmlStreamReader {

    boolean hasNext();

    int next();

    String getVersion();

    String getEncoding();

    String getCharacterEncodingScheme();

    boolean isWhiteSpace();

    boolean isStandalone();

    String getElementText();

    int getAttributeCount();

    int getNamespaceCount();

    StreamLocation getLocation();

    int getEventType();

    int getTextStart();

    String getLocalName();

    String getNamespaceURI();

    String getPrefix();

    Object getEventData();

    String getText();

    char[] getTextCharacters();

    String getPositionDescription();

    String getSystemId();

    String getPublicId();

    NamespaceResolver getNamespaceContext();

    String getDTDText();

    int getTextLength();

    String getPITarget();

    String getPIData();
}
