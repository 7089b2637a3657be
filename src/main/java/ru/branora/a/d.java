/*
 * Checked exception pairing a message with an integer code fixed at construction.
 */
package ru.branora.a;

public class d extends Exception {
    final int code;

    public d(String message, int code) {
        super(message);
        this.code = code;
    }
}
