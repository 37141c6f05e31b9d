package auth

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * The type-adapter factory the backend's Gson registers. The backend is PHP over MySQL, whose flag
 * columns come out as 0/1 or as strings ("1", "true"); Gson's own Boolean adapter accepts only true
 * and false. This factory reads booleans from any of these forms and leaves every other type to
 * Gson. Booleans are written as JSON true/false.
 */
class JsonTypeAdapter : TypeAdapterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val raw = type.rawType
        if (raw != Boolean::class.javaObjectType && raw != Boolean::class.javaPrimitiveType) return null
        return LenientBooleanAdapter as TypeAdapter<T>
    }

    private object LenientBooleanAdapter : TypeAdapter<Boolean?>() {
        override fun write(out: JsonWriter, value: Boolean?) {
            if (value == null) out.nullValue() else out.value(value)
        }

        override fun read(reader: JsonReader): Boolean? = when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            JsonToken.BOOLEAN -> reader.nextBoolean()
            // Any non-zero number is true, as in PHP.
            JsonToken.NUMBER -> reader.nextDouble() != 0.0
            JsonToken.STRING -> when (val text = reader.nextString().trim().lowercase()) {
                "true", "1", "yes" -> true
                "false", "0", "no", "" -> false
                else -> throw com.google.gson.JsonSyntaxException("Expected a boolean but was \"$text\" at " + reader.previousPath)
            }
            else -> throw com.google.gson.JsonSyntaxException("Expected a boolean but was ${reader.peek()} at " + reader.previousPath)
        }
    }
}
