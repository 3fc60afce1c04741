package unnamed;

import java.io.IOException;

/**
 * Adapter that reads and writes StringBuffer values as strings; a null value maps to null.
 */
public class StringBufferTypeAdapter extends er0 {
    @Override
    public final Object b(a40 in) {
        if (in.x() == 9) {
            in.t();
            return null;
        }
        return new StringBuffer(in.v());
    }

    @Override
    public final void c(g40 out, Object value) throws IOException {
        // A null buffer is written as null; otherwise its current contents are written as a
        // string.
        StringBuffer stringBuffer = (StringBuffer) value;
        out.r(stringBuffer == null ? null : stringBuffer.toString());
    }
}
