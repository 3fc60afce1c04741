package unnamed;

import java.util.ArrayList;

/** The shortage reasons of a control position. */
public class DefectList extends ArrayList<DefectRecord> {
}
