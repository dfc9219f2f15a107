package com.st.microxplorer.plugins.ip.gfxmmu.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;

/**
 * GFXMMU Parameters view
 */
public class GFXMMUParametersView extends IpParametersView
{

   /**
    * GFXMMU parameters view constructor
    * @param paramManager Generic modifier for parameter
    * @param gfxmmuManager Specific modifier for Parameter
    */
   public GFXMMUParametersView(ParamManager paramManager,GFXMMUManager gfxmmuManager )
   {
      // The GFXMMU manager argument is not kept by this view.
      super(paramManager);
   }
   
   /**
    * Restore default parameters value
    * @return true
    */
   public boolean restoreDefaultValues()
   {
      paramManager.restoreDefaultValuesParameters();
      // Parameters are reloaded after the defaults are restored, so that the rebuild shows the
      // restored values.
      paramManager.updateIpParameters();
      rebuild();
      return true;
   }

}
