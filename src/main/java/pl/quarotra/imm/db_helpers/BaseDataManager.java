/*
 * Holds the context and working-database helper shared by data-manager subclasses; the class is
 * visible only within this package.
 */
package pl.quarotra.imm.db_helpers;

import android.content.Context;

class BaseDataManager {

    protected Context context;
    protected DBRoboczaSQLOpenHelper2 bazaRobocza;

    public BaseDataManager(Context context, DBRoboczaSQLOpenHelper2 bazaRobocza) {
        this.context = context;
        this.bazaRobocza = bazaRobocza;
    }
}
