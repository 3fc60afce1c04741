/*
 * Base of the JSON value types. asBoolean, asInt and asString throw UnsupportedOperationException
 * naming the runtime class unless a subclass overrides them. asArray and asObject return this when
 * it has the matching type. toString serializes the value through JsonTree.write into a JsonWriter
 * backed by a StringBuilder.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class JsonValue {
	public boolean asBoolean() {
		throw new UnsupportedOperationException(this.getClass().getSimpleName());
	}

	public int asInt() {
		throw new UnsupportedOperationException(this.getClass().getSimpleName());
	}

	public final ArrayValue asArray() {
		boolean flag;
		ArrayValue array;
		if (this instanceof ArrayValue) {
			array = (ArrayValue) this;
			flag = true;
		} else {
			array = null;
			flag = false;
		}

		if (flag) {
			return array;
		} else {
			// A type mismatch is passed to Preconditions.check with this and a message prefix;
			// null is returned only if that call returns normally.
			Preconditions.check(this, "Not a JSON Array: ");
			return null;
		}
	}

	public final JsonObject asObject() {
		boolean isObject;
		JsonObject object;
		if (this instanceof JsonObject) {
			object = (JsonObject) this;
			isObject = true;
		} else {
			object = null;
			isObject = false;
		}

		if (isObject) {
			return object;
		} else {
			Preconditions.check(this, "Not a JSON Object: ");
			return null;
		}
	}

	public String asString() {
		throw new UnsupportedOperationException(this.getClass().getSimpleName());
	}

	/**
	 * Writes leniently. An IOException is rethrown as AssertionError, so toString
	 * declares no checked exception.
	 */
	@Override
	public final String toString() {
		try {
			StringBuilder builder = new StringBuilder();
			JsonWriter writer = new JsonWriter(new BuilderWriter(builder));

			writer.setLenient(true);
			JsonTree.write(this, writer);
			return builder.toString();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
