// Stand-in for DataFixerUpper's codec, plainly over Gson JSON; bad input throws JsonParseException.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    JsonElement encode(A value);

    A decode(JsonElement json);

    /**
     * Fabric's real DataFixerUpper INT and LONG read any JSON number and narrow it with
     * Number.intValue or longValue, so 1.5 decodes as 1; these two reject it instead.
     */
    Codec<Integer> INT = of(JsonPrimitive::new, json -> exact(json, BigDecimal::intValueExact));

    Codec<Long> LONG = of(JsonPrimitive::new, json -> exact(json, BigDecimal::longValueExact));

    Codec<String> STRING = of(JsonPrimitive::new, json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString()) {
            throw new JsonParseException("Not a string: " + json);
        }
        return json.getAsString();
    });

    Codec<Boolean> BOOL = of(JsonPrimitive::new, json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isBoolean()) {
            throw new JsonParseException("Not a boolean: " + json);
        }
        return json.getAsBoolean();
    });

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(JsonElement json) {
                if (json == null || json.isJsonNull()) {
                    throw new JsonParseException("Missing value");
                }
                return decoder.apply(json);
            }
        };
    }

    // A whole number that fits the type; 1.5 or an out-of-range value is an error, never rounded or wrapped.
    private static <N> N exact(JsonElement json, Function<BigDecimal, N> convert) {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()) {
            throw new JsonParseException("Not a number: " + json);
        }
        try {
            return convert.apply(json.getAsBigDecimal());
        } catch (ArithmeticException | NumberFormatException e) {
            throw new JsonParseException("Not a whole number in range: " + json);
        }
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), json -> to.apply(decode(json)));
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray array = new JsonArray();
            list.forEach(v -> array.add(encode(v)));
            return array;
        }, json -> {
            if (!json.isJsonArray()) {
                throw new JsonParseException("Not a list: " + json);
            }
            List<A> list = new ArrayList<>();
            json.getAsJsonArray().forEach(e -> list.add(decode(e)));
            return list;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    // Keys are written as JSON object names, so the key codec must encode to a primitive.
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(map -> {
            JsonObject object = new JsonObject();
            map.forEach((k, v) -> object.add(keyCodec.encode(k).getAsString(), valueCodec.encode(v)));
            return object;
        }, json -> {
            if (!json.isJsonObject()) {
                throw new JsonParseException("Not a map: " + json);
            }
            Map<K, V> map = new LinkedHashMap<>();
            json.getAsJsonObject().entrySet().forEach(e -> map.put(keyCodec.decode(new JsonPrimitive(e.getKey())), valueCodec.decode(e.getValue())));
            return map;
        });
    }
}
