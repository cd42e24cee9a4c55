package ZallaNix;

/**
 * The kinds of JSON value, under the name the bulk writers use.
 */
public class JsonValueType extends JsonType {
}
