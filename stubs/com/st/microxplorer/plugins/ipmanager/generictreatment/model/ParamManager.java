package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RefParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host tool's ParamManager: reads the parameters of an IP, restores their
 * defaults, and has the parameter views show the current values.
 */
public class ParamManager {

	private final IP ip;

	private final List<RefParameter> ipParameters = new ArrayList<>();

	/** views to rebuild when the parameters change */
	private final List<Runnable> views = new ArrayList<>();

	public ParamManager(IP ip) {
		this.ip = ip;
	}

	public IP getIP() {
		return ip;
	}

	/** reads the IP's parameters */
	public void updateIpParameters() {
		ipParameters.clear();
		ipParameters.addAll(ip.getParameters());
	}

	public List<RefParameter> getIpParameters() {
		return ipParameters;
	}

	public void addView(Runnable view) {
		views.add(view);
	}

	/** the parameter views show the current values */
	public void setParameters() {
		views.forEach(Runnable::run);
	}

	/** every parameter back to its default value */
	public void restoreDefaultValuesParameters() {
		for (RefParameter parameter : ip.getParameters()) {
			ip.setParameterValue(parameter, parameter.getDefaultValue(), null);
		}
	}
}
