package hec.client;

import hec.io.Identifier;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Window;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A panel with a scrollable text area that shows a text file; when editable, the text can be
 * changed and saved back to the file.
 */
public class TextEditorPanel extends JPanel implements TextEditor {
    private final JTextArea _textArea = new JTextArea();
    private final boolean _editable;
    private Identifier _id;

    public TextEditorPanel(Identifier id, boolean editable) {
        super(new BorderLayout());
        _id = id;
        _editable = editable;
        _textArea.setEditable(editable);
        add(new JScrollPane(_textArea), BorderLayout.CENTER);
    }

    /** Loads the file the panel was made with; a null id leaves the text area empty. */
    public void init() {
        if (_id != null) fillForm(_id);
    }

    /**
     * Gives the window that holds the panel a menu bar with the panel's actions: Save (only when
     * editable), Reload and Close.
     */
    public void createMenus() {
        JMenu fileMenu = new JMenu("File");
        if (_editable) {
            JMenuItem save = new JMenuItem("Save");
            save.addActionListener(e -> saveForm());
            fileMenu.add(save);
        }
        JMenuItem reload = new JMenuItem("Reload");
        reload.addActionListener(e -> reloadForm());
        fileMenu.add(reload);
        JMenuItem close = new JMenuItem("Close");
        close.addActionListener(e -> closeAction());
        fileMenu.add(close);
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(fileMenu);
        SwingUtilities.getRootPane(this).setJMenuBar(menuBar);
    }

    /** Closes the window that holds the panel. */
    public void closeAction() {
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) window.dispose();
    }

    public boolean reloadForm() {
        return _id != null && fillForm(_id);
    }

    public boolean fillForm(Identifier id) {
        try {
            _textArea.setText(Files.readString(Paths.get(id.getPath())));
        } catch (IOException e) {
            return false;
        }
        _textArea.setCaretPosition(0);
        _id = id;
        return true;
    }

    /** Writes the text back to the current file when the panel is editable. */
    private void saveForm() {
        if (!_editable || _id == null) return;
        try {
            Files.writeString(Paths.get(_id.getPath()), _textArea.getText());
        } catch (IOException e) {
            System.out.println("ERROR : could not save " + _id.getPath() + ": " + e.getMessage());
        }
    }

    public void setEditorFont(Font f) {
        _textArea.setFont(f);
    }

    public Font getEditorFont() {
        return _textArea.getFont();
    }
}
