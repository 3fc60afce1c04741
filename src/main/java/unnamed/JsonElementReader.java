/*
 * Reads an in-memory JSON tree through the streaming JsonReader interface, so code written for
 * text parsing can consume an already built JsonValue. A stack holds what is being walked: each
 * open array or object sits directly below the iterator over its contents, and the element about
 * to be read sits on top. x() classifies the top and, inside an array, pulls the next element onto
 * the stack; the read methods then pop it and bump the enclosing iterator's index. pathNames and
 * pathIndices run parallel to the stack so that buildPath can render locations such as $.items[2]
 * in error messages.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public final class JsonElementReader extends JsonReader {
    /**
     * Passed to the superclass in place of a character source.
     */
    public static final FailingReader emptyTypeMarker = new FailingReader();
    /**
     * Placed alone on the stack by close(), so that a later peek reports the reader as closed.
     */
    public static final Object closedMarker = new Object();
    /**
     * Starts with 32 slots and doubles in push; stackSize counts the slots in use.
     */
    public Object[] stack = new Object[32];
    public int stackSize;
    public String[] pathNames = new String[32];
    public int[] pathIndices = new int[32];

    @Override
    public final boolean k() {
        // False at the end of an array (2), the end of an object (4) or the end of the whole tree
        // (10), and true otherwise.
        int peek = x();
        return peek != 4 && peek != 2 && peek != 10;
    }

    @Override
    public final int x() {
        try {
            Object top;
            // An empty stack means the root has been consumed, which the code reports as 10.
            if (this.stackSize == 0) {
                return 10;
            }
            top = peekStack();
            if (top instanceof Iterator) {
                // A container always sits directly under its iterator, so stackSize - 2 is a valid
                // index whenever an iterator is on top.
                boolean inObject = this.stack[this.stackSize - 2] instanceof JsonObject;
                Iterator it = (Iterator) top;
                if (!it.hasNext()) {
                    // An exhausted iterator reports the close of its container: 4 for an object
                    // and 2 for an array.
                    return inObject ? 4 : 2;
                }
                if (inObject) {
                    // In an object the name must be read before the value, so the entry is not
                    // pushed here; nextEntryName does that.
                    return 5;
                }
                // In an array the next element is pushed here and the recursive call classifies
                // it; after that the element is on top, so repeated peeks do not advance again.
                push(it.next());
                return x();
            } else if (top instanceof JsonObject) {
                return 3;
            } else {
                if (top instanceof JsonArray) {
                    return 1;
                }
                if (top instanceof JsonPrimitive) {
                    Serializable value = ((JsonPrimitive) top).a;
                    if (value instanceof String) {
                        return 6;
                    }
                    if (value instanceof Boolean) {
                        return 8;
                    }
                    if (value instanceof Number) {
                        return 7;
                    }
                    // A primitive holding anything other than a string, boolean or number is
                    // treated as impossible.
                    throw new AssertionError();
                } else if (top instanceof JsonNull) {
                    return 9;
                } else {
                    if (top == closedMarker) {
                        Failures.illegalState("JsonReader is closed");
                        return 0;
                    }
                    // Any other JsonValue subtype cannot be walked and is rejected with its class
                    // name.
                    throw new JsonFormatException("Custom JsonElement subclass " + top.getClass().getName() + " is not supported");
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public JsonElementReader(JsonValue element) {
        super(emptyTypeMarker);
        push(element);
    }

    public final void expect(int expected) {
        // Peeks twice on a mismatch: once to compare and once to describe the actual code next to
        // the expected one and the current path.
        if (x() != expected) {
            Failures.unexpectedToken("Expected ", Strings.describe(expected), " but was ", Strings.describe(x()), locationSuffix());
        }
    }

    public final Object peekStack() {
        return this.stack[this.stackSize - 1];
    }

    public final Object popStack() {
        Object[] elements = this.stack;
        int last = this.stackSize - 1;
        this.stackSize = last;
        Object element = elements[last];
        // Nulling the slot drops the stack's reference to the popped element.
        elements[last] = null;
        return element;
    }

    public final void push(Object element) {
        int size = this.stackSize;
        Object[] elements = this.stack;
        if (size == elements.length) {
            // For example, when the 33rd element arrives, all three arrays grow from 32 to 64
            // together, which keeps their indexes aligned.
            int newLength = size * 2;
            this.stack = Arrays.copyOf(elements, newLength);
            this.pathIndices = Arrays.copyOf(this.pathIndices, newLength);
            this.pathNames = (String[]) Arrays.copyOf(this.pathNames, newLength);
        }
        Object[] grown = this.stack;
        int index = this.stackSize;
        this.stackSize = index + 1;
        grown[index] = element;
    }

    public final String buildPath(boolean previous) {
        StringBuilder sb = new StringBuilder("$");
        for (int i = 0; i < this.stackSize; i++) {
            Object element = this.stack[i];
            // a container is followed by its iterator, which is skipped after being read
            if (element instanceof JsonArray) {
                if (++i < this.stackSize && (this.stack[i] instanceof Iterator)) {
                    int index = this.pathIndices[i];
                    // With previous set, the index of an array whose iterator is on top or just
                    // under the top is lowered by one; after reading the third element the stored
                    // index is 3, so the path shows [2], the element just read.
                    if (previous && index > 0) {
                        int size = this.stackSize;
                        if (i == size - 1) {
                            index--;
                        } else {
                            int beforeLast = size - 2;
                            if (i == beforeLast) {
                                index--;
                            }
                        }
                    }
                    sb.append('[');
                    sb.append(index);
                    sb.append(']');
                }
            } else if (element instanceof JsonObject) {
                // An object segment uses the name recorded by nextEntryName; before any name is
                // read, or after f() clears it, only the dot is written.
                if (++i < this.stackSize && (this.stack[i] instanceof Iterator)) {
                    sb.append('.');
                    String name = this.pathNames[i];
                    if (name != null) {
                        sb.append(name);
                    }
                }
            }
        }
        return sb.toString();
    }

    public final String locationSuffix() {
        return " at path " + buildPath(false);
    }

    public final String nextEntryName(boolean skipped) {
        // Requires 5, which x() returns only when an object iterator with remaining entries is on
        // top.
        expect(5);
        Map.Entry entry = (Map.Entry) ((Iterator) peekStack()).next();
        String name = (String) entry.getKey();
        // The name is stored in the iterator's slot before the value is pushed above it.
        this.pathNames[this.stackSize - 1] = skipped ? "<skipped>" : name;
        push(entry.getValue());
        return name;
    }

    @Override
    public final void close() {
        // Replacing the stack with the marker makes any later peek fail instead of reading stale
        // elements.
        this.stack = new Object[]{closedMarker};
        this.stackSize = 1;
    }

    @Override
    public final void a() {
        expect(1);
        push(((JsonArray) peekStack()).a.iterator());
        // The new array iterator's index starts at 0 and counts the elements already consumed.
        this.pathIndices[this.stackSize - 1] = 0;
    }

    @Override
    public final void b() {
        expect(3);
        // Objects are walked through their entry set, so entries come in that set's iteration
        // order.
        push(((JsonEntrySet) ((JsonObject) peekStack()).members.entrySet()).iterator());
    }

    @Override
    public final void e() {
        expect(2);
        // The two pops remove the exhausted iterator and then the array itself.
        popStack();
        popStack();
        // The finished array counts as one consumed value of its parent, so the parent's index
        // grows by one; at the root there is no parent to update.
        int size = this.stackSize;
        if (size > 0) {
            int[] indices = this.pathIndices;
            int last = size - 1;
            indices[last] = indices[last] + 1;
        }
    }

    @Override
    public final void f() {
        expect(4);
        // The name is cleared before popping so the slot does not carry a stale name into the next
        // container that reuses it.
        this.pathNames[this.stackSize - 1] = null;
        popStack();
        popStack();
        int size = this.stackSize;
        if (size > 0) {
            int[] indices = this.pathIndices;
            int last = size - 1;
            indices[last] = indices[last] + 1;
        }
    }

    @Override
    public final String h() {
        return buildPath(false);
    }

    @Override
    public final String j() {
        return buildPath(true);
    }

    @Override
    public final boolean n() {
        expect(8);
        boolean asBoolean = ((JsonPrimitive) popStack()).a();
        int size = this.stackSize;
        if (size > 0) {
            int[] indices = this.pathIndices;
            int last = size - 1;
            indices[last] = indices[last] + 1;
        }
        return asBoolean;
    }

    /**
     * Accepts both number and string values, but unlike p() and q() it does not check strings for
     * non-ASCII characters.
     */
    @Override
    public final double o() {
        try {
            int peek = x();
            if (peek == 7 || peek == 6) {
                JsonPrimitive primitive = (JsonPrimitive) peekStack();
                double asDouble;
                try {
                    asDouble = primitive.g();
                } catch (NumberFormatException e) {
                    // The conversion's NumberFormatException is rewrapped with the current path
                    // appended, and the original is kept as its cause.
                    throw syntaxError("Expected a double but was " + primitive.e(), e);
                }
                // NaN and infinities pass only when the inherited field t equals 1; otherwise
                // JsonFormatException is thrown and the value stays on the stack.
                if (this.t == 1 || (!Double.isNaN(asDouble) && !Double.isInfinite(asDouble))) {
                    popStack();
                    int size = this.stackSize;
                    if (size > 0) {
                        int[] indices = this.pathIndices;
                        int last = size - 1;
                        indices[last] = indices[last] + 1;
                    }
                    return asDouble;
                }
                throw new JsonFormatException("JSON forbids NaN and infinities: " + asDouble);
            }
            Failures.unexpectedToken("Expected ", Strings.describe(7), " but was ", Strings.describe(peek), locationSuffix());
            return 0.0;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int p() {
        int peek = x();
        if (peek == 7 || peek == 6) {
            JsonPrimitive primitive = (JsonPrimitive) peekStack();
            if (peek == 6) {
                // A string value must be plain ASCII before it is converted to an int.
                checkAscii(primitive.e());
            }
            int asInt;
            try {
                asInt = primitive.b();
            } catch (NumberFormatException e) {
                throw syntaxError("Expected an int but was " + primitive.e(), e);
            }
            popStack();
            int size = this.stackSize;
            if (size > 0) {
                int[] indices = this.pathIndices;
                int last = size - 1;
                indices[last] = indices[last] + 1;
            }
            return asInt;
        }
        Failures.unexpectedToken("Expected ", Strings.describe(7), " but was ", Strings.describe(peek), locationSuffix());
        return 0;
    }

    @Override
    public final long q() {
        int peek = x();
        if (peek == 7 || peek == 6) {
            JsonPrimitive primitive = (JsonPrimitive) peekStack();
            if (peek == 6) {
                checkAscii(primitive.e());
            }
            long asLong;
            try {
                // Number values go through h().longValue(); anything else is parsed with
                // Long.parseLong, whose failure is rewrapped below with the path.
                asLong = primitive.a instanceof Number ? primitive.h().longValue() : Long.parseLong(primitive.e());
            } catch (NumberFormatException e) {
                throw syntaxError("Expected a long but was " + primitive.e(), e);
            }
            popStack();
            int size = this.stackSize;
            if (size > 0) {
                int[] indices = this.pathIndices;
                int last = size - 1;
                indices[last] = indices[last] + 1;
            }
            return asLong;
        }
        Failures.unexpectedToken("Expected ", Strings.describe(7), " but was ", Strings.describe(peek), locationSuffix());
        return 0L;
    }

    @Override
    public final String r() {
        return nextEntryName(false);
    }

    @Override
    public final void t() {
        expect(9);
        popStack();
        int size = this.stackSize;
        if (size > 0) {
            int[] indices = this.pathIndices;
            int last = size - 1;
            indices[last] = indices[last] + 1;
        }
    }

    @Override
    public final String v() {
        int peek = x();
        // Numbers are accepted as well as strings, and both are returned as a String.
        if (peek == 6 || peek == 7) {
            String asString = ((JsonPrimitive) popStack()).e();
            int size = this.stackSize;
            if (size > 0) {
                int[] indices = this.pathIndices;
                int last = size - 1;
                indices[last] = indices[last] + 1;
            }
            return asString;
        }
        Failures.unexpectedToken("Expected ", Strings.describe(6), " but was ", Strings.describe(peek), locationSuffix());
        return null;
    }

    @Override
    public final void E() {
        // Branches on the category that Strings.tokenCategory gives for the peeked code: 1 closes
        // an array through e(), 3 closes an object through f(), 4 consumes a name that is recorded
        // as "<skipped>", 9 does nothing, and any other category pops the top element and bumps
        // the parent index.
        int tokenCategory = Strings.tokenCategory(x());
        if (tokenCategory != 1) {
            if (tokenCategory == 9) {
                return;
            }
            if (tokenCategory != 3) {
                if (tokenCategory == 4) {
                    nextEntryName(true);
                    return;
                }
                popStack();
                int size = this.stackSize;
                if (size > 0) {
                    int[] indices = this.pathIndices;
                    int last = size - 1;
                    indices[last] = indices[last] + 1;
                    return;
                }
                return;
            }
            f();
            return;
        }
        e();
    }

    @Override
    public final String toString() {
        // Reports the class name together with the current path.
        return JsonElementReader.class.getSimpleName() + locationSuffix();
    }

    public final void checkAscii(String str) {
        try {
            for (int i = 0; i < str.length(); i++) {
                // Any char above 127 rejects the whole string, with the string and the path in the
                // message; for example, "12é" fails before any numeric conversion.
                if (str.charAt(i) > 127) {
                    StringBuilder joinToBuilder = Strings.joinToBuilder("String contains non-ASCII characters: ", str);
                    joinToBuilder.append(locationSuffix());
                    throw new JsonFormatException(joinToBuilder.toString());
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final NumberFormatException syntaxError(String message, NumberFormatException cause) {
        // The path is appended to the message, and the original exception is kept as the cause.
        NumberFormatException wrapped = new NumberFormatException(message.concat(locationSuffix()));
        wrapped.initCause(cause);
        return wrapped;
    }

    // rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
