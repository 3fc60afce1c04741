/*
 * Buffers text as words and lines before writing it, wrapping at a width and indenting by a column
 * taken from TextStyle. Characters go into wordBuffer, and startItem moves each finished word into
 * lineBuffer, preceded by pendingSpaces spaces. If the word would pass style.size, startItem
 * breaks the line first. writePending emits the indentation and lineBuffer to out. style.mode is
 * both the step for addIndent and dedent and the switch that enables leading spaces. The first
 * IOException is kept in error, and beginCapture and endCapture temporarily redirect out into a
 * StringWriter and return what was written.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public final class IndentingWriter extends FormattingWriter {
    /**
     * Words already placed on the current line but not yet written to out.
     */
    public StringBuffer lineBuffer;
    /**
     * Indent column copied into columnStart each time a line is written.
     */
    public int indentLevel;
    /**
     * Leading spaces for the line being built. It takes indentLevel's value only after a line is
     * written, or when dedent finds nothing buffered.
     */
    public int columnStart;
    /**
     * The word being built by the append methods.
     */
    public StringBuffer wordBuffer;
    /**
     * Separator spaces owed before the next word; startItem adds one per call.
     */
    public int pendingSpaces;

    public IndentingWriter(Writer outputWriter, TextStyle style) {
        super(outputWriter, style);
    }

    @Override
    public final void addIndent() {
        // Raises the indent by style.mode; for example, mode 2 takes indentLevel from 4 to 6,
        // while the current line keeps its columnStart.
        int indentLevel = this.indentLevel;
        TextStyle style = (TextStyle) this.style;
        int mode = style.mode;
        this.indentLevel = indentLevel + mode;
    }

    @Override
    public final void appendBuffer(StringBuffer buffer) {
        // The append methods only extend the current word; nothing reaches out until startItem,
        // endLine or a flush moves it onto the line.
        wordBuffer.append(buffer.toString());
    }

    @Override
    public final void appendChar(char c) {
        wordBuffer.append(c);
    }

    @Override
    public final void appendString(String s) {
        wordBuffer.append(s);
    }

    @Override
    public final void beginCapture() {
        // Starts a capture only if none is active. The pending word joins the line without its
        // separator spaces, and that line is written to the current writer. Only then is out
        // swapped for a new StringWriter, so earlier text never lands in the capture.
        if ((StringWriter) capture == null) {
            lineBuffer.append(wordBuffer);
            wordBuffer = new StringBuffer(20);
            this.writePending();
            StringWriter stringWriter = (StringWriter) (capture = new StringWriter());
            Writer underlyingWriter = (Writer) out;
            savedOut = underlyingWriter;
            out = stringWriter;
        }
    }

    @Override
    public final void dedent() {
        int indentLevel = this.indentLevel;
        TextStyle style = (TextStyle) this.style;
        int mode = style.mode;
        this.indentLevel = indentLevel - mode;
        // Clamped at zero so extra dedents cannot make the column negative.
        if (this.indentLevel < 0) {
            this.indentLevel = 0;
        }
        int pending = lineBuffer.length();
        pending += this.pendingSpaces;
        int wordLength = this.wordBuffer.length();
        // With nothing buffered, the new indent applies to the very next line; otherwise the line
        // being built keeps its old column until writePending.
        if (pending + wordLength == 0) {
            this.columnStart = this.indentLevel;
        }
    }

    @Override
    public final String endCapture() {
        // Acts only while the capture is the current writer: buffered text is flushed into it
        // before out is restored, and null is returned when no capture is active.
        if ((Writer) out == (StringWriter) capture) {
            lineBuffer.append(wordBuffer);
            wordBuffer = new StringBuffer(20);
            this.writePending();
            out = (Writer) savedOut;
            StringWriter stringWriter = (StringWriter) capture;
            capture = null;
            return stringWriter.toString();
        } else {
            return null;
        }
    }

    @Override
    public final void endLine() {
        int wordLen = wordBuffer.length();
        // Separator spaces are added only when a word follows them, so ending a line never appends
        // trailing separators from startItem.
        if (wordLen > 0) {
            int pending;
            while ((pending = pendingSpaces) > 0) {
                lineBuffer.append(' ');
                --pendingSpaces;
            }
            lineBuffer.append(wordBuffer);
            wordBuffer = new StringBuffer(20);
        }
        writePending();
        try {
            Writer writer = (Writer) out;
            writer.write("\n");
        } catch (IOException e) {
            // Only the first write failure is stored in error; later failures leave it unchanged.
            IOException existing = (IOException) error;
            if (existing == null) {
                error = e;
            }
        }
    }

    @Override
    public final void flushBuffer() {
        int lineLen = lineBuffer.length();
        // A newline is written only when something is buffered, so flushing twice does not add
        // blank lines.
        if (lineLen > 0 || wordBuffer.length() > 0) {
            endLine();
        }
        try {
            Writer writer = (Writer) out;
            writer.flush();
        } catch (IOException e) {
            IOException existing = (IOException) error;
            if (existing == null) {
                error = e;
            }
        }
    }

    @Override
    public final int getIndent() {
        return indentLevel;
    }

    @Override
    public final void resetColumn() {
        // Drops the leading spaces for the line now being built; once that line is written,
        // columnStart returns to indentLevel.
        columnStart = 0;
    }

    @Override
    public final void setIndent(int i) {
        // Sets indentLevel directly with no clamping, unlike dedent; columnStart changes only at
        // the next write.
        indentLevel = i;
    }

    @Override
    public final void startItem() {
        TextStyle style = (TextStyle) this.style;
        int wordLen = wordBuffer.length();
        if (wordLen > 0) {
            int pageWidth = style.size;
            if (pageWidth > 0) {
                int startCol = this.columnStart;
                int lineLen = lineBuffer.length();
                startCol += lineLen;
                startCol += this.pendingSpaces;
                int wordLen2 = this.wordBuffer.length();
                // The word's end column is columnStart plus line, separators and word. For
                // example, width 20 with columnStart 4, a 10-character line, 1 pending space and a
                // 6-character word gives 21, so the line is written and a newline started first.
                if (startCol + wordLen2 > pageWidth) {
                    this.writePending();
                    try {
                        Writer writer = (Writer) out;
                        writer.write("\n");
                    } catch (IOException e) {
                        IOException existing = (IOException) error;
                        if (existing == null) {
                            error = e;
                        }
                    }
                }
            }

            int pending;
            // When writePending has just written a line it has cleared pendingSpaces, so the
            // wrapped word starts the new line with no separator.
            while ((pending = pendingSpaces) > 0) {
                lineBuffer.append(' ');
                --pendingSpaces;
            }

            lineBuffer.append(wordBuffer);
            wordBuffer = new StringBuffer(20);
        }
        // Counted even when no word was pending, so consecutive calls add one separator space each
        // before the next word.
        ++pendingSpaces;
    }

    @Override
    public final void writePending() {
        TextStyle style = (TextStyle) this.style;
        int bufLen = lineBuffer.length();
        if (bufLen > 0) {
            try {
                // Indentation is written only when style.mode is positive, capped at size/2 when
                // twice the column exceeds a positive width. For example, width 80 with
                // columnStart 50 gives 40 spaces, while columnStart 30 gives 30.
                if (style.mode > 0) {
                    int mode = (this.columnStart << 1) > style.size && style.size > 0
                            ? style.size / 2
                            : this.columnStart;

                    while (mode > 0) {
                        ((Writer) out).write(32);
                        --mode;
                    }
                }
                // The next line starts from the current indent, and owed separators are cleared
                // because the line is complete.
                this.columnStart = this.indentLevel;
                this.pendingSpaces = 0;
                ((Writer) out).write(lineBuffer.toString());
                lineBuffer = new StringBuffer(40);
            } catch (IOException e) {
                if ((IOException) error == null) {
                    error = e;
                }
            }
        }
    }
}
