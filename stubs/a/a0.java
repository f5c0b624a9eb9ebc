// Stand-in for an obfuscated helper library's non-null parameter annotation.
package a;

public @interface a0 {
}
