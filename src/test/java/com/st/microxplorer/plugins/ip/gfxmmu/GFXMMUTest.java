/*
 * Drives the GFXMMU plug-in end to end in a real Swing window: it starts the plug-in as
 * GFXMMUStart does, then acts as a user by typing pixel ranges into the LUT table, clicking radio
 * buttons and panel buttons, and answering dialogs from a helper thread. Each test reads results
 * back from the table's computed columns and labels, the IP's parameters and semaphore, and the
 * project file written into the temporary folder. Set project before start() to seed stored
 * values. close() runs after each test and may also be called mid-test to write the file before
 * reopening.
 */
package com.st.microxplorer.plugins.ip.gfxmmu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.microxplorer.plugins.ip.gfxmmu.example.GFXMMUStart;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.Properties;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the plug-in, run through GFXMMU as the start joins it, in a real window, and the
 * rules that they rest on.
 */
class GFXMMUTest {

	/**
	 * A fresh temporary folder per test; the project file and generated headers land here.
	 */
	@TempDir
	File folder;

	/**
	 * Passed by reference to the start, so save() writes into this same object; tests replace it
	 * before start() to begin from other stored values.
	 */
	private Properties project = new Properties();

	private GFXMMU plugin;

	private JFrame frame;

	/** does what the start does: the IP from the project, onEnable, and the UI in a window */
	private void start() throws Exception {
		// A new plug-in each time, so a second start() in one test reopens from the project alone,
		// with no state carried over.
		plugin = new GFXMMU();
		plugin.setIP(GFXMMUStart.createIP(project));
		onEdt(() -> {
			plugin.onEnable();
			frame = GFXMMUStart.open(plugin, project, new File(folder, "project.properties"));
		});
	}

	/** closes the window, and waits for the start to write the project file */
	@AfterEach
	void close() throws Exception {
		// Skips tests that never called start().
		if (frame != null) {
			onEdt(frame::dispose);
			// dispose() queues the windowClosed event; this empty task runs only after that event,
			// so when it returns the project file has been written.
			onEdt(() -> { });
		}
	}

	private static void onEdt(Runnable action) throws InterruptedException, InvocationTargetException {
		// Waits for the action, so component state read afterwards already reflects it.
		SwingUtilities.invokeAndWait(action);
	}

