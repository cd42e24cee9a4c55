/*
 * A JDBC connection for Avro sources. It recognizes its driver by either of two names, ignoring
 * case, and reports through its capabilities that constraints are not supported.
 */
package ZallaNix;

public class AvroConnection extends JdbcConnection {

	public AvroConnection(ConnectionSettings settings) {
		super(settings);
	}
	
	public static boolean isAvroDriver(String driver) {
		return !SettingsUtil.isNullOrEmpty(driver)
		&& ( SettingsUtil.equalsIgnoreCase(driver, "avro") || SettingsUtil.equalsIgnoreCase(driver, "cdata.jdbc.avro.AvroDriver"));
	}
	
	@Override
	public Capabilities getCapabilities() {
		
		Capabilities capabilities = super.getCapabilities();
		
		capabilities.noConstraints = true;
		
		return capabilities;
	}
	
}
