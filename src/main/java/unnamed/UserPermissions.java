package unnamed;

import java.util.Arrays;
import java.util.List;

/** The logged-in user's module/permission codes, a ";"-list as the server sent it (e.g. "ASI;KT;IOT"). */
public final class UserPermissions {
    public final List<String> codes;

    public UserPermissions(String value) {
        codes = Arrays.asList(value == null ? new String[0] : value.split(";"));
    }

    public final boolean has(String code) {
        return codes.contains(code);
    }
}
