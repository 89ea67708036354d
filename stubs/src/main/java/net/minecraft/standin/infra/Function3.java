// Helper for the stand-in: a three-argument function (packet and record codec constructors).
package net.minecraft.standin.infra;

@FunctionalInterface
public interface Function3<A, B, C, R> {
    R apply(A a, B b, C c);
}
