/*
 * Global debug logging. The log method prints the statement, padded to 30 characters, with its
 * formatted arguments to standard output when enabled is set, and also forwards both to the
 * registered listener if there is one.
 */
package ZallaNix;

public class DebugLog {
	
	private static LogListener listener;
	
	private static boolean enabled = false;
	
	public static void log(String statement, Object[] args) {
		if(enabled) System.out.println(String.format("%1$-30s, %2$s", statement,
				formatArgs(args)));
		if(listener != null) {
			listener.log(statement, args);
		}
	}
	
	public static String formatArgs(Object[] args) {
	    // Null gives "null", an empty array gives "[]", and anything else gives the elements
	    // joined by commas, for example [a, 1].
	    if (args == null)
	    	 return "null";
	    int iMax = args.length - 1;
	    if (iMax == -1)
	    	return "[]";

	    StringBuilder b = new StringBuilder();
	    b.append('[');
	    for (int i = 0; ; i++) {
	        b.append(args[i]);
	        if (i == iMax)
	            return b.append(']').toString();
	        b.append(", ");
	    }
	}
}
