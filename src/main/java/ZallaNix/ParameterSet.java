package ZallaNix;

import java.util.ArrayList;

/**
 * Values for a statement's ? parameters, in order.
 */
public class ParameterSet extends ArrayList<Object> {
}
