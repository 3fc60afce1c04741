package unnamed;

/** The product and label template of a label download (LabelDownloadTask mode 0). */
public final class MwsLabelDownloadParams {
    public String key;
    public LabelTemplate value;
}
