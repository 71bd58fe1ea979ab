/*
 * Stand-in for org.joshy.common.swing.xp.XPFactory (Joshua Marinacci's
 * cross-platform Swing helpers, not in any registry): hands out the XPHelper.
 */
package org.joshy.common.swing.xp;

public class XPFactory {

    private static XPHelper helper = new XPHelper();

    public static XPHelper getXPHelper() {
        return helper;
    }
}
