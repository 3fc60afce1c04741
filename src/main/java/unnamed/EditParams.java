package unnamed;

import java.io.Serializable;

/** The result of an editor screen: the edited row of a list and its new value. */
public class EditParams implements Serializable {
    public int index;
    public Object value;
}
