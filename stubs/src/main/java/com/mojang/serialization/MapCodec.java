// Stand-in for DataFixerUpper's map codec: one named field of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public void encode(A value, JsonObject into) {
        into.add(name, codec.encode(value));
    }

    public A decode(JsonObject from) {
        // Throws on a missing key, where DataFixerUpper's decode returns an error result instead.
        if (!from.has(name)) {
            throw new JsonParseException("No key " + name + " in " + from);
        }
        return codec.decode(from.get(name));
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(getter, (object, json) -> encode(getter.apply(object), json), this::decode);
    }
}
