package adminclient;

/**
 * Implemented by components whose menu and toolbar items OSATable updates when its row selection
 * changes.
 */
public interface OSAComponent{
	// function to enable or disable the component
	public  void enableDisable();
}
