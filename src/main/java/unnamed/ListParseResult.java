/*
 * Parses the buffered response text as an XML document and keeps its items list.
 */
package unnamed;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public final class ListParseResult extends ParseResult {
    public ArrayList items;

    @Override // unnamed.ParseResult
    public final void parseBody() throws IOException, ParseException, XmlPullParserException {
        // The parser is built with mode byte 4; parse() calls this only when the buffer is
        // non-empty.
        this.items = new DocumentXmlParser((byte) 4).parseDocument(this.buffer.toString()).items;
    }
}
