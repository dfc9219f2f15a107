package com.st.microxplorer.mcu;

/**
 * Stand-in for the host tool's RefParameter: a parameter of an IP, a name and a default value.
 */
public class RefParameter {

	private final String name;

	private String defaultValue;

	public RefParameter(String name, String defaultValue) {
		this.name = name;
		this.defaultValue = defaultValue;
	}

	public String getName() {
		return name;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
}
