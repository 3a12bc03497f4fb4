// Stand-in for Minecraft (see README): encodes a value into a buffer and decodes it back.
package net.minecraft.network.codec;

import java.util.function.Function;

/**
 * Only the one- and three-field composite overloads exist here, unlike Minecraft's StreamCodec,
 * which has overloads for other field counts too.
 */
public interface StreamCodec<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V, T1> StreamCodec<B, V> composite(StreamCodec<? super B, T1> c1, Function<V, T1> g1, Function<T1, V> make) {
        return new StreamCodec<>() {
            public V decode(B buf) { return make.apply(c1.decode(buf)); }
            public void encode(B buf, V value) { c1.encode(buf, g1.apply(value)); }
        };
    }

    static <B, V, T1, T2, T3> StreamCodec<B, V> composite(StreamCodec<? super B, T1> c1, Function<V, T1> g1,
            StreamCodec<? super B, T2> c2, Function<V, T2> g2, StreamCodec<? super B, T3> c3, Function<V, T3> g3,
            Function3<T1, T2, T3, V> make) {
        return new StreamCodec<>() {
            public V decode(B buf) { return make.apply(c1.decode(buf), c2.decode(buf), c3.decode(buf)); }
            public void encode(B buf, V value) {
                c1.encode(buf, g1.apply(value));
                c2.encode(buf, g2.apply(value));
                c3.encode(buf, g3.apply(value));
            }
        };
    }

    interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }
}
