package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

/**
 * Stand-in for the host tool's ButtonStateConstants; the plug-in uses none of its constants.
 */
public interface ButtonStateConstants {
}
