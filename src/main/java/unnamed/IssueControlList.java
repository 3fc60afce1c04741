package unnamed;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/** dokwydkontrol/listadokszukaj: the issue documents to control (XML DOKUMENT with GK_DOK). */
public final class IssueControlList extends ParseResult {
    public ArrayList items;

    @Override
    public void parseBody() throws IOException, ParseException, XmlPullParserException {
        items = new DocumentXmlParser((byte) 2).parseDocument(buffer.toString()).items;
    }
}
