package ZallaNix;

/**
 * The path writer under the name the document builders use.
 */
public class JsonBuilder extends JsonWriter {
}
