/*
 * Uses reference identity to check that PropertyReader.getInstance() returns the same b_2 object
 * on every call, and that a() on it returns one identical object each time.
 */
package ru.branora.a;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class PropertyReaderTest {

    // PropertyReader.getInstance().a(): every caller reaches the one shared helper and its settings
    @Test
    public void everyCallerGetsTheSharedHelpersSettings() {
        b_2 helper = PropertyReader.getInstance();
        assertSame(helper, PropertyReader.getInstance());
        assertSame(helper.a(), PropertyReader.getInstance().a());
    }
}
