/*
 * Lists Slownik entries with linear lookups that return the first match, by id with equals or by
 * text ignoring case. getIndex gives -1 and getItem gives null when nothing matches.
 */
package pl.quarotra.imm.model;

import java.util.ArrayList;

public class SlownikLista extends ArrayList<Slownik>
{
    public int getIndex(Integer id) {
        for (int i=0;i<this.size();i++)
            if (this.get(i).getId().equals(id))
                return i;

        return -1;
    }
    public int getIndex(String txt) {
        for (int i=0;i<this.size();i++)
            if (this.get(i).getText().equalsIgnoreCase(txt))
                return i;

        return -1;
    }

    public Slownik getItem(Integer id) {
        int idx = getIndex(id);
        if (idx >= 0)
            return this.get(idx);
        return null;
    }
    public Slownik getItem(String txt) {
        int idx = getIndex(txt);
        if (idx >= 0)
            return this.get(idx);
        return null;
    }
}
