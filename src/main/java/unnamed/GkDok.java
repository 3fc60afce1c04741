package unnamed;

/** A GK_DOK record: a document grouped with the parent one (ALT_DOK_MAG, number). */
public final class GkDok extends DocumentLine {
    public GkDok(String altDokMag, String number) {
        super(altDokMag, number);
    }
}
