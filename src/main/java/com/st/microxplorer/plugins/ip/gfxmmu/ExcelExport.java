package com.st.microxplorer.plugins.ip.gfxmmu;

import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

class ExcelExport {
	static final Logger log = LogManager.getLogger(ExcelExport.class.getName());
	private Object[][] body = null;
	private int lineNumber;
	private int columNumber;

	/**
	 * @param path of the file
	 */
	ExcelExport(String path) {
		// Any IOException leaves body null, so callers of getBody must handle null.
		try (FileInputStream stream = new FileInputStream(path); final Workbook workbook = WorkbookFactory.create(stream)){
			// The sheet name is looked up exactly as "sheet1"; a missing sheet shows an error
			// dialog and leaves body null.
			Sheet sheet = workbook.getSheet("sheet1");
			if(sheet!=null) {
				int top = sheet.getFirstRowNum();
				lineNumber = sheet.getLastRowNum();
				Row line = sheet.getRow(top);
				// A sheet with no row has no top row: nothing is read and body stays null.
				if(line == null) {
					return;
				}
				// Only the two cells starting at the first cell of the top row are read, giving
				// first and last pixel per line.
				int start = line.getFirstCellNum();
				columNumber=line.getLastCellNum();

				// One spare row beyond the 1024 that are filled; that last row stays null.
				body = new Object[1025][2]; // two columns read per row

				// Always reads 1024 rows regardless of the sheet length; missing rows, missing
				// cells and non-numeric cells become 0.
				for(int index=0; index < 1024; index++) {
					line = sheet.getRow(index);

					for(int i = 0;i < 2; i++) {
						if(line != null) {
							Cell cell=line.getCell(start+i);
							if(cell!=null) {
								switch (cell.getCellType()) {
								case NUMERIC:
									// Numeric cells are truncated to int, so 12.7 becomes 12.
									body[index][i] =(int) cell.getNumericCellValue();
									break;
								default:
									body[index][i] = 0;
									break;
								}
							}
							else {
								body[index][i] = 0;
							}
						}else {
							body[index][i] = 0;
						}
					}
				}
			}
			else {
				JOptionPane.showMessageDialog(null, "No Sheet1 Found", "GFXMMU Excel import", JOptionPane.ERROR_MESSAGE);
			}
		} catch (IOException  e) {
			log.error(e.toString());
		}
	}

	/**
	 * @return the body
	 */
	public Object[][] getBody() {
		return body;
	}

	/**
	 * @param body the body to set
	 */
	public void setBody(Object[][] body) {
		this.body = body;
	}

	/**
	 * @return the lineNumber
	 */
	public int getLineNumber() {
		// Values above 1024 are capped to 1024, the spare row of body that stays null.
		if(lineNumber>1024) {
			return 1024;
		}else {
			return lineNumber;
		}
	}

	/**
	 * @param lineNumber the lineNumber to set
	 */
	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	/**
	 * @return the columNumber
	 */
	public int getColumNumber() {
		// Always reports 2 columns, matching the two columns stored per row.
		if(columNumber!=2) {
			return 2;
		}else {
			return columNumber;
		}
	}

	/**
	 * @param columNumber the columNumber to set
	 */
	public void setColumNumber(int columNumber) {
		this.columNumber = columNumber;
	}
}
