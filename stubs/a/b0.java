// Stand-in for an obfuscated helper library's nullable parameter annotation.
package a;

public @interface b0 {
}
