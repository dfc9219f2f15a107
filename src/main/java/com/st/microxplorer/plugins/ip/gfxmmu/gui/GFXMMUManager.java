package com.st.microxplorer.plugins.ip.gfxmmu.gui;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ip.gfxmmu.Data;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;

import java.util.ArrayList;
import java.util.List;

/**
 * GFXMMU Manager
 * GFXMMU manager treat each gfxmmu specific
 */
public class GFXMMUManager
{
    /*Reference to the treated IP */
    private IP                  m_clIp;
    
    private ParamManager        m_clParameterManager;
    
    private String              m_clIpInstanceName;
    
    /*Selected bpp configuration*/
    private int                 radioSelected                           = 1 ;
    
    /*Use to save new user configuration*/
    protected List<Data> dataLastValues;
    /*Ref Param GFXMMUTable*/
    private static final String REFPARAM_GFXMMUTABLE                    = "GFXMMUtable";
    
    /*Empty value of Ref Param GFXMMUTable*/
    private static final String REFPARAM_GFXMMUTABLE_EMPTY_VALUE        = "empty";
    
    /*Ref Param bpp*/
    private static final String REFPARAM_BPP                            = "BPP";
    
    /*Semaphore gfxmmu is configured*/
    private static final String SEMAPHORE_GFXMMU_CONFIGURED             = "Sem_GFXMMUIsConfigured";
    
    /**
     * Manager constructor
     * @param clIp               current ip reference
     * @param clParameterManager parameter manager reference
     */
    public GFXMMUManager(IP clIp, ParamManager clParameterManager)
    {
       /*Save the Ip to be treated*/
       m_clIp                            = clIp;
       
       /*Save the reference to the parameter manager*/
       m_clParameterManager              = clParameterManager;
       
       /*Create the list of last values*/
       dataLastValues                     = new ArrayList<Data>();
       
       /*Update reference parameters*/
       m_clParameterManager.updateIpParameters();
       
       /*Only fill the list when the IP has parameters*/
       if(m_clParameterManager.getIpParameters().size() != 0)
       {
           // Filled only when the IP has parameters, so the instance name may stay null.
           if(m_clIpInstanceName == null) {m_clIpInstanceName = m_clIp.getInstanceName();}
           
           /*list updating*/
           fillListFromIOc();
       }
    }
    
    /**
     * saves the bpp configuration type
     * @param selected the type of configuration
     */
    public void saveRadioButton(int selected) 
    {
        radioSelected = selected;
    }
    
    /**
     * get the bpp configuration type
     * @return the radio selected number
     */
    public int getRadioSelected()
    {
        return radioSelected;
    }
    
    /**
     * set the radio selected number
     * @param radioSelected the radio selected number
     */
    public void setRadioSelected(int radioSelected) 
    {
        this.radioSelected = radioSelected;
    }
    
    /**
     * @param vectorOfData set currents Data to last one
     */
    public void cloneData(List vectorOfData )
   {
      /*Delete previous value*/
      dataLastValues.clear();
      
      // Each element must be a Data, or the cast throws ClassCastException; copies are stored so
      // later edits to the source list do not reach the saved values.
      for(int i=0; i<vectorOfData .size();i++){
         Data currentData = (Data)vectorOfData.get(i);
         dataLastValues.add(new Data(currentData));
      }
   }
   
   /**
    * 
    * @return get current parameters values of Ip
    */
   public List<Data>  getIpLastParametersValues(){
      return dataLastValues ;
   }
   
   /**
    * 
    * @param ipLastParametersValues set current parameters values of Ip
    */
   public void setIpLastParametersValues(List<Data>  ipLastParametersValues){
      // The list is stored by reference, not copied, so outside changes show through here and in
      // saveParam.
      dataLastValues = ipLastParametersValues;
   }
   
    /**
   *  Get currents refParam
   *  @return return curent refParameter
   */
   public RefParameter getRefparam(){
         // Reads through getParameter, while saveParam and fillListFromIOc use getRefParameter for
         // the same name.
         return m_clIp.getParameter(REFPARAM_GFXMMUTABLE);
   }

   /**
   *  Get parameter manager
   *  @return m_clParameterManager 
   */
    public ParamManager getM_clParameterManager() {
        return m_clParameterManager;
    }

    /**
     * Set parameter manager
     * @param m_clParameterManager clParameter manager reference
     */
    public void setM_clParameterManager(ParamManager m_clParameterManager) {
        this.m_clParameterManager = m_clParameterManager;
    }
    
