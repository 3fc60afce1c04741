/*
 * Text with its display flags, labels and size.
 */
package unnamed;

public final class TextStyle {
    public boolean bold = false;
    public String hint;
    public boolean italic = false;
    public String label;
    public String name;
    public byte mode = 0;
    public String text;
    public Style style;
    public boolean underline = false;
    public byte size = 72;

    public TextStyle(String text, boolean styled) {
        this.text = text;
        style = null;
        // Styled text gets mode 4 and size 72; plain text gets mode 0 and size 0, overriding the
        // field defaults.
        if (styled) {
            mode = 4;
            size = 72;
            return;
        }
        mode = 0;
        size = 0;
    }
}
