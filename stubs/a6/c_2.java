// Stand-in for an obfuscated helper library's three-argument callback (activity results).
package a6;

public interface c_2<A, B, C> {
    void b(A a, B b, C c);
}
