/*
 * Holds a selectable list entry with an id, header, body and selected flag. The text getters pass
 * the stored values through Tools.getString rather than returning the fields directly, and
 * toString joins header and body with a space.
 */
package pl.quarotra.imm.model;

import pl.quarotra.imm.Tools;

public class SelItem
{
    private String id;
    private String header;
    private String body;
    private boolean sel;

    /**
     * Leaves all three texts null and sel false until the setters run.
     */
    public SelItem() {
    }

    public SelItem(String id, String header, String body, boolean sel) {
        this.id = id;
        this.header = header;
        this.body = body;
        this.sel = sel;
    }

    public String getId() {
        return Tools.getString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeader() {
        return Tools.getString(header);
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getBody() {
        return Tools.getString(body);
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean getSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    @Override
    public String toString() {
        return getHeader() + " " + getBody();
    }
}
