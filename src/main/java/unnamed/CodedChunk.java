/*
 * Holds an integer type, a payload byte array and a compressed flag in final fields.
 */
package unnamed;

public final class CodedChunk {
    public final int type;
    public final byte[] payload;
    public final boolean compressed;

    public CodedChunk(int type, byte[] payload, boolean compressed) {
        this.type = type;
        this.payload = payload;
        this.compressed = compressed;
    }
}
