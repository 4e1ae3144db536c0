/*
 * Checks the text file dialog against real files in a temporary folder. It finds the dialog's text
 * area and File menu items by walking the component tree and the menu bar, then uses them as a
 * user would. One test covers the read-only form. The other runs save, reload, switching files, a
 * missing file and closing on a single dialog, in that order, because each step depends on the
 * file content the step before it left.
 */
package hec.client;

import static org.junit.jupiter.api.Assertions.*;

import hec.io.Identifier;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TextFileEditorDialogTest {
    @TempDir
    Path dir;

    /**
     * Returns the first JTextArea found in a depth-first walk of nested containers, or null when
     * there is none; the walk reaches through wrappers such as a scroll pane.
     */
    static JTextArea textArea(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTextArea) return (JTextArea) child;
            if (child instanceof Container && textArea((Container) child) != null) return textArea((Container) child);
        }
        return null;
    }

    /**
     * Looks only in the first menu of the bar, so the dialog must already have a menu bar; returns
     * null when no item there has that text.
     */
    static JMenuItem menuItem(TextFileEditorDialog dialog, String text) {
        JMenu menu = dialog.getJMenuBar().getMenu(0);
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i).getText().equals(text)) return menu.getItem(i);
        }
        return null;
    }

    Path file(String name, String text) throws Exception {
        return Files.writeString(dir.resolve(name), text);
    }

    @Test
    void readOnlyDialogShowsTheFile() throws Exception {
        Path f = file("a.txt", "line one\nline two\n");
        TextFileEditorDialog dialog = new TextFileEditorDialog((Frame) null, false, new Identifier(f.toString()), false);
        JTextArea area = textArea(dialog.getContentPane());
        assertEquals("line one\nline two\n", area.getText());
        assertFalse(area.isEditable());
        // A read-only dialog must offer no Save item.
        assertNull(menuItem(dialog, "Save"));
        dialog.dispose();
    }

    @Test
    void editableDialogSavesReloadsFillsAndCloses() throws Exception {
        Path f = file("a.txt", "first");
        TextFileEditorDialog dialog = new TextFileEditorDialog((Frame) null, false, new Identifier(f.toString()), true);
        JTextArea area = textArea(dialog.getContentPane());
        area.setText("edited");
        menuItem(dialog, "Save").doClick();
        assertEquals("edited", Files.readString(f));

        Files.writeString(f, "changed on disk");
        assertTrue(dialog.reloadForm());
        assertEquals("changed on disk", area.getText());

        assertTrue(dialog.fillForm(new Identifier(file("b.txt", "second file").toString())));
        assertEquals("second file", area.getText());
        assertFalse(dialog.fillForm(new Identifier(dir.resolve("missing.txt").toString())));

        dialog.setVisible(true);
        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        assertFalse(dialog.isShowing());
    }
}
