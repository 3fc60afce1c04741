/*
 * Read-only position in a source: line, column, UTF-16 offset, byte offset, URI, and a related
 * Linkable2 node.
 */
package unnamed;

public interface SourceLocation
{
    int getLineNumber();
    
    int getColumnNumber();
    
    int getUtf16Offset();
    
    int getByteOffset();
    
    String getUri();
    
    Linkable2 getRelatedNode();
}
