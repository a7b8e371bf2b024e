/*
 * Converts objects to and from JSON with Gson, and adds a date format and lenient handling of
 * numbers, strings and booleans. The gson getter registers every adapter and serializes nulls.
 * Every fromJson call and the default toJson call go through it, so null fields of the covered
 * types are written as "", 0, 0.0 or false. GSON_NO_NULLS registers only DateFormatter and leaves
 * every other type to Gson's defaults. When reading, most malformed numeric, boolean and date
 * values become zero-like defaults or the epoch instead of throwing.
 */
package talnobex.com.zysj.mjy.utils

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.io.IOException
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object BelvetiaJsonUtils {

    /**
     * Log tag used when a date string fails to parse.
     */
    private val TAG = BelvetiaJsonUtils::class.java.name

    /**
     * Built once at object initialization and used only by toJson when serializeNulls is false.
     */
    private val GSON_NO_NULLS = createGson(false)

    /**
     * Builds the minimal instance: DateFormatter, IDENTITY naming, and null output only when
     * serializeNulls is true.
     */
    private fun createGson(serializeNulls: Boolean): Gson {
        val builder = GsonBuilder()
        builder.registerTypeAdapter(Date::class.java, DateFormatter())
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        // This second call replaces LOWER_CASE_WITH_UNDERSCORES, so JSON keys match the field
        // names exactly as declared.
        builder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
        if (serializeNulls) {
            builder.serializeNulls()
        }
        return builder.create()
    }

    /**
     * Builds a new Gson on every access rather than caching one. The javaObjectType registrations
     * match boxed Integer, Long, Boolean and Double, while primitive int and long get the
     * JsonDeserializer adapters registered below.
     */
    val gson: Gson
        get() {
            val builder = GsonBuilder()
            builder.registerTypeAdapter(Date::class.java, DateFormatter())
            builder.registerTypeAdapter(String::class.java, StringDefaultAdapter())
            builder.registerTypeAdapter(Int::class.javaObjectType, IntegerDefaultAdapter())
            builder.registerTypeAdapter(Long::class.javaObjectType, LongDefaultAdapter())
            builder.registerTypeAdapter(Boolean::class.javaObjectType, BooleanDefaultAdapter())
            builder.registerTypeAdapter(Double::class.javaObjectType, DoubleDefaultAdapter())
            // Float::class.java resolves to the primitive float type, unlike the javaObjectType
            // lines above, so this adapter applies to primitive float fields.
            builder.registerTypeAdapter(Float::class.java, FloatDefaultAdapter())
            builder.registerTypeAdapter(Integer.TYPE, IntRuntimeJsonDeserializerAdapter())
            builder.registerTypeAdapter(java.lang.Long.TYPE, LongRuntimeJsonDeserializerAdapter())
            builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            // As in createGson, IDENTITY is the naming policy in effect.
            builder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            // With nulls serialized, null fields still reach the adapters above, and those
            // adapters write their default value in place of null.
            builder.serializeNulls()
            return builder.create()
        }

    /**
     * Picks between the two instances. For example, a null String field comes out as "" with the
     * default true and is left out when false is passed.
     */
    fun toJson(obj: Any, serializeNulls: Boolean = true): String {
        return if (serializeNulls) gson.toJson(obj) else GSON_NO_NULLS.toJson(obj)
    }

    /**
     * Both overloads always use the full gson, so the lenient adapters apply to every read.
     */
    fun fromJson(json: String, type: Class<*>): Any? {
        return gson.fromJson(json, type)
    }

    /**
     * Takes a reflect Type, such as one from Gson's TypeToken, so generic element types survive
     * erasure.
     */
    fun fromJson(json: String, type: Type): Any? {
        return gson.fromJson<Any>(json, type)
    }

    /**
     * Writes and reads Date as text in the pattern yyyy-MM-dd HH:mm:ss.
     */
    class DateFormatter @SuppressLint("SimpleDateFormat") constructor() : JsonDeserializer<Date>, JsonSerializer<Date> {

        /**
         * Candidate formats tried in order when parsing. Only slot 0 is filled, and both loops
         * skip null slots.
         */
        private val formats = arrayOfNulls<DateFormat>(1)

        init {
            formats[0] = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

            // Every format gets the zone looked up here, so printed and parsed text does not
            // depend on the device's default zone.
            val tz = TimeZone.getTimeZone("Zulu")
            for (format in formats) {
                if (format == null) {
                    continue
                }
                format.timeZone = tz
            }
        }

        override fun serialize(date: Date, type: Type, context: JsonSerializationContext): JsonElement {
            var dateAs = ""
            val format = formats[0]
            if (format != null) {
                // SimpleDateFormat holds mutable state, so each use locks on the instance.
                synchronized(format) {
                    dateAs = format.format(date)
                }

            }
            return JsonPrimitive(dateAs)
        }

        override fun deserialize(json: JsonElement,
                                 typeOfT: Type,
                                 context: JsonDeserializationContext): Date? {
            val dateAsString = json.asString

            // An empty or single-character string, such as "0", gives a null Date without any
            // parse attempt.
            if (TextUtils.isEmpty(dateAsString) || dateAsString.length == 1) {
                return null
            }

            // Returns from inside the lock on the first format that parses. A ParseException is
            // logged and the next format is tried.
            for (format in formats!!) {
                try {
                    if (format != null) {
                        synchronized(format) { return format.parse(dateAsString) }
                    }
                } catch (e: ParseException) {
                    Log.e(TAG, "日期转换错误， $dateAsString", e)
                }

            }

            // Reached only when every format fails, so text such as "abc" becomes Date(0), the
            // epoch, not null.
            return Date(0)
        }
    }

    /**
     * 自定义Integer解析器
     */
    class IntegerDefaultAdapter : TypeAdapter<Int>() {
        @Throws(IOException::class)
        override fun write(out: JsonWriter, value: Int?) {
            // A null value is written as 0, and if the write throws, the catch writes 0 instead.
            try {
                if (value != null) {
                    out.value(value)
                } else {
                    out.value(0L)
                }
            } catch (e: Exception) {
                out.value(0L)
            }

        }

        /**
         * nextString also accepts number tokens, e.g. 12 reads as "12", and -5 as "-5". parseInt
         * rejects "1.0", which gives 0, and "99999999999" overflows parseInt and also gives 0.
         */
        override fun read(reader: JsonReader): Int {
            try {
                if (reader.peek() === JsonToken.NULL) {
                    reader.nextNull()
                    return 0
                }
                val result = reader.nextString()
                return if (TextUtils.isEmpty(result)) {
                    0
                } else {
                    Integer.parseInt(result)
                }
            } catch (e: Throwable) {
                // When parseInt fails, nextString has already consumed the token, so no skipValue
                // is needed before returning 0.
                return 0
            }

        }
    }

    /**
     * 自定义Long解析器
     */
    class LongDefaultAdapter : TypeAdapter<Long>() {
        @Throws(IOException::class)
        override fun write(out: JsonWriter, value: Long?) {
            try {
                if (value != null) {
                    out.value(value)
                } else {
                    out.value(0L)
                }
            } catch (e: Throwable) {
                out.value(0L)
            }

        }

        override fun read(reader: JsonReader): Long {
            try {
                if (reader.peek() === JsonToken.NULL) {
                    reader.nextNull()
                    return 0L
                }
                // nextLong accepts a number or a quoted number. A fraction such as 1.5, or a word,
                // throws and lands in the catch.
                return reader.nextLong()
            } catch (e: Throwable) {
                // Skips the rejected value before returning 0, so the next read starts at the
                // following token.
                reader.skipValue()
                return 0L
            }

        }
    }

    /**
     * 自定义String解析器
     */
    class StringDefaultAdapter : TypeAdapter<String>() {
        @Throws(IOException::class)
        override fun write(out: JsonWriter, value: String?) {
            if (value != null) {
                out.value(value)
            } else {
                // Null is written as an empty string, so through gson a null String field appears
                // as "".
                out.value("")
            }
        }

        @Throws(IOException::class)
        override fun read(reader: JsonReader): String {
            return if (reader.peek() === JsonToken.NULL) {
                reader.nextNull()
                ""
            } else {
                // A number token such as 5 reads as "5". An object or array makes nextString
                // throw, and that exception is not caught here.
                reader.nextString().toString()
            }
        }
    }

    /**
     * 自定义Boolean解析器
     */
    class BooleanDefaultAdapter : TypeAdapter<Boolean>() {
        @Throws(IOException::class)
        override fun write(out: JsonWriter, value: Boolean?) {
            try {
                if (value != null) {
                    out.value(value)
                } else {
                    out.value(false)
                }
            } catch (e: Exception) {
                out.value(false)
            }

        }

        override fun read(reader: JsonReader): Boolean {
            try {
                return if (reader.peek() === JsonToken.NULL) {
                    reader.nextNull()
                    false
                } else {
                    // nextBoolean accepts only the true and false literals. A number such as 1, or
                    // the string "true", throws, is skipped and gives false.
                    reader.nextBoolean()
                }

            } catch (e: Throwable) {
                reader.skipValue()
                return false
            }

        }
    }

    /**
     * 自定义Double解析器
     */
    class DoubleDefaultAdapter : TypeAdapter<Double>() {

        @Throws(IOException::class)
        override fun write(out: JsonWriter, value: Double?) {
            try {
                if (value != null) {
                    out.value(value)
                } else {
                    out.value(0.0)
                }
            } catch (e: Exception) {
                out.value(0.0)
            }

        }

        override fun read(reader: JsonReader): Double {
            try {
                if (reader.peek() === JsonToken.NULL) {
                    reader.nextNull()
                    return 0.0
                }
                // Accepts a number or a numeric string, so "2.5" gives 2.5. Text such as "n/a" is
                // skipped and gives 0.0.
                return reader.nextDouble()
            } catch (e: Throwable) {
                reader.skipValue()
                return 0.0
            }

        }
    }

    /**
     * 自定义Float解析器
     */
    class FloatDefaultAdapter : TypeAdapter<Float>() {

        @Throws(IOException::class)
        override fun write(out: JsonWriter, value: Float?) {
            try {
                if (value != null) {
                    out.value(value)
                } else {
                    out.value(0.0f)
                }
            } catch (e: Exception) {
                out.value(0.0f)
            }

        }

        override fun read(reader: JsonReader): Float {
            try {
                if (reader.peek() === JsonToken.NULL) {
                    reader.nextNull()
                    return 0.0f
                }
                // Read as a double and then narrowed, so 0.1 becomes the nearest float value.
                return reader.nextDouble().toFloat()
            } catch (e: Throwable) {
                reader.skipValue()
                return 0.0f
            }

        }
    }

    /**
     * 自定义int解析器
     */
    class IntRuntimeJsonDeserializerAdapter : JsonDeserializer<Int>, JsonSerializer<Int> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Int {
            var value = 0
            try {
                // For a non-numeric string such as "abc", asInt throws NumberFormatException,
                // which is caught and leaves 0. Other exception types propagate.
                value = json.asInt
            } catch (ignored: NumberFormatException) {
            }

            return value
        }

        override fun serialize(src: Int, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(src)
        }
    }

    /**
     * 自定义long解析器
     */
    class LongRuntimeJsonDeserializerAdapter : JsonDeserializer<Long>, JsonSerializer<Long> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Long {
            var value: Long = 0
            try {
                // Same fallback as the int adapter: a non-numeric string such as "x" yields 0L.
                value = json.asLong
            } catch (ignored: NumberFormatException) {
            }

            return value
        }

        override fun serialize(src: Long, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(src)
        }
    }
}
