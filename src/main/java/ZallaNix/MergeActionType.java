package ZallaNix;

/**
 * What a WHEN clause of MERGE does.
 */
public enum MergeActionType {
  /**
   * There is one value for each MergeAction subclass: update, insert and delete.
   */
  MERGE_UPDATE, MERGE_INSERT, MERGE_DELETE
}
