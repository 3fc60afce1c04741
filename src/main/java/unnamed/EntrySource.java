package unnamed;

/** Where an ItemEntry came from; the server lists leave it null. */
public interface EntrySource {
}
