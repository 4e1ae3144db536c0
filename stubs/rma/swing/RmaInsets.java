/*
 * Stand-in for a library that is not available here: makes Insets.
 */
package rma.swing;

import java.awt.Insets;

public class RmaInsets {
    public static Insets insets(int top, int left, int bottom, int right) {
        return new Insets(top, left, bottom, right);
    }
}
