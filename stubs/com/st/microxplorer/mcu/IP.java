package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host tool's IP: a peripheral with its parameters, keeping the value set for
 * each parameter, and the semaphores of the project in its parser.
 */
public class IP {

	/** Stand-in for the host's parser: keeps the semaphores set on the project. */
	public static class Parser {

		private final Map<String, IP> semaphores = new HashMap<>();

		public void addSemaphore(String semaphore, IP ip) {
			semaphores.put(semaphore, ip);
		}

		public void removeSemaphore(String semaphore) {
			semaphores.remove(semaphore);
		}

		public boolean hasSemaphore(String semaphore) {
			return semaphores.containsKey(semaphore);
		}
	}

	public final Parser parser = new Parser();

	private final String name;

	private final String instanceName;

	private final Map<String, RefParameter> parameters = new LinkedHashMap<>();

	private final Map<RefParameter, String> values = new HashMap<>();

	public IP(String name, String instanceName) {
		this.name = name;
		this.instanceName = instanceName;
	}

	public String getName() {
		return name;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void addParameter(RefParameter parameter) {
		parameters.put(parameter.getName(), parameter);
	}

	public List<RefParameter> getParameters() {
		return new ArrayList<>(parameters.values());
	}

	public RefParameter getParameter(String parameterName) {
		return parameters.get(parameterName);
	}

	public RefParameter getRefParameter(String parameterName) {
		return parameters.get(parameterName);
	}

	/**
	 * @return the value set for the parameter, else its default value
	 */
	public String getParameterValue(RefParameter parameter) {
		return values.containsKey(parameter) ? values.get(parameter) : parameter.getDefaultValue();
	}

	public void setParameterValue(RefParameter parameter, String value, Object origin) {
		values.put(parameter, value);
	}
}
