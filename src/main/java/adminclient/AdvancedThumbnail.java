/*
 * Shows a modal dialog that loads two enable flags and a start and end hour for one service from
 * its ini data, lets the user edit them, and writes them back. jbInit lays out the controls with
 * absolute bounds and then calls populate. populate resolves the ini file name into IniFileName
 * and fills the check boxes and the nested SchedulerPanel from an AdvancedProperties. The Save
 * handler reuses IniFileName, reads the current ini text, replaces four values through XMLParser
 * and stores the result with GeneralFunction.setInIData. SchedulerPanel converts between its
 * 12-hour combo boxes and four-digit 24-hour strings, the same form AdvancedProperties parses
 * back.
 */
package adminclient;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The dialog listens to its own keys and to both buttons, so Enter and Escape work wherever focus
 * sits among them.
 */
public class AdvancedThumbnail extends JDialog implements KeyListener
{   
  JCheckBox jCheckBoxInstant = new JCheckBox();
  JButton jButtonOk = new JButton();
  JButton jButtonCancel = new JButton();
  JCheckBox jCheckBoxSch = new JCheckBox();
  /**
   * Created during field initialisation with this as owner, before the constructor body runs. Its
   * enable and disable helpers reach back through owner.schPanel.
   */
  SchedulerPanel schPanel = new SchedulerPanel(this);
  /**
   * Stays null when the no-argument constructor is used, and is passed unchanged to every ini
   * lookup and write.
   */
  String IPAddress=null;
  String serviceType= ServiceTableModel.ThumbNailMgrServiceName;
  /**
   * Empty until populate sets it. The Save handler depends on that value, so populate must run
   * first, which jbInit ensures.
   */
  String IniFileName="";

  public AdvancedThumbnail() throws AdminException
  {

    // Delegates with no parent frame and no address; jbInit later overrides the modal flag passed
    // here.
    this(null, "", false,null);
    setResizable(false);
  }

