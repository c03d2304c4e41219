/*
 * Shows the database-specific settings of a cabinet dialog inside a titled panel and reads those
 * settings back for the dialog. setDataBase rebuilds the panel's fields for the chosen type. It
 * also writes defaults for location, user name and password into fields owned by the parent
 * dialog. disableAll and enableAll toggle the same per-type components, and the getters parse
 * their text. Type names are compared without regard to case against strings from
 * MainFrame.rsb_Gui, so the resource bundle decides which branch a name selects.
 */
package adminclient;

import java.awt.GridBagConstraints;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** This class represents the ConfigurationPanel, which shows the configuration
 * fields for the selected DataBase type.
 */
public class ConfigurationPanel extends JPanel {
    dlgCabField txtDeviceSize;
    dlgCabField txtLogSize;
    dlgCabField txtPort;
    dlgCabField txtServiceName;
    JLabel lDeviceSize, lLogSize;
    JLabel lPort, lServiceName;
    JLabel tnsName;
    /**
     * Created once with the panel and reused by every OracleRAC rebuild, unlike the other fields,
     * which setDataBase replaces each time their type is chosen.
     */
    JTextArea txttnsName = new JTextArea(3, 40);
    dlgCabinet parent;
    /**
     * Stays false during the constructor's first setDataBase call, when the panel is still empty.
     * After that, every call clears the old components first.
     */
    boolean initialised = false;

    /**
     * The panel starts with an empty titled border and the MSSQL fields. setDataBase later changes
     * only the border's title, so that border must exist before the first call.
     */
    public ConfigurationPanel(dlgCabinet parent) {
        this.parent = parent;
        TitledBorder tb = new TitledBorder("");
        setBorder(tb);
        setDataBase(MainFrame.rsb_Gui.getString("MSSQL"));
        initialised = true;
    }

