/*
 * Callbacks for result events (rows, errors, status changes, binary content and name lists), which
 * ResponseWriter extends with its write methods.
 */
package ZallaNix;

/**
 * Interface which defines the result 'events'.
 */
public interface ResultListener  {
  void onRow(String rowSetId, String word, String phaseTitle, String[] names, boolean complete);
  void onError(String detail);
  void onStatus(int state, String status, String phaseTitle);
  void onBinary(byte[] data, String contentId, 
      String formId, String name, String creator, String jsonHeaders, boolean[] flags);
  void onNames(String[] names);
}
