/*
 * A callback interface for reporting status, progress, coded results, messages and details, plus
 * start and finish notifications.
 */
package ZallaNix;

public interface StatusHandler {
    public void reportStatus(String status);
    public void reportProgress(String status);
    public void reportCode(int status, String text);
    public void reportMessage(String status);
    public void reportDetail(String status);
    public void start();
    public void finish(); 
}
