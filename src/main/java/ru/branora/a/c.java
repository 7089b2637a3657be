/*
 * Each instance owns a fresh empty map; static a_3 and b start null.
 */
package ru.branora.a;

import java.util.HashMap;
import java.util.Map;

public class c {
    // the shared helper's settings, by name
    Map<String, String> c = new HashMap<String, String>();

    public static String a_3;
    public static String b;
}
