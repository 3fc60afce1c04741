package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Writes an array as JSON of the given array type (a basket line's extra information, KOSZ_POZ_DANE_EX). */
public final class ArrayConverter {
    public final Gson gson;

    public ArrayConverter(Gson gson) {
        this.gson = gson;
    }

    public String convert(Object[] values, Type type) {
        return gson.toJson(values, type);
    }
}
