/*
 * StringWriter that builds an HTML page through chainable helpers for headings, rules, breaks and
 * red error paragraphs. Each helper appends its markup and returns the same buffer, so calls can
 * be chained; toString gives the accumulated page.
 */
package pl.quarotra.imm.wspolne;

import android.text.TextUtils;

import java.io.StringWriter;

public class JDHTMLStringBuffer extends StringWriter {
    public JDHTMLStringBuffer(){
        super();
    }

    public JDHTMLStringBuffer _HR_(){
        this.append("<hr/>");
        return this;
    }

    public JDHTMLStringBuffer _BR_(){
        this.append("<br/>");
        return this;
    }

    /**
     * The level is inserted as given, so 2 yields h2 tags and no range check is made.
     */
    public JDHTMLStringBuffer _Hx_(String text, int level){
        this._Hx_(text, level, "");
        return this;
    }

    public JDHTMLStringBuffer _Hx_(String text, int level, String className){
        // A null or empty class name produces a bare tag with no class attribute.
        String cls = TextUtils.isEmpty(className) ? "" : " class=\"" + className + "\"";
        this.append("<h" + level + cls + ">" + text + "</h" + level + ">");
        return this;
    }

    /**
     * Supplies a default stylesheet: 12px sans-serif text and collapsed 1px table borders, with a
     * hover highlight.
     */
    public JDHTMLStringBuffer _HTML_START_(String title){
        String style = "body * {font-size:12px;font-family:sans-serif;} table, td, th {border:1px solid #333;border-collapse:collapse;}td, th {padding: 2px;}tr:hover, td:hover {background-color:#ddd;}";
        this._HTML_START_(title, style);
        return this;
    }

    /**
     * Emits the doctype, title, style block and an opening body tag; page content is appended
     * after this call.
     */
    public JDHTMLStringBuffer _HTML_START_(String title, String style){
        this.append("<!DOCTYPE html>");
        this.append("<title>" + title + "</title>");
        this.append("<style type=\"text/css\">");
        this.append(style);
        this.append("</style>");
        this.append("<body>");
        return this;
    }

    public JDHTMLStringBuffer _tekst_error_(String text){
        this.append(String.format("<p style=\"color:#ff0000\">%s</p>", text));
        return this;
    }

    @Override
    public JDHTMLStringBuffer append(CharSequence csq) {
        super.append(csq);
        return this;
    }
}
