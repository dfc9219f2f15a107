package com.st.microxplorer.plugins.ip.gfxmmu;

import com.st.microxplorer.codegenerator.CodeGenerator;
import com.st.microxplorer.plugins.ip.gfxmmu.gui.GFXMMUManager;
import com.st.microxplorer.plugins.ip.gfxmmu.gui.GFXMMUParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.ButtonStateConstants;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plugin entry for the GFXMMU IP; builds the parameter UI with the LUT tab and feeds the LUT
 * header template at code generation.
 */
public class GFXMMU extends IPUIPlugin implements ButtonStateConstants, PropertyChangeListener{

	private Component ui;

	/**
	 * The parameters manager attached to this plugin
	 */
	private ParamManager m_clParamManager = null;
	/**
	 * Panel with the UI to configure the parameters
	 */
	private MainPanel m_clMainPanel = null;
	/**
	 * manager of the GFXMMU parameters of this plugin
	 */
	private GFXMMUManager m_cGfxmmuManager = null;
	
	/**
	 * configuration matrix of the lut
	 */
	private lutConfigurationTab tabOfMatrix = null;

	/**
	 * get the UI to display on the framework
	 */
	@Override
	public Component getUI() {
		// A new MainPanel is built on each call, so onEnable must have run first or the managers
		// and tab are null.
		m_clMainPanel =  new MainPanel(this , m_clParamManager , new GFXMMUParametersView(m_clParamManager,m_cGfxmmuManager));
		m_clMainPanel.addTab(tabOfMatrix);
		ui = m_clMainPanel;
		return m_clMainPanel;
	}

	/**
	 * method called when this plugin is enabled by the framework, initialises the parameters manager and the LUT tab
	 */
	@Override
	public void onEnable() {
		// Initialisation runs once; later enables keep the existing managers and the LUT tab.
		if(m_clParamManager==null) {
			m_clParamManager = new ParamManager(ip);
			m_cGfxmmuManager = new GFXMMUManager(ip,m_clParamManager);
			tabOfMatrix = new lutConfigurationTab(m_cGfxmmuManager);
		}		
	}

	/**
	 * This method will contains all required information for code generation
	 */
	@Override
	public void setSpecificCodeInput() {
		// Inputs are cleared first so no header is generated when the tab is missing or has no
		// values.
		clearInputs();
		if(tabOfMatrix!=null) {
			Map<String, List> data = new HashMap<>();
			// Add value
			tabOfMatrix.prepareCodeGen();
			GenerateCodeModel codeGen=tabOfMatrix.getCodeGen();
			if(codeGen.getListOfValue()!=null) {
				// Add define
				ArrayList<String> defineList = new ArrayList<>();
				defineList.add(codeGen.getGFXMMU_FB_SIZE());
				defineList.add(codeGen.getGFXMMU_LUT_FIRST());
				defineList.add(codeGen.getGFXMMU_LUT_LAST());
				defineList.add(codeGen.getGFXMMU_LUT_SIZE());
				// insert value define into Hash Map
				data.put("value", codeGen.getListOfValue());
				data.put("define", defineList);
				String hOutputName = null;
				// The header goes under Core/Inc with the advanced folder structure, otherwise
				// under Inc; both use the lower-cased IP name plus _lut.h.
				if(CodeGenerator.isAdvancedFolderStructure()) {
					hOutputName = "Core/Inc/" + getIP().getName().toLowerCase() + "_lut.h"; // templates/gfxmmu_lut_h.ftl
				}else {
					hOutputName = "Inc/" + getIP().getName().toLowerCase() + "_lut.h";// templates/gfxmmu_lut_h.ftl
			}
				String hTemplateName = "templates/gfxmmu_lut_h.ftl";
				addTemplate(data, hTemplateName, hOutputName);
			}
		}
	}

	/**
	 * closes the parent when the "value" property of the UI changes
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// ui is the panel that getUI returned last.
		if( evt.getSource().equals(ui) && evt.getPropertyName().equals("value") ) { 		
			getParent().dispose();
		}
	}
}
