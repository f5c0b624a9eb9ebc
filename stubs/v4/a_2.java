// Stand-in for an obfuscated helper library's no-argument function.
package v4;

public interface a_2 {
    void invoke();
}
