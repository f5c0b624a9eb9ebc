// Stand-in for an obfuscated helper library's marker interface.
package c3;

public interface b {
}
