// Helper for the stand-in: a four-argument function (packet and record codec constructors).
package net.minecraft.standin.infra;

@FunctionalInterface
public interface Function4<A, B, C, D, R> {
    R apply(A a, B b, C c, D d);
}
