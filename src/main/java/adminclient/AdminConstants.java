package adminclient;

// Marker of the classes that share the admin client's constants.
public interface AdminConstants
{
}
