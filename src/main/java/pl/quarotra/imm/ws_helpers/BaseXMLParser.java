/*
 * Turns an XML string into a list of items of type T that subclasses build. Parse opens a
 * namespace-aware pull parser on the string, steps it once and hands it to readFeed. readFeed
 * walks the events and fills the list through addItem. Callers then read the list through
 * getItems, get and size. The list stays on the instance between Parse calls, which is why each
 * shown subclass clears it first.
 */
package pl.quarotra.imm.ws_helpers;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class BaseXMLParser<T> {

    /**
     * SimpleDateFormat is not thread-safe, and every call on this parser shares these two
     * instances, so one parser should stay on one thread. Both use the default locale and time
     * zone.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
    private final SimpleDateFormat dfS = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

    /**
     * getItems returns this list itself, so a later clearItems or Parse call changes what an
     * earlier caller holds.
     */
    private final List<T> list = new ArrayList<>();

    public BaseXMLParser<T> Parse(String xml) throws XmlPullParserException, IOException, ParseException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new StringReader(xml));
        // Moves off START_DOCUMENT, so getEventType in readFeed reports the first real event,
        // normally the root tag.
        xpp.next();
        return readFeed(xpp);

    }

    /**
     * Implementations read from the current event to END_DOCUMENT, add items and return this
     * instance.
     */
    protected abstract BaseXMLParser<T> readFeed(XmlPullParser parser) throws XmlPullParserException, IOException, ParseException;


    public List<T> getItems() {
        return list;
    }

    public void addItem(T item) {
        list.add(item);
    }

    public void clearItems() {
        list.clear();
    }

    public T get(int position) {
        return list.get(position);
    }

    public int size() {
        return list.size();
    }

    protected <ReturnType> ReturnType parseXMLAtribute(XmlPullParser parser, Class<ReturnType> parameterType, String attributeName) throws Exception {
        return parseXMLAtribute(parser, parameterType, attributeName, "");
    }

    protected <ReturnType> ReturnType parseXMLAtribute(XmlPullParser parser, Class<ReturnType> parameterType, String attributeName, String namespace) throws Exception {
        String rawVal = parser.getAttributeValue(namespace, attributeName);
        // A missing attribute gives null whatever type was asked for, so only present values reach
        // the conversions below. Double and Integer throw NumberFormatException on text that does
        // not parse.
        if (rawVal == null || parameterType == String.class)
            return (ReturnType) rawVal;
        else if (parameterType == Date.class) {
            // try the format with milliseconds first, then without
            try {
                return (ReturnType) df.parse(rawVal);
            } catch (ParseException t) {
                // If neither pattern fits, this ParseException goes to the caller.
                return (ReturnType) dfS.parse(rawVal);
            }
        } else if (parameterType == Double.class)
            return (ReturnType) (Double) Double.parseDouble(rawVal);
        else if (parameterType == Boolean.class)
            return (ReturnType) (Boolean) convertToBoolean(rawVal);
        else if (parameterType == Integer.class)
            return (ReturnType) (Integer) Integer.parseInt(rawVal);
        else
            throw new Exception(String.format("Nie zaimplementowano obs\u0142ugi dla parametru typu %s", parameterType.getName()));
    }

    /**
     * The match ignores case, so "1", "YES", "True" or "On" give true, and any other text, such as
     * "0" or "no", gives false.
     */
    private boolean convertToBoolean(String raw) {
        return "1".equalsIgnoreCase(raw) || "yes".equalsIgnoreCase(raw) || "true".equalsIgnoreCase(raw) || "on".equalsIgnoreCase(raw);
    }
}