    /**
     * Each branch sets the border title, builds new labels and fields, and fills in default
     * values. Fields of the other types are not cleared, so they still point at components from
     * earlier calls. A name that matches no branch leaves the panel empty with its old title.
     */
    public void setDataBase(String DataBase) {
        if (initialised) {
            removeAll();
        }
        // Leading and trailing blanks are dropped, so " Oracle " picks the same branch as
        // "Oracle". The parameter must not be null.
        DataBase = DataBase.trim();
        TitledBorder tb = (TitledBorder) getBorder();
        // MSSQL and MSDE share one layout, with a device size and a log size that both start at 5.
        // Only the border title differs.
        if (DataBase.equalsIgnoreCase(MainFrame.rsb_Gui.getString("MSSQL")) ||
                DataBase.equalsIgnoreCase(MainFrame.rsb_Gui.getString("MSDE"))) {
            if (DataBase.equalsIgnoreCase(MainFrame.rsb_Gui.getString("MSSQL"))) {
                tb.setTitle(MainFrame.rsb_Gui.getString("MSSQL_Information"));
            } else {
                tb.setTitle(MainFrame.rsb_Gui.getString("MSDE_Information"));
            }
            lDeviceSize = new JLabel(MainFrame.rsb_Gui.getString("Device_Size"));
            lDeviceSize.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Device_Size_Mnemonic").charAt(0));
            add(lDeviceSize);
            txtDeviceSize = new dlgCabField(5, 2, 1, 0, 4, parent, null, null, null);
            // The parent dialog receives key events from every field built here, so it can react
            // while the user types.
            txtDeviceSize.addKeyListener(parent);
            txtDeviceSize.setText("5");
            // Ties the mnemonic to the field, so the label's key moves focus to it.
            lDeviceSize.setLabelFor(txtDeviceSize);
            add(txtDeviceSize);

            lLogSize = new JLabel(MainFrame.rsb_Gui.getString("Log_Size"));
            lLogSize.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Log_Size_Mnemonic").charAt(0));
            add(lLogSize);
            txtLogSize = new dlgCabField(5, 2, 1, 0, 4, parent, null, null, null);
            txtLogSize.addKeyListener(parent);
            txtLogSize.setText("5");
            lLogSize.setLabelFor(txtLogSize);
            add(txtLogSize);

            // The suggested data file is SQLPath followed by the trimmed cabinet name and ".mdf".
            // For example, "Sales" gives SQLPath + "Sales.mdf".
            if (parent.txtCabinetName != null && parent.txtCabinetName.getText() != null) {
                parent.txtLocation.setText(new StringBuffer().
                        append(dlgCabinet.SQLPath).
                        append(parent.txtCabinetName.getText().trim()).
                        append(".mdf").toString());
            }
        } else if (DataBase.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Oracle"))) {
            tb.setTitle(MainFrame.rsb_Gui.getString("Oracle_Information"));
            lServiceName = new JLabel(MainFrame.rsb_Gui.getString("Service_Name"));
            lServiceName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("lServiceName_Mnemonic").charAt(0));
            add(lServiceName);
            txtServiceName = new dlgCabField(10, 3, 0, 0, 255, parent, null, null, null);
            // Oracle starts with the service name from the resource bundle and port 1521.
            txtServiceName.setText(MainFrame.rsb_Gui.getString("Oracle_Service"));
            txtServiceName.addKeyListener(parent);
            lServiceName.setLabelFor(txtServiceName);
            add(txtServiceName);

            lPort = new JLabel(MainFrame.rsb_Gui.getString("Port"));
            lPort.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("lPort_Mnemonic").charAt(0));
            add(lPort);
            txtPort = new dlgCabField(5, 1, 0, 0, 5, parent, null, null, null);
            txtPort.setText("1521");
            txtPort.addKeyListener(parent);
            lPort.setLabelFor(txtPort);
            add(txtPort);
            // For Oracle the location becomes the cabinet name plus ".dbf". The cabinet user name
            // and password both default to the trimmed cabinet name.
            if (parent.txtCabinetName != null && parent.txtCabinetName.getText() != null) {
                parent.txtLocation.setText(new StringBuffer().
                        append(parent.txtCabinetName.getText().trim()).
                        append(".dbf").toString());
                parent.txtCabinetUserName.setText(parent.txtCabinetName.getText().trim());
                parent.txtCabinetUserPassword.setText(parent.txtCabinetName.getText().trim());
            }
        } else if (DataBase.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Postgres"))) {
            tb.setTitle(MainFrame.rsb_Gui.getString("Postgres_Information"));
            lPort = new JLabel(MainFrame.rsb_Gui.getString("Port"));
            lPort.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("lPort_Mnemonic").charAt(0));
            add(lPort);
            txtPort = new dlgCabField(5, 1, 0, 0, 5, parent, null, null, null);
            // Postgres shows only a port, starting at 5432. The location is the fixed
            // PostgresPath, not one derived from the cabinet name.
            txtPort.setText("5432");
            txtPort.addKeyListener(parent);
            lPort.setLabelFor(txtPort);
            add(txtPort);
            if (parent.txtLocation != null) {
                parent.txtLocation.setText(dlgCabinet.PostgresPath);
            }
        } else if (DataBase.equalsIgnoreCase(MainFrame.rsb_Gui.getString("OracleRAC"))) {
            tb.setTitle(MainFrame.rsb_Gui.getString("OracleRAC_Information"));
            txttnsName.getDocument().addDocumentListener(new TNSNameListener());
            JScrollPane scrollPaneTNSString = new JScrollPane(txttnsName,
                    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

            // The TNS text area takes a whole row and stretches both ways as the panel grows. fill
            // is set twice and only BOTH takes effect.
            GridBagConstraints gc = new GridBagConstraints();
            gc.gridwidth = GridBagConstraints.REMAINDER;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.fill = GridBagConstraints.BOTH;
            gc.weightx = 1.0;
            gc.weighty = 1.0;
            this.add(scrollPaneTNSString, gc);
            if (parent.txtCabinetName != null && parent.txtCabinetName.getText() != null) {
                parent.txtLocation.setText(new StringBuffer().
                        append(parent.txtCabinetName.getText().trim()).
                        append(".dbf").toString());
                parent.txtCabinetUserName.setText(parent.txtCabinetName.getText().trim());
                parent.txtCabinetUserPassword.setText(parent.txtCabinetName.getText().trim());
            }
        }
        // Components were added or removed, so the layout has to be recomputed and the panel
        // redrawn for the change to show.
        revalidate();
        repaint();
    }

    /**Even if the list of Service/Server Types is not empty, there may be some servers that
     * we do not want to again register. If such servers exists, we try to disable the appropriate
     * components.
     */
    public void disableAll(String databaseName) {
        // Uses the components built by the last setDataBase call. The name passed here should
        // match the type that call built. MSDE leaves the full-text search checkbox alone, while
        // MSSQL, Oracle and OracleRAC also disable it.
        if (databaseName.equalsIgnoreCase(MainFrame.rsb_Gui.getString("MSSQL"))) {
            parent.chkEnableFTS.setEnabled(false);
            txtDeviceSize.setEnabled(false);
            txtLogSize.setEnabled(false);
        } else if (databaseName.equalsIgnoreCase(MainFrame.rsb_Gui.getString("MSDE"))) {
            txtDeviceSize.setEnabled(false);
            txtLogSize.setEnabled(false);
        } else if (databaseName.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Oracle"))) {
            parent.chkEnableFTS.setEnabled(false);
            txtServiceName.setEnabled(false);
            txtPort.setEnabled(false);
            parent.txtCabinetUserName.setEnabled(false);
            parent.txtCabinetUserPassword.setEnabled(false);
        } else if (databaseName.equalsIgnoreCase(MainFrame.rsb_Gui.getString("OracleRAC"))) {
            parent.chkEnableFTS.setEnabled(false);
            txttnsName.setEnabled(false);
            parent.txtCabinetUserName.setEnabled(false);
            parent.txtCabinetUserPassword.setEnabled(false);
        } else {
            // Any name not matched above, Postgres among them, only touches the port field.
            txtPort.setEnabled(false);

        }
    }

    /**
     * Reverses disableAll branch by branch, re-enabling exactly the components that method turns
     * off for the same name.
     */
    public void enableAll(String databaseName) {
        if (databaseName.equalsIgnoreCase(MainFrame.rsb_Gui.getString("MSSQL"))) {
            parent.chkEnableFTS.setEnabled(true);
            txtDeviceSize.setEnabled(true);
            txtLogSize.setEnabled(true);
        } else if (databaseName.equalsIgnoreCase(MainFrame.rsb_Gui.getString("MSDE"))) {
            txtDeviceSize.setEnabled(true);
            txtLogSize.setEnabled(true);
        } else if (databaseName.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Oracle"))) {
            parent.chkEnableFTS.setEnabled(true);
            txtServiceName.setEnabled(true);
            txtPort.setEnabled(true);
            parent.txtCabinetUserName.setEnabled(true);
            parent.txtCabinetUserPassword.setEnabled(true);
        } else if (databaseName.equalsIgnoreCase(MainFrame.rsb_Gui.getString("OracleRAC"))) {
            parent.chkEnableFTS.setEnabled(true);
            txttnsName.setEnabled(true);
            parent.txtCabinetUserName.setEnabled(true);
            parent.txtCabinetUserPassword.setEnabled(true);
        } else {
            txtPort.setEnabled(true);

        }
    }

    /**
     * Parses the trimmed text. Non-numeric text throws NumberFormatException, which is declared
     * only as Exception.
     */
    public int getDeviceSize() throws Exception {
        return Integer.parseInt(txtDeviceSize.getText().trim());
    }

    public int getLogSize() throws Exception {
        return Integer.parseInt(txtLogSize.getText().trim());
    }

    /**
     * The port text must parse as a short, -32768 to 32767. Anything else throws
     * NumberFormatException.
     */
    public short getPort() throws Exception {
        return Short.parseShort(txtPort.getText().trim());
    }

    public String getServiceName() throws Exception {
        return txtServiceName.getText().trim();
    }

    /**
     * Returns false when the parent dialog has no full-text search checkbox.
     */
    public boolean getEnableFTSFlag() {
        boolean fts = false;
        if (parent.chkEnableFTS != null) {
            fts = parent.chkEnableFTS.isSelected();
        }
        return fts;
    }

    /**
     * Removes every space, tab and line break from the TNS text, so a descriptor typed over
     * several lines becomes one string. For example, "(A = 1)\n (B = 2)" becomes "(A=1)(B=2)".
     * Empty text gives "".
     */
    public String getTNSName() {
        String tnsName = txttnsName.getText();
        StringBuffer tnsNameWithoutSpace = new StringBuffer("");
        if (tnsName != null && !tnsName.equals("")) {
            StringTokenizer st = new StringTokenizer(tnsName.trim());
            while (st.hasMoreTokens()) {
                tnsNameWithoutSpace.append(st.nextToken());
            }
        }
        return tnsNameWithoutSpace.toString();
    }

    /**
     * Re-checks the parent dialog's OK button whenever text is added to or removed from the TNS
     * area.
     */
    class TNSNameListener implements DocumentListener {

        /**
         * Attribute changes do not alter plain text content, so nothing is done here.
         */
        public void changedUpdate(DocumentEvent e) {
        }

        public void removeUpdate(DocumentEvent e) {
            parent.enableDisableOkButton();
        }

        public void insertUpdate(DocumentEvent e) {
            parent.enableDisableOkButton();
        }
    }
}