	/**
	 * Depth-first search in component order: a child is tested before its descendants, and the
	 * first match wins; null when nothing matches.
	 */
	private static <T> T find(Container root, Class<T> type, Predicate<T> test) {
		for (Component child : root.getComponents()) {
			// The predicate only sees components of the requested type, so it may call that type's
			// methods.
			if (type.isInstance(child) && test.test(type.cast(child))) {
				return type.cast(child);
			}
			T found = child instanceof Container ? find((Container) child, type, test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private AbstractButton button(String text) {
		return find(frame, AbstractButton.class, b -> text.equals(b.getText()));
	}

	private void click(String text) throws Exception {
		onEdt(button(text)::doClick);
	}

	private JTable table() {
		return find(frame, JTable.class, t -> true);
	}

	private String label(String start) {
		// Matches on the text's start, because the number after the prefix changes.
		return find(frame, JLabel.class, l -> l.getText().startsWith(start)).getText();
	}

	/** the user types the first and the last pixel of a line (1 to 1024) */
	private void edit(int line, int first, int last) throws Exception {
		onEdt(() -> {
			// Column 0 holds the line number, so first and last pixel sit in columns 1 and 2, and
			// row index is line minus one.
			table().setValueAt(first, line - 1, 1);
			table().setValueAt(last, line - 1, 2);
		});
	}

	/** Total, Enable, First Block, Last Block and Block offset of a line */
	private String line(int line) {
		StringBuilder columns = new StringBuilder();
		// Columns 3 to 7, joined by single spaces with none after the last, e.g. "192 1 0 23 16".
		for (int column = 3; column < 8; column++) {
			columns.append(table().getValueAt(line - 1, column)).append(column < 7 ? " " : "");
		}
		return columns.toString();
	}

	/** the project file that the start wrote */
	private Properties projectFile() throws IOException {
		Properties written = new Properties();
		try (Reader reader = new FileReader(new File(folder, "project.properties"))) {
			written.load(reader);
		}
		return written;
	}

	private String param(String name) {
		return plugin.getIP().getParameterValue(plugin.getIP().getRefParameter(name));
	}

	private void setParam(String name, String value) {
		plugin.getIP().setParameterValue(plugin.getIP().getRefParameter(name), value, null);
	}

	/** once a dialog holding a component of that type shows, does the action on it (10 s at most) */
	private static <T extends Component> void answer(Class<T> type, Consumer<T> action) {
		// A separate thread, because click() blocks the event thread inside doClick while the
		// dialog is open, so only another thread can find and answer it.
		new Thread(() -> {
			// 200 tries 50 ms apart give the 10 second limit.
			for (int tries = 0; tries < 200; tries++) {
				for (Window window : Window.getWindows()) {
					// Only showing dialogs count, so a chooser already closed is not answered
					// twice.
					T found = window instanceof JDialog && window.isShowing() ? find(window, type, c -> true) : null;
					if (found != null) {
						SwingUtilities.invokeLater(() -> action.accept(found));
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
			// On timeout every dialog is disposed, so a blocked click() returns and the test fails
			// on its assertions instead of hanging.
			for (Window window : Window.getWindows()) {
				SwingUtilities.invokeLater(() -> { if (window instanceof JDialog) window.dispose(); });
			}
		}).start();
	}

	/** Excel Import of the file through the file chooser; returns the message shown, or null */
	private String importFile(File file, boolean message) throws Exception {
		// A one-element array, so the lambda run on the event thread can hand the message back.
		String[] shown = new String[1];
		// Both answers are armed before the click, because click() does not return until the
		// dialogs have closed; the message answer only matches a dialog holding a JOptionPane, so
		// it never takes the chooser.
		answer(JFileChooser.class, chooser -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		if (message) {
			answer(JOptionPane.class, pane -> {
				shown[0] = (String) pane.getMessage();
				SwingUtilities.getWindowAncestor(pane).dispose();
			});
		}
		click("Excel Import");
		return shown[0];
	}

	@Test
	void opensBothTabsWithTheTableRadiosFootprintAndImport() throws Exception {
		start();
		JTabbedPane tabs = find(frame, JTabbedPane.class, t -> true);
		assertTrue(frame.isShowing());
		assertEquals("Parameter Settings", tabs.getTitleAt(0));
		assertEquals("LUT Configuration", tabs.getTitleAt(1));
		assertEquals(1024, table().getRowCount());
		assertEquals(1024, table().getValueAt(1023, 0));
		// 16 bpp is the starting depth while BPP holds its default 1.
		assertTrue(button("16 bpp").isSelected());
		assertEquals("Memory Size : 0Bytes", label("Memory"));
		assertEquals("Gain: 0 KBytes", label("Gain"));
		assertNotNull(button("Excel Import"));
		// an unconfigured table keeps its marker and is not marked configured
		assertEquals("empty", param("GFXMMUtable"));
		assertFalse(plugin.getIP().parser.hasSemaphore("Sem_GFXMMUIsConfigured"));
	}

	@Test
	void editingALineRecomputesItAndStoresTheTable() throws Exception {
		start();
		edit(100, 0, 99);
		// 100 pixels at 2 bytes are blocks 0 to 12; the empty line 99 before it ends at block 0
		assertEquals("100 1 0 12 16", line(100));
		assertEquals("Memory Size : 208Bytes", label("Memory"));
		assertEquals("Gain: 19 KBytes", label("Gain"));
		assertEquals("100/0/99,", param("GFXMMUtable"));
		assertEquals("1", param("BPP"));
		assertTrue(plugin.getIP().parser.hasSemaphore("Sem_GFXMMUIsConfigured"));
	}

	@Test
	void displayBppRecomputesEveryLineAndIsStored() throws Exception {
		start();
		edit(3, 0, 191);
		click("24 bpp");
		assertEquals("192 1 0 35 16", line(3));
		// The stored BPP maps 16, 24 and 32 bpp to 1, 2 and 3.
		assertEquals("2", param("BPP"));
		click("32 bpp");
		assertEquals("192 1 0 47 16", line(3));
		assertEquals("3", param("BPP"));
		click("16 bpp");
		assertEquals("192 1 0 23 16", line(3));
		assertEquals("1", param("BPP"));
	}

	@Test
	void excelImportReplacesTheTableAndStoresIt() throws Exception {
		File file = new File(folder, "lut.xlsx");
		try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
			XSSFSheet sheet = workbook.createSheet("sheet1");
			// 1026 rows: those past line 1024 are left out
			for (int i = 0; i < 1026; i++) {
				XSSFRow row = sheet.createRow(i);
				row.createCell(0).setCellValue(0);
				row.createCell(1).setCellValue(i == 2 ? 191 : 0);
			}
			// text reads as 0 and decimals are truncated
			sheet.getRow(4).createCell(0).setCellValue("ten");
			sheet.getRow(4).createCell(1).setCellValue(12.7);
			workbook.write(out);
		}
		start();
		edit(7, 10, 200);
		assertEquals(null, importFile(file, false));
		assertEquals("192 1 0 23 16", line(3));
		assertEquals("13 1 0 1 16", line(5));
		assertEquals("0 0 0 0 0", line(7));
		// The stored table lists only lines that hold pixels, each as line/first/last followed by
		// a comma.
		assertEquals("3/0/191,5/0/12,", param("GFXMMUtable"));
	}

	@Test
	void excelImportRefusesOtherFilesAndWorkbooksWithoutSheet1() throws Exception {
		File text = new File(folder, "lut.txt");
		assertTrue(text.createNewFile());
		File noSheet1 = new File(folder, "other.xlsx");
		try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(noSheet1)) {
			workbook.createSheet("lines").createRow(0).createCell(0).setCellValue(1);
			workbook.write(out);
		}
		start();
		edit(3, 0, 191);
		assertEquals("Only Excel File Can Be imported", importFile(text, true));
		assertEquals("No Sheet1 Found", importFile(noSheet1, true));
		// A refused file leaves the table and the stored parameter as they were.
		assertEquals("192 1 0 23 16", line(3));
		assertEquals("3/0/191,", param("GFXMMUtable"));
	}

	@Test
	void applyAndSaveStoreTheTableAndBpp() throws Exception {
		start();
		edit(3, 0, 191);
		click("24 bpp");
		for (String button : new String[] { "Apply", "Save" }) {
			// The parameters are overwritten before each click, so the assertions prove the button
			// wrote them back from the table and the radios.
			setParam("GFXMMUtable", "1/0/10,");
			setParam("BPP", "3");
			click(button);
			assertEquals("3/0/191,", param("GFXMMUtable"), button);
			assertEquals("2", param("BPP"), button);
		}
	}

	@Test
	void restoreEmptiesTheTableAt16BppAndRestoresTheParameters() throws Exception {
		start();
		edit(3, 0, 191);
		click("32 bpp");
		click("Restore");
		assertEquals(1024, table().getRowCount());
		assertEquals("0 0 0 0 0", line(3));
		assertTrue(button("16 bpp").isSelected());
		// The expected text is taken as the label shows it after Restore.
		assertEquals("Memory Size :0Bytes", label("Memory"));
		for (String name : new String[] { "GFXMMUtable", "BPP" }) {
			assertEquals(plugin.getIP().getRefParameter(name).getDefaultValue(), param(name));
		}
		assertEquals("empty", param("GFXMMUtable"));
		// edits after Restore are stored again
		edit(5, 0, 9);
		assertEquals("5/0/9,", param("GFXMMUtable"));
	}

	@Test
	void cancelChangesNothing() throws Exception {
		start();
		edit(3, 0, 191);
		click("24 bpp");
		click("Cancel");
		// Edits are stored as they are made, so Cancel finds nothing to undo.
		assertEquals("192 1 0 35 16", line(3));
		assertEquals("3/0/191,", param("GFXMMUtable"));
		assertEquals("2", param("BPP"));
	}

	@Test
	void saveAndCancelCloseTheWindowThatWritesTheProject() throws Exception {
		for (String button : new String[] { "Save", "Cancel" }) {
			// A new project and start() per button, since the previous window has closed.
			project = new Properties();
			start();
			edit(3, 0, 191);
			click(button);
			// Waits for the windowClosed handler that the click's dispose queued.
			onEdt(() -> { });
			assertFalse(frame.isDisplayable(), button);
			assertEquals("3/0/191,", project.getProperty("GFXMMU.GFXMMUtable"), button);
		}
	}

	@Test
	void aSavedProjectReopensWithItsTableAndBpp() throws Exception {
		start();
		edit(3, 0, 191);
		edit(7, 10, 200);
		click("24 bpp");
		assertEquals("3/0/191,7/10/200,", param("GFXMMUtable"));
		// Writes the project file now; the second window is closed again after the test.
		close();
		project = projectFile();
		start();
		assertTrue(button("24 bpp").isSelected());
		assertEquals("192 1 0 35 16", line(3));
		assertEquals(10, table().getValueAt(6, 1));
		assertEquals(200, table().getValueAt(6, 2));
	}

	@Test
	void generateCodeWritesTheLutHeader() throws Exception {
		start();
		edit(3, 0, 191);
		edit(5, 10, 20);
		click("24 bpp");
		click("Generate Code");
		assertEquals(String.join("\n",
				"/* gfxmmu_lut.h: look-up table of the GFXMMU, generated by the GFXMMU plug-in */",
				"#ifndef GFXMMU_LUT_H", "#define GFXMMU_LUT_H", "",
				"#define GFXMMU_FB_SIZE 624", "#define GFXMMU_LUT_FIRST 2", "#define GFXMMU_LUT_LAST  4",
				"#define GFXMMU_LUT_SIZE 3", "",
				"/* two words for each LUT line, from GFXMMU_LUT_FIRST to GFXMMU_LUT_LAST */",
				"uint32_t gfxmmu_lut[2*GFXMMU_LUT_SIZE] = {",
				"  0x00230001, //GFXMMU_LUT2L", "  0x00000010, //GFXMMU_LUT2H",
				"  0x00000000, //GFXMMU_LUT3L", "  0x00000000, //GFXMMU_LUT3H",
				"  0x00030101, //GFXMMU_LUT4L", "  0x00000000 //GFXMMU_LUT4H",
				"};", "", "#endif /* GFXMMU_LUT_H */", ""),
				Files.readString(new File(folder, "Inc/gfxmmu_lut.h").toPath()));
		// Code generation also saves the project file.
		assertEquals("3/0/191,5/10/20,", projectFile().getProperty("GFXMMU.GFXMMUtable"));
	}

	@Test
	void generateCodeWithNoEnabledLineUnderCoreIncWithTheAdvancedFolderStructure() throws Exception {
		// Read by CodeGenerator from the project handed to generate, so it moves the header under
		// Core/Inc.
		project.setProperty("AdvancedFolderStructure", "true");
		start();
		click("Generate Code");
		String header = Files.readString(new File(folder, "Core/Inc/gfxmmu_lut.h").toPath());
		// With no enabled line, the bounds stay at 0, the size is 1, and the array holds a single
		// zero word.
		assertTrue(header.contains("#define GFXMMU_FB_SIZE 0\n#define GFXMMU_LUT_FIRST 0\n"
				+ "#define GFXMMU_LUT_LAST  0\n#define GFXMMU_LUT_SIZE 1\n"), header);
		assertTrue(header.contains("= {\n  0x0\n};"), header);
	}

	@Test
	void blockOffsetsChainIntoTheFollowingLinesAndWrapAt4MB() throws Exception {
		start();
		// pixel 10 at 2 bytes is in block 1: the offset -16 wraps to 4 MB - 16
		edit(1, 10, 19);
		assertEquals("10 1 1 2 4194288", line(1));
		// line 2 follows block 2 of line 1: 4 MB - 16 + 48 wraps to 32
		edit(2, 0, 7);
		assertEquals("8 1 0 0 32", line(2));
		// line 1 now ends at block 6: line 2 moves along
		edit(1, 10, 50);
		assertEquals(96, table().getValueAt(1, 7));
	}

	@Test
	void aClearedTableIsStoredAsUnconfiguredAndReopens() throws Exception {
		project.setProperty("GFXMMU.GFXMMUtable", "3/0/191,");
		start();
		// First and last pixel both 0 count as an empty line.
		edit(3, 0, 0);
		assertEquals("0 0 0 0 0", line(3));
		// Once no line holds pixels, the parameter goes back to the "empty" marker and the
		// semaphore is removed.
		assertEquals("empty", param("GFXMMUtable"));
		assertFalse(plugin.getIP().parser.hasSemaphore("Sem_GFXMMUIsConfigured"));
		close();
		// Reopens from the project written by close(), which now holds the marker rather than the
		// old line.
		start();
		assertEquals(1024, table().getRowCount());
		assertEquals("0 0 0 0 0", line(3));
	}
}
