package com.st.microxplorer.stobjects;

import javax.swing.filechooser.FileView;

/**
 * Stand-in for the host tool's STFileView: a file view of the file chooser that leaves names and
 * icons to the look and feel.
 */
public class STFileView extends FileView {
}
