/*
 * Parses the build number out of the system/info reply.
 */
package unnamed;

/**
 * system/info: {"info":{"wersja":"a.b.c.N"}}; version is N.
 */
public final class VersionCheckResult extends ParseResult {
    public int version;
    public int retries;

    @Override
    public void parseBody() {
        String[] parts = getJSON().getAsJsonObject().getAsJsonObject("info").get("wersja").getAsString().split("\\.");
        version = Integer.parseInt(parts[parts.length - 1].trim());
    }
}
