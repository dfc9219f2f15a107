package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Stand-in for the host tool's IpParametersView: a panel listing each parameter of the IP with
 * its current value.
 */
public class IpParametersView extends JPanel {

	protected ParamManager paramManager;

	public IpParametersView(ParamManager paramManager) {
		super(new GridLayout(0, 2, 10, 5));
		this.paramManager = paramManager;
		paramManager.addView(this::rebuild);
		rebuild();
	}

	/** lists each parameter with its current value */
	protected void rebuild() {
		removeAll();
		for (RefParameter parameter : paramManager.getIpParameters()) {
			add(new JLabel(parameter.getName()));
			JTextField value = new JTextField(paramManager.getIP().getParameterValue(parameter), 30);
			value.setEditable(false);
			add(value);
		}
		revalidate();
		repaint();
	}

	/** every parameter back to its default value */
	public boolean restoreDefaultValues() {
		paramManager.restoreDefaultValuesParameters();
		rebuild();
		return true;
	}
}
