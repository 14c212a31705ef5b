package com.nornerex.stubs.permission;

import com.nornerex.framework.dataauthority.service.CustomDataAuthorityProviderService;
import com.nornerex.framework.dataauthority.service.StationDataAuthorityProviderService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.springframework.stereotype.Service;

/**
 * STAND-IN for the permissions server, which can't be had here. It answers the two data authority
 * services from the settings in the classpath file permission-server.properties:
 * <pre>
 * station.&lt;userId&gt;=STATION_A,STATION_B
 * custom.&lt;functionCode&gt;.&lt;userId&gt;.1=first SQL description
 * custom.&lt;functionCode&gt;.&lt;userId&gt;.2=second SQL description
 * </pre>
 * Compiled into the tests and the example only, never into the framework jar.
 */
@Service
public class PermissionServerStandIn implements StationDataAuthorityProviderService, CustomDataAuthorityProviderService {

	private static final long serialVersionUID = 1L;

	private final Properties settings = new Properties();

	public PermissionServerStandIn() throws IOException {
		InputStream in = getClass().getClassLoader().getResourceAsStream("permission-server.properties");
		if (in != null) {
			try {
				settings.load(in);
			} finally {
				in.close();
			}
		}
	}

	@Override
	public List<String> getAllStationCode(String userId) {
		List<String> codes = new ArrayList<String>();
		for (String code : settings.getProperty("station." + userId, "").split(",")) {
			if (!code.trim().isEmpty()) {
				codes.add(code.trim());
			}
		}
		return codes;
	}

	@Override
	public boolean checkFunctionCodeHasGrant(String functionCode) {
		for (String key : settings.stringPropertyNames()) {
			if (key.startsWith("custom." + functionCode + ".")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The custom data authority solver calls this with the user id first and the function code
	 * second.
	 */
	@Override
	public List<String> getAllSqlDesc(String userId, String functionCode) {
		List<String> descriptions = new ArrayList<String>();
		for (int i = 1; settings.containsKey(key(functionCode, userId, i)); i++) {
			descriptions.add(settings.getProperty(key(functionCode, userId, i)));
		}
		return descriptions;
	}

	private String key(String functionCode, String userId, int index) {
		return "custom." + functionCode + "." + userId + "." + index;
	}
}
