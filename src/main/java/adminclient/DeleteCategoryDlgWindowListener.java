/*
 * Closes the given delete-category dialog when its window is being closed and marks it cancelled,
 * the same as the Cancel button does.
 */
package adminclient;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DeleteCategoryDlgWindowListener extends WindowAdapter {
  private final DeleteCategoryDlg deleteCategoryDlgWindow;

  DeleteCategoryDlgWindowListener(DeleteCategoryDlg parent) {
    deleteCategoryDlgWindow = parent;
  }

  public void windowClosing(WindowEvent we) {
    deleteCategoryDlgWindow.dispose();
    deleteCategoryDlgWindow.cancelled = true;
  }
}
