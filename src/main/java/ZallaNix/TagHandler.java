package ZallaNix;

/**
 * What a host program hands a run for a tag name: it answers each element of that name.
 */
public interface TagHandler {
  /**
   * @param element the element, with the run's output
   * @param arguments the element's attributes evaluated in the run
   */
  void handle(TagElement element, TagArguments arguments) throws DriverException;
}
