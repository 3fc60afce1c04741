/*
 * Converts Locale values to and from a single JSON string for Gson. Writing uses Locale.toString,
 * and reading splits the string on underscores into language, country and variant; a JSON null
 * maps to a null Locale in both directions.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class LocaleTypeAdapter extends TypeAdapter
{
    @Override
    public final Object read(JsonReader reader) throws IOException
    {
        // NULL is the null token
        if (reader.peek() == JsonToken.NULL)
        {
            reader.nextNull();
            return null;
        }
        else
        {
            String localeString = reader.nextString();
            // StringTokenizer drops empty tokens, so "en__POSIX" yields language "en" and country
            // "POSIX", and an empty string yields language "".
            StringTokenizer tokenizer = new StringTokenizer(localeString, "_");
            String country = null;
            String language;
            if (tokenizer.hasMoreElements())
            {
                language = tokenizer.nextToken();
            }
            else
            {
                language = "";
            }

            if (tokenizer.hasMoreElements())
            {
                country = tokenizer.nextToken();
            }

            String variant;
            if (tokenizer.hasMoreElements())
            {
                variant = tokenizer.nextToken();
            }
            else
            {
                variant = null;
            }

            // "pl" gives Locale("pl"), "pl_PL" gives Locale("pl","PL") and "a_b_c" fills all three
            // parts; any fourth token is ignored.
            return country == null && variant == null ? new Locale(language) : (variant == null ? new Locale(language, country) : new Locale(language, country, variant));
        }
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException
    {
        Locale locale = (Locale) value;
        String text;
        if (locale == null)
        {
            text = null;
        }
        else
        {
            text = locale.toString();
        }

        // A null Locale is written as a JSON null rather than as a string.
        writer.value(text);
    }
}
