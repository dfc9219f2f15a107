package com.st.microxplorer.codegenerator;

import java.util.Properties;

/**
 * Stand-in for the host tool's CodeGenerator: the project's code generation settings.
 */
public class CodeGenerator {

	/** key of the project file: true puts the generated headers under Core/Inc */
	public static final String ADVANCED_FOLDER_STRUCTURE = "AdvancedFolderStructure";

	private static Properties project = new Properties();

	public static boolean isAdvancedFolderStructure() {
		return Boolean.parseBoolean(project.getProperty(ADVANCED_FOLDER_STRUCTURE));
	}

	public static void setProject(Properties project) {
		CodeGenerator.project = project;
	}
}
