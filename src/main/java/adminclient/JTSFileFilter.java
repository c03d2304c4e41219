/*
 * A file chooser filter that shows directories and files whose last extension matches the given
 * one, ignoring case.
 */
package adminclient;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class JTSFileFilter extends FileFilter {
    String FileExtn;

    public JTSFileFilter(String fileExtn) {
        super();

        this.FileExtn = fileExtn;
    }

    public boolean accept(File f) {
    	 // Accept directories
        if (f.isDirectory()) {             
            return true;
        }

        String path = f.getPath();             
        int i = path.lastIndexOf('.');

        if (i == -1)                           
            return false;
      
        // The extension includes the dot and is taken from the whole path, so FileExtn must
        // include the dot too. For example, "a.TXT" matches ".txt", but "dir.v2/file" yields
        // ".v2/file".
        String ext = path.substring(i);

        if (ext.equalsIgnoreCase(FileExtn))             
            return true;
       
        return false;
    }
    
    public String getDescription() {
        return MainFrame.rsb_Gui.getString("JTS_Script_Files");
    }
}
