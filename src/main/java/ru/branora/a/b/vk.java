/*
 * Hands back exactly the string passed in, so a null argument returns null.
 */
package ru.branora.a.b;

// Stand-in for the string decoder: the enciphered strings are not in the sources,
// so it decodes nothing and hands its argument back as given.
final class vk {
    static String j(String text) {
        return text;
    }
}
