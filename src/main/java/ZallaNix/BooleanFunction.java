/*
 * Returns "true" only when both the value and the first parameter parse as true. Any parse failure
 * yields "false", and having no parameters at all throws an EngineException.
 */
package ZallaNix;

public class BooleanFunction
	extends SingleValueFormatter
	implements ValueFunction {

	@Override
	public String formatValue(String value, String[] params) throws EngineException {
		
		
		if(params.length < 1) {
			throw new EngineException(
					SettingsUtil.className(this),
					"You must provide one parameter.");
		}
		
		try {
			if(!SettingsUtil.parseBoolean(value, false)) {
				return "false";
			}
		} catch (Exception ex) {
			return "false";
		}
		
		try {
			
			return SettingsUtil.parseBoolean(params[0], false) ? "true" : "false";
			
		} catch (Exception ex) {
			return "false";
		}
	}
	
}
