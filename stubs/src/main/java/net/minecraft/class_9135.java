// Stand-in for Minecraft's basic packet codecs.
package net.minecraft;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.IntFunction;

public final class class_9135 {
    private class_9135() {
    }

    public static final class_9139<class_9129, Integer> field_49675 = class_9139.method_56437(class_9129::method_53002, class_9129::readInt);
    public static final class_9139<class_9129, Integer> field_48550 = class_9139.method_56437(class_9129::writeVarInt, class_9129::readVarInt);
    public static final class_9139<class_9129, Long> field_48551 = class_9139.method_56437(class_9129::writeVarLong, class_9129::readVarLong);
    public static final class_9139<class_9129, Double> field_48553 = class_9139.method_56437(class_9129::writeDouble, class_9129::readDouble);
    public static final class_9139<class_9129, String> field_48554 = class_9139.method_56437(class_9129::method_10814, class_9129::method_19772);

    public static <B extends class_9129, V> Function<class_9139<B, V>, class_9139<B, List<V>>> method_56363() {
        return element -> class_9139.method_56437((buf, list) -> {
            buf.writeVarInt(list.size());
            for (V v : list) {
                element.encode(buf, v);
            }
        }, buf -> {
            int size = checkedSize(buf);
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                list.add(element.decode(buf));
            }
            return list;
        });
    }

    public static <B extends class_9129, K, V, M extends Map<K, V>> class_9139<B, M> method_56377(IntFunction<? extends M> factory,
            class_9139<? super B, K> keyCodec, class_9139<? super B, V> valueCodec) {
        return class_9139.method_56437((buf, map) -> {
            buf.writeVarInt(map.size());
            map.forEach((k, v) -> {
                keyCodec.encode(buf, k);
                valueCodec.encode(buf, v);
            });
        }, buf -> {
            int size = checkedSize(buf);
            M map = factory.apply(size);
            for (int i = 0; i < size; i++) {
                K k = keyCodec.decode(buf);
                map.put(k, valueCodec.decode(buf));
            }
            return map;
        });
    }

    // Values go over the wire as the JSON text of the data codec.
    public static <T> class_9139<class_9129, T> method_56368(Codec<T> codec) {
        // The game's version of this codec writes the value as NBT rather than JSON text, so these
        // bytes differ from the game's.
        return class_9139.method_56437((buf, value) -> buf.method_10814(codec.encode(value).toString()),
                buf -> codec.decode(JsonParser.parseString(buf.method_19772())));
    }

    /**
     * Rejects sizes larger than the readable bytes, a check the game does not make (it compares
     * only against a maximum), so a collection whose elements encode to zero bytes can fail to
     * decode here.
     */
    private static int checkedSize(class_9129 buf) {
        int size = buf.readVarInt();
        if (size < 0 || size > buf.readableBytes()) {
            throw new IllegalStateException("Collection size " + size + " exceeds readable bytes " + buf.readableBytes());
        }
        return size;
    }
}
