/*
 * Stand-in for com.fatboyindustrial.gsonjodatime.Converters, which no package registry here serves.
 * Written from its one caller (KwApiModule.provideGson): it registers a Joda DateTime ISO-8601
 * serializer and deserializer on a GsonBuilder.
 */
package com.fatboyindustrial.gsonjodatime;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public final class Converters {

  private static final DateTimeFormatter PRINTER = ISODateTimeFormat.dateTime();

  private static final DateTimeFormatter PARSER = ISODateTimeFormat.dateTimeParser().withOffsetParsed();

  private Converters() {
  }

  /** Writes a DateTime as ISO-8601 text with its offset; reads any ISO-8601 date-time, blank as null. */
  public static GsonBuilder registerDateTime(GsonBuilder builder) {
    builder.registerTypeAdapter(DateTime.class,
        (JsonSerializer<DateTime>) (src, type, context) -> new JsonPrimitive(PRINTER.print(src)));
    builder.registerTypeAdapter(DateTime.class,
        (JsonDeserializer<DateTime>) (json, type, context) -> {
          String text = json.getAsString();
          return text == null || text.isEmpty() ? null : PARSER.parseDateTime(text);
        });
    return builder;
  }
}
