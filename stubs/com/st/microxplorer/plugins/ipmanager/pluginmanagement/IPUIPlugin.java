package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host tool's IPUIPlugin: keeps the IP handed to the plug-in, the window that
 * shows its UI, and the templates that it adds for code generation.
 */
public abstract class IPUIPlugin {

	/** a template to render with its data into the output path */
	public record Template(Map<String, List> data, String template, String output) {
	}

	protected IP ip;

	private Window parent;

	private final List<Template> templates = new ArrayList<>();

	public abstract Component getUI();

	public abstract void onEnable();

	public abstract void setSpecificCodeInput();

	public IP getIP() {
		return ip;
	}

	public void setIP(IP ip) {
		this.ip = ip;
	}

	public Window getParent() {
		return parent;
	}

	public void setParent(Window parent) {
		this.parent = parent;
	}

	public void clearInputs() {
		templates.clear();
	}

	public void addTemplate(Map<String, List> data, String template, String output) {
		templates.add(new Template(data, template, output));
	}

	public List<Template> getTemplates() {
		return templates;
	}
}
