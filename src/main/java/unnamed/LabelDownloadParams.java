/*
 * Pairs a string key with a LabelTemplate value, with no behaviour of its own.
 */
package unnamed;

public final class LabelDownloadParams {
    public String key;
    public LabelTemplate value;
}
