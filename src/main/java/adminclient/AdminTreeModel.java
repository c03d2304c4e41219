package adminclient;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

// Model of the main window's server tree.
public class AdminTreeModel extends DefaultTreeModel
{
	/**
	 * Leaf status comes from each node's children, not from allowsChildren.
	 */
	public AdminTreeModel(DefaultMutableTreeNode root)
	{
		super(root);
	}
}
