/*
 * The contract for per-type readers: each call consumes one JSON value from reader and returns it.
 */
package wang.anstar.studio.libs;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one value of type V from an animation's JSON, scaled by valueScale.
 */
public interface ValueParser<V> {
    V parse(JsonReader reader, float valueScale) throws IOException;
}
