package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamTabInterface;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Stand-in for the host tool's MainPanel: the parameter view as "Parameter Settings", the tabs
 * that the plug-in adds, and the buttons Restore, Apply, Save and Cancel.
 */
public class MainPanel extends JPanel {

	private final JTabbedPane tabs = new JTabbedPane();

	private final List<ParamTabInterface> paramTabs = new ArrayList<>();

	public MainPanel(IPUIPlugin plugin, ParamManager paramManager, IpParametersView view) {
		super(new BorderLayout());
		JPanel settings = new JPanel(new BorderLayout());
		settings.add(view, BorderLayout.NORTH);
		tabs.addTab("Parameter Settings", settings);
		add(tabs, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton restore = button("Restore", ParamTabInterface::restore);
		// Restore also brings the parameter view back to the defaults
		restore.addActionListener(e -> view.restoreDefaultValues());
		buttons.add(restore);
		buttons.add(button("Apply", ParamTabInterface::apply));
		buttons.add(closing(button("Save", ParamTabInterface::save)));
		buttons.add(closing(button("Cancel", ParamTabInterface::cancel)));
		add(buttons, BorderLayout.SOUTH);
	}

	/** adds the tab under its title at its index */
	public void addTab(ParamTabInterface tab) {
		paramTabs.add(tab);
		tabs.insertTab(tab.getTabTitle(), null, tab.getUI(), null, Math.min(tab.getTabIndex(), tabs.getTabCount()));
	}

	/** a button calling the method of its name on each tab */
	private JButton button(String name, Consumer<ParamTabInterface> action) {
		JButton button = new JButton(name);
		button.addActionListener(e -> paramTabs.forEach(action));
		return button;
	}

	/** after the tabs, the button sets the "value" property of the panel to its name */
	private JButton closing(JButton button) {
		button.addActionListener(e -> firePropertyChange("value", null, button.getText()));
		return button;
	}
}
