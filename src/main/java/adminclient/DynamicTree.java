/*
 * Tree of managed server containers placed under the root of an AdminTreeModel. addRow takes a
 * name and IP from a vector and inserts a container labelled "name (IP)" unless a root child
 * already has that label. When the name matches the JTS service name, it also adds Users and Locks
 * children to that container. removeRow deletes the root children carrying that label. Both
 * methods compare labels case-insensitively after trimming, so added and removed nodes must use
 * the same "name (IP)" form.
 */
package adminclient;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class DynamicTree extends JTree {

  /**
   * The model passed in must be an AdminTreeModel, because both methods cast getModel to that
   * type.
   */
  public DynamicTree(DefaultTreeModel containerTreeModel) {
    super(containerTreeModel);
  }
  public boolean addRow(Vector vctServices, boolean blnExpanded) {
    AdminTreeModel treeModel = (AdminTreeModel) getModel();
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeModel.getRoot();
    Enumeration containerNodes = root.children();
    boolean blnFound = false;
    DefaultMutableTreeNode containerNode = null;
    DefaultMutableTreeNode usersNode = null;
    DefaultMutableTreeNode locksNode = null;
    String containerName = null;
    String containerIP = null;
    // Element 0 is the container name and element 1 its IP; for example "Files" and "srv1" give
    // the label "Files (srv1)".
    containerName = ((String)vctServices.elementAt(0)).trim();
    containerIP = ((String)vctServices.elementAt(1)).trim();
    // The scan goes through all root children without stopping early; only whether a match exists
    // matters.
    while (containerNodes.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) containerNodes.nextElement();
      if(node.toString().trim().equalsIgnoreCase(new StringBuffer().append(containerName).append(" (").append(containerIP).append(")").toString()))
        blnFound = true;
    }
    //--If the Container doesn't already exist then we insert it into the tree
    if (!blnFound) {
      MainFrame.changeMouseCursorToWait();
      MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Managing_Server"), MainFrame.rsb_Gui.getString("Please_Wait"));
      containerNode = new DefaultMutableTreeNode(new StringBuffer().append(containerName).append(" (").append(containerIP).append(")").toString());
      //--Insert Container Node which is represented as name (IP)
      treeModel.insertNodeInto(containerNode, root, 0);
      if (containerName.equalsIgnoreCase(ServiceTableModel.JTSServiceName)) {
        //--Insert Users Node
        usersNode = new DefaultMutableTreeNode(MainFrame.rsb_Gui.getString("Users"));
        treeModel.insertNodeInto(usersNode, containerNode, 0);
        //--Insert Locks Node
        locksNode = new DefaultMutableTreeNode(MainFrame.rsb_Gui.getString("Locks"));
        // Locks is also inserted at index 0, after Users, so it ends up above Users.
        treeModel.insertNodeInto(locksNode, containerNode, 0);
        // scrollPathToVisible expands the nodes along the path, so with blnExpanded the new
        // container is shown open.
        if (blnExpanded) {
          scrollPathToVisible(new TreePath(usersNode.getPath()));
          scrollPathToVisible(new TreePath(locksNode.getPath()));
        }
      }
      else {
        if (blnExpanded) {
          scrollPathToVisible(new TreePath(containerNode.getPath()));
        }
      }
      MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Server_Managed"), MainFrame.rsb_Gui.getString("Ready"));
      MainFrame.changeMouseCursorToDef();
      // true means a node was added; false means the label was already present and the tree was
      // left unchanged.
      return true;
    } else
      return false;
  }
  public void removeRow(Vector vctServices) {
    boolean blnFoundContainer = false;
    String containerName = ((String)vctServices.elementAt(0)).trim();
    String containerIP = ((String)vctServices.elementAt(1)).trim();
    AdminTreeModel treeModel = (AdminTreeModel) getModel();
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeModel.getRoot();
    Enumeration containerNodes = root.children();
    DefaultMutableTreeNode currNode = null;
    while (containerNodes.hasMoreElements()) {
      currNode = (DefaultMutableTreeNode) containerNodes.nextElement();
      // Matching uses the same label form and comparison as addRow, so a container added there is
      // found here.
      if (currNode.toString().trim().equalsIgnoreCase(new StringBuffer().append(containerName).append(" (").append(containerIP).append(")").toString())) {
        try {
          treeModel.removeNodeFromParent(currNode);
        } catch(NullPointerException npe) {
          npe.printStackTrace();
          return;
        }
        revalidate();
        repaint();
      }
    }
  }
}
