/*
 * Returns its argument unchanged; a null argument comes back as null, unchecked.
 */
package ru.branora.a.a;

// Stand-in for the string decoder: the enciphered strings are not in the sources,
// so it decodes nothing and hands its argument back as given.
final class a$b {
    static String H(String text) {
        return text;
    }
}
