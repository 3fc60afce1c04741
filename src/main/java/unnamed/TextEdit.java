/*
 * Describes one edit between two positions, typed by a byte code: 1 add, 2 remove, 4 update, 8
 * move. Equality and hashing both treat a one-step move and its reverse as the same edit, so the
 * two agree and share a hash.
 */
package unnamed;

public final class TextEdit {
    public int from;
    public byte type;
    public int to;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextEdit)) {
            return false;
        }
        TextEdit textEdit = (TextEdit) obj;
        if (this.type != textEdit.type) {
            return false;
        }
        // A one-step move is equal to the same move in the opposite direction
        if (this.type == 8 && Math.abs(this.to - this.from) == 1 && this.to == textEdit.from && this.from == textEdit.to) {
            return true;
        }
        if (this.to == textEdit.to && this.from == textEdit.from) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int from = this.from;
        int to = this.to;
        // Swaps the ends of a one-step move so both directions hash alike; for example moves 3 to
        // 4 and 4 to 3 both hash as from 3, to 4, giving (8*31+3)*31+4 = 7785.
        if (this.type == 8 && Math.abs(to - from) == 1 && from > to) {
            from = this.to;
            to = this.from;
        }
        return (this.type * 31 + from) * 31 + to;
    }

    @Override
    public final String toString() {
        String str;
        StringBuilder sb = new StringBuilder();
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append("[");
        byte type = this.type;
        // Any type outside 1, 2, 4 and 8 prints as ??.
        if (type != 1) {
            if (type != 2) {
                if (type == 4) {
                    str = "up";
                } else if (type != 8) {
                    str = "??";
                } else {
                    str = "mv";
                }
            } else {
                str = "rm";
            }
        } else {
            str = "add";
        }
        sb.append(str);
        sb.append(",s:");
        sb.append(this.from);
        sb.append("c:");
        sb.append(this.to);
        sb.append(",p:");
        sb.append((Object) null);
        sb.append("]");
        return sb.toString();
    }
}
