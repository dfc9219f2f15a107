package com.st.microxplorer.codegenerator;

import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import freemarker.template.Configuration;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the host tool's CodeGenerator: the project's code generation setting, and the
 * host's part of code generation, rendering the templates that a plug-in adds with FreeMarker.
 */
public class CodeGenerator {

	/** key of the project file: true puts the generated headers under Core/Inc */
	public static final String ADVANCED_FOLDER_STRUCTURE = "AdvancedFolderStructure";

	private static Properties project = new Properties();

	public static boolean isAdvancedFolderStructure() {
		return Boolean.parseBoolean(project.getProperty(ADVANCED_FOLDER_STRUCTURE));
	}

	/**
	 * Asks the plug-in for its inputs, then renders each template that it added into its output
	 * path under the project folder.
	 *
	 * @return the files written
	 */
	public static List<File> generate(IPUIPlugin plugin, Properties project, File folder)
			throws IOException, TemplateException {
		CodeGenerator.project = project;
		plugin.setSpecificCodeInput();
		Configuration configuration = new Configuration(Configuration.VERSION_2_3_34);
		configuration.setClassForTemplateLoading(plugin.getClass(), "/");
		List<File> files = new ArrayList<>();
		for (IPUIPlugin.Template template : plugin.getTemplates()) {
			File output = new File(folder, template.output());
			output.getParentFile().mkdirs();
			try (Writer writer = Files.newBufferedWriter(output.toPath())) {
				configuration.getTemplate(template.template()).process(template.data(), writer);
			}
			files.add(output);
		}
		return files;
	}
}
