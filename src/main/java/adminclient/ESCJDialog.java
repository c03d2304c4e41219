/*
 * A dialog that hides itself when Escape is pressed while any of its components has focus, and
 * that opens centred over its parent. The constructor registers the dialog as key listener and
 * container listener on itself and every descendant. componentAdded and componentRemoved keep that
 * registration in step as children come and go. The nested SymWindow adapter passes a
 * window-closing event from this dialog to the hiding handler.
 */
package adminclient;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;

public class ESCJDialog extends JDialog implements KeyListener, ContainerListener { 
	public ESCJDialog(Frame parent, boolean modal) { 
		super(parent, modal); 
		// Runs after the JDialog constructor has built the root pane, so the root, layered and
		// content panes are covered now, and later additions are caught by componentAdded.
		addKeyAndContainerListenerRecursively(this); 
	} 

	public void addNotify() { 
		getSize(); 
		super.addNotify(); 
		if (fComponentsAdjusted) { 
			return; 
		} 
	} // addNoify() 

	boolean fComponentsAdjusted = false; 

	public ESCJDialog(Frame parent, String title, boolean modal) { 
		this(parent, modal); 
		setTitle(title); 
	} 

	public void setVisible(boolean b) { 
		if (b) { 
			Rectangle Parentbds = this.getParent().getBounds(); 
			Rectangle Childbds = this.getBounds(); 

			// Centres over the parent's bounds, e.g. parent x=100 and width 800 with dialog width
			// 200 gives x = 100 + 600/2 = 400; a dialog wider than its parent gets a negative
			// offset and overhangs on both sides.
			this.setLocation(Parentbds.x + (Parentbds.width - Childbds.width) / 2, 
					Parentbds.y + (Parentbds.height - Childbds.height) / 2); 
		} 
		super.setVisible(b); 
	} 

	static class SymWindow extends java.awt.event.WindowAdapter { 
		ESCJDialog adaptee; 

		SymWindow(ESCJDialog adaptee) { 
			this.adaptee = adaptee; 
		} 

		public void windowClosing(java.awt.event.WindowEvent event) { 
			Object object = event.getSource(); 
			// Ignores closing events from any window other than the adapted dialog.
			if (object == adaptee) 
				adaptee.ESCJDialog_WindowClosing(event); 
		} 
	} 

	void ESCJDialog_WindowClosing(java.awt.event.WindowEvent event) { 
		setVisible(false); 
	} 

	public void componentAdded(ContainerEvent e) { 
		// The added child may already hold children, so the recursion also covers its whole
		// subtree.
		addKeyAndContainerListenerRecursively(e.getChild()); 
	} 

	public void componentRemoved(ContainerEvent e) { 
		removeKeyAndContainerListenerRecursively(e.getChild()); 
	} 

	private void addKeyAndContainerListenerRecursively(Component c) { 
		c.addKeyListener(this); 
		if (c instanceof Container) { 
			Container cont = (Container) c; 
			cont.addContainerListener(this); 
			Component[] children = cont.getComponents(); 
			for (int i = 0; i < children.length; i++) { 
				addKeyAndContainerListenerRecursively(children[i]); 
			} 
		} 
	} 

	private void removeKeyAndContainerListenerRecursively(Component c) { 
		c.removeKeyListener(this); 
		if (c instanceof Container) { 
			Container cont = (Container) c; 
			cont.removeContainerListener(this); 
			Component[] children = cont.getComponents(); 
			for (int i = 0; i < children.length; i++) { 
				removeKeyAndContainerListenerRecursively(children[i]); 
			} 
		} 
	} 

	public void keyPressed(KeyEvent e) { 
		// Only the key press acts, and it just hides the dialog without disposing it.
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) { 
			setVisible(false); 
		} 
	} 

	public void keyTyped(KeyEvent e) { 
	} 

	public void keyReleased(KeyEvent e) { 
	} 
}
