package com.st.microxplorer.plugins.ip.gfxmmu.example;

import com.st.microxplorer.codegenerator.CodeGenerator;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ip.gfxmmu.GFXMMU;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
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

import freemarker.template.TemplateException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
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
		// Absolute, so getParentFile in generateCode gives a folder even for a bare name such as
		// project.properties.
		File projectFile = new File(args[0]).getAbsoluteFile();
		Properties project = new Properties();
		// A missing file starts an empty project; the first save creates it.
		if (projectFile.exists()) {
			try (Reader reader = new FileReader(projectFile)) {
				project.load(reader);
			}
		}
		GFXMMU plugin = new GFXMMU();
		plugin.setIP(createIP(project));
		// onEnable and the window run on the event thread, where Swing components must be made and
		// used.
		SwingUtilities.invokeLater(() -> {
			plugin.onEnable();
			open(plugin, project, projectFile);
		});
	}

	/**
	 * @return the IP GFXMMU with its two parameters, set to the values that the project holds
	 */
	public static IP createIP(Properties project) {
		IP ip = new IP("GFXMMU", "GFXMMU");
		ip.addParameter(new RefParameter("GFXMMUtable", "empty"));
		ip.addParameter(new RefParameter("BPP", "1"));
		// A parameter that the project does not hold is left unset, at its default value.
		for (RefParameter parameter : ip.getParameters()) {
			String value = project.getProperty(PREFIX + parameter.getName());
			if (value != null) {
				ip.setParameterValue(parameter, value, null);
			}
		}
		return ip;
	}

	/**
	 * Shows the plug-in's UI in a window that the plug-in closes on Save or Cancel, with a button
	 * that generates the code; when the window closes, the IP's parameters are written back to the
	 * project file.
	 */
	public static JFrame open(GFXMMU plugin, Properties project, File projectFile) {
		JFrame frame = new JFrame("GFXMMU - " + projectFile.getName());
		// Needed for saving: windowClosed comes only once the window is disposed, not when it is
		// just hidden.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		plugin.setParent(frame);
		Component ui = plugin.getUI();
		// the plug-in closes the window when the UI's "value" changes (Save or Cancel)
		ui.addPropertyChangeListener("value", plugin);
		frame.add(ui);
		JLabel status = new JLabel();
		JButton generate = new JButton("Generate Code");
		// Generation runs on the event thread, so the window waits for it; the label shows the
		// files or the error.
		generate.addActionListener(e -> status.setText(generateCode(plugin, project, projectFile)));
		JPanel codeGeneration = new JPanel(new FlowLayout(FlowLayout.LEFT));
		codeGeneration.add(generate);
		codeGeneration.add(status);
		frame.add(codeGeneration, BorderLayout.NORTH);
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

	/**
	 * Generates the code of the project beside the project file, and writes the project file.
	 *
	 * @return what was generated, or the error
	 */
	static String generateCode(GFXMMU plugin, Properties project, File projectFile) {
		try {
			File folder = projectFile.getParentFile();
			StringBuilder generated = new StringBuilder("Generated:");
			for (File file : CodeGenerator.generate(plugin, project, folder)) {
				generated.append(' ').append(folder.toPath().relativize(file.toPath()));
			}
			// Saved only once every template is rendered; a failed write comes back as
			// UncheckedIOException and is shown as the error.
			save(plugin.getIP(), project, projectFile);
			return generated.toString();
		} catch (IOException | TemplateException | UncheckedIOException e) {
			return "Code generation failed: " + e.getMessage();
		}
	}

	/** writes each parameter's value into the project file */
	static void save(IP ip, Properties project, File projectFile) {
		for (RefParameter parameter : ip.getParameters()) {
			project.setProperty(PREFIX + parameter.getName(), ip.getParameterValue(parameter));
		}
		try (Writer writer = new FileWriter(projectFile)) {
			// The whole file is rewritten from project, so other keys such as
			// AdvancedFolderStructure are kept.
			project.store(writer, "GFXMMU project");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
