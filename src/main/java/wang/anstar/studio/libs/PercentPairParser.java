/*
 * Reads two numbers as percentages, either bare or wrapped in a JSON array, and scales them into a
 * FloatPairValue. The shared instance holds no state.
 */
package wang.anstar.studio.libs;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class PercentPairParser implements ValueParser<FloatPairValue> {
    public static final PercentPairParser instance = new PercentPairParser();

    @Override
    public FloatPairValue parse(JsonReader reader, float valueScale) throws IOException {
        boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }

        float percent0 = (float)reader.nextDouble();
        float percent1 = (float)reader.nextDouble();

        // Extra array elements after the first two are discarded so endArray finds the closing
        // bracket.
        while(reader.hasNext()) {
            reader.skipValue();
        }

        if (isArray) {
            reader.endArray();
        }

        // For example, 50 and 25 with valueScale 2 give 1.0 and 0.5.
        return new FloatPairValue(percent0 / 100.0F * valueScale, percent1 / 100.0F * valueScale);
    }
}
