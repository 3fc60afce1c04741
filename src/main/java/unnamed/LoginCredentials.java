package unnamed;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

/**
 * Warehouse, price group and profile sent at login (uzytk/autentykuj, uzytk/konfiguprawnienia);
 * the older screens send the same three as ActivityLogowanie.LoginWSTaskParametry.
 */
public final class LoginCredentials {
    public final String warehouseId;
    public final String priceGroup;
    public final String resourceParameter;

    public LoginCredentials(AplikacjaIMag app) {
        warehouseId = app.getStringByKey(app.getString(R.string.config_local_scannedWarehouseCode), "");
        priceGroup = app.getStringByKey(app.getString(R.string.config_local_scannedPriceGroup), "");
        resourceParameter = app.getStringByKey(app.getString(R.string.config_local_systemAdrSection), "");
    }
}
