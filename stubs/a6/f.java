// Stand-in for an obfuscated helper library's no-argument callback.
package a6;

public interface f {
    void call();
}
