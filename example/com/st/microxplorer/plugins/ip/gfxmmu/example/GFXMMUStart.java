package com.st.microxplorer.plugins.ip.gfxmmu.example;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ip.gfxmmu.GFXMMU;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The start: does the host tool's part for the GFXMMU plug-in on a project file (a properties
 * file holding each parameter of the IP as GFXMMU.&lt;parameter name&gt;).
 */
public class GFXMMUStart {

	/** prefix of the IP's parameters in the project file */
	private static final String PREFIX = "GFXMMU.";

	public static void main(String[] args) throws IOException {
		if (args.length != 1) {
			System.err.println("usage: GFXMMUStart <project file>");
			System.exit(2);
		}
		File projectFile = new File(args[0]).getAbsoluteFile();
		Properties project = new Properties();
		if (projectFile.exists()) {
			try (Reader reader = new FileReader(projectFile)) {
				project.load(reader);
			}
		}
		GFXMMU plugin = new GFXMMU();
		plugin.setIP(createIP(project));
		plugin.onEnable();
		SwingUtilities.invokeLater(() -> open(plugin, project, projectFile));
	}

	/**
	 * @return the IP GFXMMU with its two parameters, set to the values that the project holds
	 */
	public static IP createIP(Properties project) {
		IP ip = new IP("GFXMMU", "GFXMMU");
		ip.addParameter(new RefParameter("GFXMMUtable", "empty"));
		ip.addParameter(new RefParameter("BPP", "1"));
		for (RefParameter parameter : ip.getParameters()) {
			String value = project.getProperty(PREFIX + parameter.getName());
			if (value != null) {
				ip.setParameterValue(parameter, value, null);
			}
		}
		return ip;
	}

	/**
	 * Shows the plug-in's UI in a window that the plug-in closes on Save or Cancel; when the window
	 * closes, the IP's parameters are written back to the project file.
	 */
	public static JFrame open(GFXMMU plugin, Properties project, File projectFile) {
		JFrame frame = new JFrame("GFXMMU - " + projectFile.getName());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		plugin.setParent(frame);
		Component ui = plugin.getUI();
		// the plug-in closes the window when the UI's "value" changes (Save or Cancel)
		ui.addPropertyChangeListener("value", plugin);
		frame.add(ui);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				save(plugin.getIP(), project, projectFile);
			}
		});
		frame.pack();
		frame.setVisible(true);
		return frame;
	}

	/** writes each parameter's value into the project file */
	static void save(IP ip, Properties project, File projectFile) {
		for (RefParameter parameter : ip.getParameters()) {
			project.setProperty(PREFIX + parameter.getName(), ip.getParameterValue(parameter));
		}
		try (Writer writer = new FileWriter(projectFile)) {
			project.store(writer, "GFXMMU project");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