    /**
     * Save the GFXMMU table and bpp configuration into the IP parameters
     */
     public void saveParam(){
        RefParameter clRefParam = m_clIp.getRefParameter(REFPARAM_GFXMMUTABLE);
        
        // The table is written from the saved list when it holds a non-empty entry; otherwise the
        // "empty" marker is stored. A null ref param also falls to the else branch.
        if(clRefParam!=null && getIpLastParametersValues().stream().anyMatch(data -> !data.isEmptyData())){
           // Each non-empty entry becomes "rank/firstPix/lastPix," with a trailing comma, e.g.
           // ranks 3 and 7 give "3/0/191,7/10/200,". extractValue reads this same format back.
           StringBuilder fullString= new StringBuilder("");
           for(int i =0 ; i<getIpLastParametersValues().size() ; i ++){
              Data currentData= getIpLastParametersValues().get(i);
              if(!currentData.isEmptyData()){
                 fullString.append(currentData.getRank());
                 fullString.append("/");
                 fullString.append(currentData.getFirstPix());
                 fullString.append("/");
                 fullString.append(currentData.getLastPix());
                 fullString.append(",");
              }
           }
           m_clIp.setParameterValue(clRefParam,fullString.toString(), null);
           /*mark gfxmmu as configured*/
           m_clIp.parser.addSemaphore(SEMAPHORE_GFXMMU_CONFIGURED, m_clIp);
        }else{
           // Reached also when clRefParam is null, so the null reference is passed on to
           // setParameterValue as it stands.
           m_clIp.setParameterValue(clRefParam,REFPARAM_GFXMMUTABLE_EMPTY_VALUE, null);
           /*removing the semaphore */
           m_clIp.parser.removeSemaphore(SEMAPHORE_GFXMMU_CONFIGURED);
        }
        
        /*save bpp configured*/
        RefParameter clRefParam_bpp = m_clIp.getRefParameter(REFPARAM_BPP);        
        if(clRefParam_bpp!=null){
           m_clIp.setParameterValue(clRefParam_bpp,String.valueOf(radioSelected), null);
        }        
        
        
        /*update GUI*/
        getM_clParameterManager().setParameters();
   }
     
   /**
    * Extract the data list from a parameter value
    * @param currentValue refparameters extract
    * @return vector filled of extracted values
    */
    private List<Data>  extractValue(String currentValue)
    {
       // The list always holds 1024 entries, ranks 1 to 1024, so list index equals rank minus one.
       List<Data> myList = new ArrayList<Data>();
       /*separate param in a vector*/
       String[] elems =        currentValue.isEmpty() ? new String[0] : currentValue.split(",");
       
       /*create  dataVector and fill numberOFData*/
       for(int i=1;i<1025;i++){
          // Entries not named in the stored string keep the state given by the Data(int)
          // constructor.
          myList.add(new Data(i));
       }
       
       /*extract value and change corresponding data*/
       for(int i=0;i<elems.length;i++){
          /*create table to extract value*/
          String[] elemsOfData;
          
          /*extract param in elemsOfData table*/
          elemsOfData = elems[i].split("/");
          
          /*change Data for corresponding number*/
          Data data= myList.get(Integer.parseInt(elemsOfData[0])-1);
          
          // The rank must lie in 1..1024, or the lookup above throws IndexOutOfBoundsException; a
          // part that is not a number throws NumberFormatException.
          data.setRank(Integer.parseInt(elemsOfData[0]));
          data.setFirstPix(Integer.parseInt(elemsOfData[1]));
          // Each part must hold three fields split by "/", or indexing throws
          // ArrayIndexOutOfBoundsException. An empty stored value gives no part, so 1024 empty
          // entries.
          data.setLastPix(Integer.parseInt(elemsOfData[2]));
       }
       // A repeated rank overwrites the earlier entry for that rank.
       return myList;
    }

    
    /**
    *  list updating from Refparam of RefIoc
    */
    private void fillListFromIOc(){
       RefParameter refParameterconfig = m_clIp.getRefParameter(REFPARAM_GFXMMUTABLE);
       
       // Only a value other than "empty" is parsed; otherwise the list built in the constructor
       // stays empty.
       if(refParameterconfig!=null && (!m_clIp.getParameterValue(refParameterconfig).equals(REFPARAM_GFXMMUTABLE_EMPTY_VALUE))){
          /*save to current list*/
          setIpLastParametersValues(extractValue(m_clIp.getParameterValue(refParameterconfig)));
       }else if (refParameterconfig!=null){
          /*set empty default value*/
          refParameterconfig.setDefaultValue(REFPARAM_GFXMMUTABLE_EMPTY_VALUE);
          // The default and the value both keep the "empty" marker, so the table stays
          // unconfigured until saveParam stores a non-empty entry.
          m_clIp.setParameterValue(refParameterconfig, REFPARAM_GFXMMUTABLE_EMPTY_VALUE, null);
       }
        
        /*bpp configured*/
        RefParameter refParameterconfig_bpp = m_clIp.getRefParameter(REFPARAM_BPP);        
        if(refParameterconfig_bpp!=null){
           // The stored BPP value must be an integer string, or NumberFormatException is thrown
           // from the constructor.
           radioSelected = Integer.parseInt(m_clIp.getParameterValue(refParameterconfig_bpp));
        }
    }
    
}
