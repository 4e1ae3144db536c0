/*
 * Shows a text file in a dialog, with a read-only file-name field above an editor panel, laid out
 * in a two-column GridBagLayout. The constructors call buildControls, which gets the panel from
 * the overridable createTextEditorPanel, builds its menus and calls its init last. reloadForm,
 * fillForm and the font accessors pass straight through to that panel. Closing the window runs the
 * panel's closeAction and does nothing else.
 */
package hec.client;

import hec.io.Identifier;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;

import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTextField;

/**
 * A dialog that allows a user to view and edit a text file.
 */
public class TextFileEditorDialog extends RmaJDialog implements TextEditor {
    private TextEditorPanel _editorPanel;

    private RmaJTextField _filenameTxt;

    /** Creates new TextFileEditorDialog */
    public TextFileEditorDialog(Frame parent, boolean modal, Identifier id, boolean editable) {
        super(parent, modal);
        buildControls(id, editable);
    }

    public TextFileEditorDialog(Dialog parent, boolean modal, Identifier id, boolean editable) {
        super(parent, modal);
        buildControls(id, editable);
    }

    protected void buildControls(Identifier id, boolean editable) {

        getContentPane().setLayout(new GridBagLayout());

        JLabel label = new JLabel("File:");
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.;
        gbc.weighty = 0.;
        gbc.insets = RmaInsets.insets(5,5,0,5);
        getContentPane().add(label, gbc);

        // The field only displays the identifier's path; it is set once in buildControls and never
        // follows later fillForm calls.
        _filenameTxt = new RmaJTextField();
        _filenameTxt.setEditable(false);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.;
        gbc.weighty = 0.;
        gbc.insets = RmaInsets.insets(5,0,0,5);
        getContentPane().add(_filenameTxt, gbc);

        // This factory is called from the constructor, so a subclass override runs before that
        // subclass's own field initializers have run.
        _editorPanel = createTextEditorPanel(id, editable);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridheight = 1;
        // Spanning both columns and taking all extra weight lets the editor fill whatever space is
        // left below the file row.
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.;
        gbc.weighty = 1.;
        gbc.insets = RmaInsets.insets(0,0,0,0);
        getContentPane().add(_editorPanel, gbc);

        _editorPanel.createMenus();

        // Because DO_NOTHING_ON_CLOSE is set below, the dialog is not hidden on close by itself;
        // any hiding or disposal is left to the panel's closeAction.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                _editorPanel.closeAction();
            }
        });

        // A null identifier leaves the file-name field empty, and the panel is still built with
        // that null id.
        if (id != null) {
            _filenameTxt.setText(id.getPath());
        }

        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        // init runs only after the menus, the close listener and the file name are in place.
        _editorPanel.init();
    }

    protected TextEditorPanel createTextEditorPanel(Identifier id, boolean editable) {
        return new TextEditorPanel(id, editable);
    }

    /**
     * reloads the contents of the file into the text area.
     */
    public boolean reloadForm() {
        return _editorPanel.reloadForm();
    }

    /**
     * load the text from the file identified by the id parameter.
     */
    public boolean fillForm(Identifier id) {
        return _editorPanel.fillForm(id);
    }

    /**
     * Sets the font to be used for
     * editing.
     * @param f The font to be used.
     */
    public void setEditorFont(java.awt.Font f) {
        _editorPanel.setEditorFont(f);
    }

    public java.awt.Font getEditorFont() {
        return _editorPanel.getEditorFont();
    }

    protected TextEditorPanel getEditorPanel() {
        return _editorPanel;
    }
}
