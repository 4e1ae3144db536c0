/*
 * Stand-in for a library that is not available here: a plain JTextField.
 */
package rma.swing;

import javax.swing.JTextField;

public class RmaJTextField extends JTextField {
}
