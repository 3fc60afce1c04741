package unnamed;

import pl.quarotra.imm.ws_helpers.KHServer.Params.BaseWSParams;

/**
 * One form field of a request (the older client's BaseWSParams.PropertyInfoExt).
 */
public class ApiParameter extends BaseWSParams.PropertyInfoExt {
    public ApiParameter(String key, Object value) {
        super(key, value);
    }
}
