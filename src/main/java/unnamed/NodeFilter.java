/*
 * Declares a filter that returns short codes for nodes and start elements, plus an int from
 * getWhatToShow.
 */
package unnamed;

public interface NodeFilter
{
    short acceptNode(Linkable2 node);
    
    int getWhatToShow();
    
    short startElement(StartElement element);
}
