package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import java.awt.Component;

/**
 * Stand-in for the host tool's ParamTabInterface: a tab added to the parameter panel.
 */
public interface ParamTabInterface {

	void apply();

	void save();

	void cancel();

	void restore();

	Component getUI();

	String getTabTitle();

	int getTabIndex();
}
