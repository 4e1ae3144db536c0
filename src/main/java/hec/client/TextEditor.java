package hec.client;

import hec.io.Identifier;

import java.awt.Font;

/**
 * Something that shows a text file for viewing or editing.
 */
public interface TextEditor {
    /** Reads the current file again; false when it cannot be read. */
    boolean reloadForm();

    /** Shows the file that id names and keeps it as the current one; false when it cannot be read. */
    boolean fillForm(Identifier id);

    void setEditorFont(Font f);

    Font getEditorFont();
}
