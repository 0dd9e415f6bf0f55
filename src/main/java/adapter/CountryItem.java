package adapter;

/**
 * An entry of the server list; the type tells the list which row layout it takes.
 */
public interface CountryItem {
    int getItemType();
}