  public AdvancedThumbnail(Frame frame, String title, boolean modal,String ipaddress) throws AdminException
  {
    super(frame, title, modal);
    setResizable(false);
    IPAddress=ipaddress;
    // An AdminException from loading the settings propagates so the caller can avoid showing the
    // dialog. Any other exception is only printed, and the half-built dialog is still returned.
    try
    {
      jbInit();
    }
    catch (AdminException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  
  /**
   * Loads the ini file name and settings into the controls; any failure is thrown as an
   * AdminException, so the dialog is not shown with defaults.
   */
  public void populate() throws AdminException
  {
    try
    {   
      
      // The name is looked up by service type and address and kept for the Save handler.
      IniFileName = ServiceTableModel.getModel().getServiceIniFileName(serviceType,IPAddress);
      AdvancedProperties ap = GeneralFunction.getAdvancedProperty(IniFileName,serviceType,IPAddress);
    
      // Any value other than "TRUE", in any letter case, unchecks the box.
      if (ap.GetIEnabled().equalsIgnoreCase("TRUE"))
        jCheckBoxInstant.setSelected(true);    
      else
        jCheckBoxInstant.setSelected(false); 
      // When scheduling is off, the panel and its combo boxes are disabled, matching the state
      // jCheckBoxSch_actionPerformed sets when the box is cleared.
      if(ap.GetSchEnabled().equalsIgnoreCase("TRUE"))
        jCheckBoxSch.setSelected(true);  
      else
        {
          jCheckBoxSch.setSelected(false); 
          schPanel.disable();
          schPanel.setdisabledcomboboxes();
        }
      // Only a scheduled configuration loads stored times. Otherwise the combos are reset to 1 AM,
      // so a later save writes "0100" for both times.
      if(ap.GetSchEnabled().equalsIgnoreCase("TRUE"))
        {

          Vector StartTimevec=ap.GetStartTime();
          // A null Vector (an empty time or one that is not a whole hour) leaves the combo boxes
          // on their current selection. For fresh combo boxes that is the first item, 1 and AM.
          if(StartTimevec !=null)
            schPanel.setStartcomboboxes((String)StartTimevec.elementAt(0),(String)StartTimevec.elementAt(1));


          Vector EndTimevec=ap.GetEndTime();
          if(EndTimevec !=null)
            schPanel.setEndcomboboxes((String)EndTimevec.elementAt(0),(String)EndTimevec.elementAt(1));
        
        }
      else
        schPanel.setdefaultcomboboxes();
        

      }catch(Exception e)
      {
  
           e.printStackTrace();
           // Keeps an existing AdminException as it is and wraps anything else with code -10000
           // and the exception's text.
           throw e instanceof AdminException ? (AdminException)e : new AdminException(-10000,""+e);
      }
  }

  /**
   * Uses a null layout, so every control needs setBounds before it is added. populate comes last
   * because it needs the controls and schPanel in place.
   */
  private void jbInit() throws Exception
  {
    setResizable(false);
    setSize(new Dimension(303, 282));
    getContentPane().setLayout(null);
    setTitle(MainFrame.rsb_Gui.getString("Advanced"));
    // Forces the dialog to be modal regardless of the constructor argument.
    setModal(true);   
    jCheckBoxInstant.setText(MainFrame.rsb_Gui.getString("Instant_Thumbnail_Gen"));    
    jCheckBoxInstant.setBounds(new Rectangle(20, 10, 225, 25));    
    jButtonOk.setText(MainFrame.rsb_Gui.getString("Save"));    
    jButtonOk.setBounds(new Rectangle(60, 225, 75, 25));    
    jButtonOk.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        
        try{
      
          // Reads the ini text fresh at save time and replaces only four values in it; each
          // changeValue result feeds the next call.
          XMLParser _xmlparser = new XMLParser();
          String IniFileData = GeneralFunction.getIniFileData(IniFileName);
          // Times are written as four-digit 24-hour strings, so 3 PM becomes "1500". They are
          // written even when scheduling is unchecked.
          IniFileData = _xmlparser.changeValue(IniFileData,"SCHEDULER","starttime",schPanel.getStartTime());
          IniFileData = _xmlparser.changeValue(IniFileData,"SCHEDULER","endtime",schPanel.getEndTime());
          // Booleans are written as "true" or "false", which populate's equalsIgnoreCase("TRUE")
          // reads back.
          IniFileData = _xmlparser.changeValue(IniFileData,"Notification Sink","enabled",jCheckBoxInstant.isSelected()+"");
          IniFileData = _xmlparser.changeValue(IniFileData,"SCHEDULER","enabled",jCheckBoxSch.isSelected()+"");
          GeneralFunction.setInIData(IniFileName,serviceType,IPAddress,IniFileData);   
          // The dialog closes only after setInIData returns without throwing.
          dispose();

         }catch(Exception ee)
         {
           // The dialog stays open with the changes, so the user can save again or cancel.
           System.out.println(ee);
           MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_SetServerProperty")+" ("+ee.getMessage()+")",MainFrame.rsb_Gui.getString("Ready"));
         }
      } 
     }); 
      jButtonCancel.setText(MainFrame.rsb_Gui.getString("Cancel_Button"));    
      jButtonCancel.setBounds(new Rectangle(145, 225, 75, 25));
      jButtonCancel.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent e)
        {
          dispose();
        } 
     }); 

    this.addKeyListener(this);
    jButtonOk.addKeyListener(this); 
    jButtonCancel.addKeyListener(this);    
    jCheckBoxSch.setText(MainFrame.rsb_Gui.getString("Scheduled_Thumbnail_Gen"));   
    jCheckBoxSch.setBounds(new Rectangle(20, 40, 260, 20)); 
    // Enables or disables the scheduler panel on every click of the box.
    jCheckBoxSch.addActionListener(new java.awt.event.ActionListener() 
    {
      public void actionPerformed(ActionEvent e)
      {
        jCheckBoxSch_actionPerformed(e);
      } 
     }); 
    // Sits below both check boxes and above the buttons at y 225.
    schPanel.setBounds(new Rectangle(15, 75, 260, 140));    
    
    getContentPane().add(jCheckBoxSch, null);
    getContentPane().add(jButtonCancel, null);
    getContentPane().add(jButtonOk, null);
    getContentPane().add(jCheckBoxInstant, null);
    getContentPane().add(schPanel, null);  
    
    populate();

  }
  
  /**
   * Holds the start and end hour combo boxes and converts their selection to and from the 24-hour
   * strings stored in the ini data.
   */
  public static class SchedulerPanel extends JPanel
  {
    JComboBox jComboStart = null;
    JLabel jLabelStart=null;
    JComboBox jComboStartAMPM=null;
    JComboBox jComboEnd=null;
    JComboBox jComboEndAMPM=null;
    JLabel jLabelEnd=null;
    private AdvancedThumbnail owner=null;

    public SchedulerPanel(AdvancedThumbnail owner)
    {
      
      this.owner = owner;
      // Items are the strings "1" to "12", so setSelectedItem must receive the same string form
      // that AdvancedProperties produces, such as "9" and not "09".
      jComboStart = new JComboBox(new String[]{"1","2", "3", "4", "5", "6","7","8","9","10","11","12"});
      jLabelStart = new JLabel();
      jComboStartAMPM = new JComboBox(new String[]{"AM","PM"});
      jComboEnd = new JComboBox(new String[]{"1","2", "3", "4", "5", "6","7","8","9","10","11","12"});
      jComboEndAMPM = new JComboBox(new String[]{"AM","PM"});
      jLabelEnd = new JLabel();
      try
      {
        jbInit();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }        
      
    }
    
    private void jbInit() throws Exception
    {
      
      this.setLayout(null);
      this.setBorder(BorderFactory.createTitledBorder(MainFrame.rsb_Gui.getString("Scheduler_Configuration")));      
      jComboStart.setBounds(new Rectangle(150, 39, 45, 25));      
      jLabelStart.setText(MainFrame.rsb_Gui.getString("Start_Schedule"));
      jLabelStart.setBounds(new Rectangle(10, 41, 120, 25));      
      jLabelEnd.setText(MainFrame.rsb_Gui.getString("End_Schedule"));
      jLabelEnd.setBounds(new Rectangle(10, 64, 120, 50));      
      jComboStartAMPM.setBounds(new Rectangle(200, 39, 50, 25));      
      jComboEnd.setBounds(new Rectangle(150, 74, 45, 25));      
      jComboEndAMPM.setBounds(new Rectangle(200, 74, 50, 25));
      
      
      this.add(jLabelEnd, null);
      this.add(jComboEndAMPM, null);
      this.add(jComboEnd, null);
      this.add(jComboStartAMPM, null);
      this.add(jLabelStart, null);
      this.add(jComboStart, null);
    }

    /**
     * For these non-editable combo boxes, setSelectedItem ignores a value that is not in the list
     * and leaves the previous selection.
     */
    void setStartcomboboxes(String timevalue,String type)
    {
      
      jComboStart.setSelectedItem(timevalue);
      jComboStartAMPM.setSelectedItem(type);
        
    }

    void setEndcomboboxes(String timevalue,String type)
    {
      
      jComboEnd.setSelectedItem(timevalue);
      jComboEndAMPM.setSelectedItem(type);
        
    }


    /**
     * Writes the 1 AM pair into both rows; this is the value used when no schedule is stored.
     */
    void setdefaultcomboboxes()
    {
      
      jComboStart.setSelectedItem("1");
      jComboStartAMPM.setSelectedItem("AM");
      jComboEnd.setSelectedItem("1");
      jComboEndAMPM.setSelectedItem("AM");

    }

    /**
     * Only changes the enabled state and refreshes the owner's panel. The selected items are kept
     * and are still read on Save.
     */
    void setdisabledcomboboxes()
    {
      
      jComboStart.setEnabled(false);
      jComboStartAMPM.setEnabled(false);
      jComboEnd.setEnabled(false);
      jComboEndAMPM.setEnabled(false);
      owner.schPanel.revalidate();
      owner.schPanel.repaint();
           
    }
    
    void setenabledcomboboxes()
    {
      
      jComboStart.setEnabled(true);
      jComboStartAMPM.setEnabled(true);
      jComboEnd.setEnabled(true);
      jComboEndAMPM.setEnabled(true);
      owner.schPanel.revalidate();
      owner.schPanel.repaint();

     
    }

    /**
     * Maps the 12-hour selection to a zero-padded 24-hour string: 12 AM gives "0000", 1 AM "0100",
     * 12 PM "1200" and 1 PM "1300". The padding does not matter to AdvancedProperties, since
     * parseInt of "0100" is 100.
     */
    String getStartTime()
    {   
      String Hour=jComboStart.getSelectedItem().toString();       
      if(jComboStartAMPM.getSelectedItem().toString().equalsIgnoreCase("AM"))
      {
        switch(Integer.parseInt(Hour))
        {   
          case 1  : return "0100";         
                   
          case 2  : return "0200"; 
                      
          case 3  : return "0300";
                      
          case 4  : return "0400";
                      
          case 5  : return "0500";                      

          case 6  : return "0600";                      

          case 7  : return "0700";                      

          case 8  : return "0800";
                      
          case 9  : return "0900";
                      
          case 10  : return "1000";
                      
          case 11  : return "1100";

          case 12  : return "0000";
                    
        }
      }
      else
      {
        switch(Integer.parseInt(Hour))
        {
                      
          case 1  : return "1300";                    
                      
          case 2  : return "1400"; 
                      
          case 3  : return "1500";
                      
          case 4  : return "1600";
                      
          case 5  : return "1700";                      

          case 6  : return "1800";                      

          case 7  : return "1900";                      

          case 8 : return "2000";
                      
          case 9  : return "2100";
                      
          case 10  : return "2200";
                      
          case 11 : return "2300";

          case 12  : return "1200";

        }
      }
    // Reached only for an hour outside 1 to 12, which the combo items do not offer.
    return null;
    } 

    /**
     * Applies the same conversion as getStartTime to the end row; both must stay in step with the
     * switch in AdvancedProperties.
     */
    String getEndTime()
    {
      
        String Hour=jComboEnd.getSelectedItem().toString();
        if(jComboEndAMPM.getSelectedItem().toString().equalsIgnoreCase("AM"))
        {
          switch(Integer.parseInt(Hour))
          {
                        
            case 1  : return "0100";
                    

                       
          case 2  : return "0200";
                       
          case 3  : return "0300";
                       
          case 4  : return "0400";
                       
          case 5  : return "0500";
                       

          case 6 : return "0600";
                       

          case 7  : return "0700";
                       

          case 8  : return "0800";
                       
          case 9  : return "0900";
                       
          case 10  : return "1000";
                       
          case 11  : return "1100";


          case 12 : return "0000";
          
          }
        }
        else
        {
          switch(Integer.parseInt(Hour))
          {
                       
            case 1  : return "1300";
                    
                       
          case 2  : return "1400";
                       
          case 3  : return "1500";
                       
          case 4  : return "1600";
                       
          case 5  : return "1700";
                       

          case 6  : return "1800";
                       

          case 7  : return "1900";
                       

          case 8 : return "2000";
                       
          case 9 : return "2100";
                       
          case 10  : return "2200";
                       
          case 11  : return "2300";

          case 12  : return "1200";

          }
        }
    return null;

    }
   }
   
     /**
      * Enables or disables the whole panel and each combo box to follow the check box; the
      * selected times are not changed.
      */
     void jCheckBoxSch_actionPerformed(ActionEvent e)
     {    
      if(!jCheckBoxSch.isSelected())
       {
         schPanel.disable();
         schPanel.setdisabledcomboboxes();
       }
      else
        {
          schPanel.enable();
          schPanel.setenabledcomboboxes();
         }
      
      
     }
 
     /**
      * Enter clicks whichever of Save or Cancel has focus and is enabled, and does nothing when
      * focus is elsewhere. Escape closes the dialog without saving.
      */
     public void keyPressed(KeyEvent ke)
     {
       if(ke.getKeyCode()==KeyEvent.VK_ENTER) 
       {
         if(jButtonOk.hasFocus() && jButtonOk.isEnabled())
           jButtonOk.doClick();
         else if(jButtonCancel.hasFocus() && jButtonCancel.isEnabled())
           jButtonCancel.doClick();
       }
       else if(ke.getKeyCode()==KeyEvent.VK_ESCAPE)
             dispose();
     }
     public void keyTyped(KeyEvent ke)
     {}
     public void keyReleased(KeyEvent ke)
     {}
}
