/*
 * Stores four string settings, set together by setProperty, and hands them back. Two are returned
 * as they are. The other two are converted from a 24-hour value in hundreds (0, 100 up to 2300)
 * into a two-element Vector holding a 12-hour hour string and an "AM" or "PM" marker.
 * AdvancedThumbnail.populate reads this data: the enabled flags drive its check boxes, and the
 * Vectors feed the scheduler combo boxes, whose item strings the hour text matches. A null Vector
 * tells the caller there is no usable time.
 */
package adminclient;

import java.util.Vector;

/**
 * Has no constructor of its own, so all four fields stay null until setProperty is called, and
 * each getter below assumes it has been.
 */
class AdvancedProperties
{

  /**
   * The caller compares this with equalsIgnoreCase("TRUE"), so any other text counts as off.
   */
  String InstantEnabled;
  String SchEnabled;
  /**
   * Kept as text and parsed only when GetStartTime runs, so a bad value fails there rather than in
   * setProperty.
   */
  String StartTime;
  String EndTime;

  /**
   * Overwrites all four fields at once; no value is checked or converted here.
   */
  void setProperty(String InsEnable,String SchEnable,String STime,String ETime)
  {
    InstantEnabled=InsEnable;
    SchEnabled=SchEnable;
    StartTime=STime;
    EndTime=ETime;

  }

  String GetIEnabled()
  {
    return InstantEnabled;
  }

  String GetSchEnabled()
  {
    return SchEnabled;
  }

  /**
   * Builds a new Vector on each call, with the hour at index 0 and "AM" or "PM" at index 1, or
   * returns null. For example, "1500" parses to 1500 and yields ["3","PM"].
   */
  Vector GetStartTime()
  {
    Vector TimeVector=new Vector();
    // -1 marks an unset time and leads straight to the null result.
    int STime=-1;




    // An empty string keeps STime at -1. Otherwise parseInt drops leading zeros, so "0900" becomes
    // 900, and text that is not an integer throws NumberFormatException out of this method. A null
    // StartTime makes equals throw NullPointerException.
    if(!StartTime.equals(""))
     STime=Integer.parseInt(StartTime);

    // Only exact whole hours match a case. "1330" reaches default and returns null, as does any
    // value above 2300 and any negative value other than -1.
    switch(STime)
    {
      case -1 :
               return null;
      // Midnight is shown as 12 AM, so the 12-hour text starts at 12 rather than at 0.
      case 0  :
                TimeVector.addElement("12");
                TimeVector.addElement("AM");
                return TimeVector;

      case 100  :
                TimeVector.addElement("1");
                TimeVector.addElement("AM");
                return TimeVector;
      case 200     :
                TimeVector.addElement("2");
                TimeVector.addElement("AM");
                return TimeVector;
      case 300    :
                TimeVector.addElement("3");
                TimeVector.addElement("AM"); 
                return TimeVector;
      case 400       :
                TimeVector.addElement("4");
                TimeVector.addElement("AM");
                return TimeVector;
      case 500       :
                TimeVector.addElement("5");
                TimeVector.addElement("AM");
                return TimeVector;

      case 600       :
                TimeVector.addElement("6");
                TimeVector.addElement("AM");
                return TimeVector;

      case 700       :
                TimeVector.addElement("7");
                TimeVector.addElement("AM");
                return TimeVector;

      case 800     : 
                TimeVector.addElement("8");
                TimeVector.addElement("AM");
                return TimeVector;
      case 900       :
                TimeVector.addElement("9");
                TimeVector.addElement("AM");
                return TimeVector;
      case 1000       :
                TimeVector.addElement("10");
                TimeVector.addElement("AM");
                return TimeVector;
      case 1100       :
                TimeVector.addElement("11");
                TimeVector.addElement("AM");
                return TimeVector;

      // Noon is the first PM value and is shown as 12; 1300 and later show the hour minus 12.
      case 1200      :
                TimeVector.addElement("12");
                TimeVector.addElement("PM");
                return TimeVector;
      case 1300       :
                TimeVector.addElement("1");
                TimeVector.addElement("PM");
                return TimeVector;
      case 1400      :
                TimeVector.addElement("2");
                TimeVector.addElement("PM");
                return TimeVector;
      case 1500       :
                TimeVector.addElement("3");
                TimeVector.addElement("PM");
                return TimeVector;
      case 1600       :
                TimeVector.addElement("4");
                TimeVector.addElement("PM");
                return TimeVector;
      case 1700       :
                TimeVector.addElement("5");
                TimeVector.addElement("PM");
                return TimeVector;
      case 1800      :
                TimeVector.addElement("6");
                TimeVector.addElement("PM");
                return TimeVector;
      case 1900       :
                TimeVector.addElement("7");
                TimeVector.addElement("PM");
                return TimeVector;
      case 2000      :
                TimeVector.addElement("8");
                TimeVector.addElement("PM");
                return TimeVector;
      case 2100       :
                TimeVector.addElement("9");
                TimeVector.addElement("PM");
                return TimeVector;
      case 2200       :
                TimeVector.addElement("10");
                TimeVector.addElement("PM");
                return TimeVector;
      case 2300       :
                TimeVector.addElement("11");
                TimeVector.addElement("PM");
                return TimeVector; 
      // The null from here and from -1 look the same to the caller, which then leaves its combo
      // boxes unchanged.
      default :
                return null;
    }
  }

  /**
   * Applies the same mapping as GetStartTime to EndTime. The two switches must be kept in step so
   * that both combo rows show times the same way.
   */
  Vector GetEndTime()
  {
    Vector TimeVector=new Vector();
    int ETime=-1;


    // An empty EndTime keeps ETime at -1 and returns null, and a null EndTime makes equals throw
    // NullPointerException.
    if(!EndTime.equals(""))
    ETime=Integer.parseInt(EndTime);
    switch(ETime)
    {
      case -1 :
               return null;
      case 0  :
                TimeVector.addElement("12");
                TimeVector.addElement("AM");
               return TimeVector;
      case 100  :
                TimeVector.addElement("1");
                TimeVector.addElement("AM");
               return TimeVector;
      case 200     :
                TimeVector.addElement("2");
                TimeVector.addElement("AM");
               return TimeVector;
      case 300    :
                TimeVector.addElement("3");
                TimeVector.addElement("AM"); 
               return TimeVector;
      case 400       :
                TimeVector.addElement("4");
                TimeVector.addElement("AM");
               return TimeVector;
      case 500       :
                TimeVector.addElement("5");
                TimeVector.addElement("AM");
               return TimeVector;

      case 600       :
                TimeVector.addElement("6");
                TimeVector.addElement("AM");
               return TimeVector;

      case 700       :
                TimeVector.addElement("7");
                TimeVector.addElement("AM");
               return TimeVector;

      case 800     : 
                TimeVector.addElement("8");
                TimeVector.addElement("AM");
               return TimeVector;
      case 900       :
                TimeVector.addElement("9");
                TimeVector.addElement("AM");
               return TimeVector;
      case 1000       :
                TimeVector.addElement("10");
                TimeVector.addElement("AM");
               return TimeVector;
      case 1100       :
                TimeVector.addElement("11");
                TimeVector.addElement("AM");
               return TimeVector;

      case 1200      :
                TimeVector.addElement("12");
                TimeVector.addElement("PM");
               return TimeVector;
      case 1300       :
                TimeVector.addElement("1");
                TimeVector.addElement("PM");
               return TimeVector;
      case 1400      :
                TimeVector.addElement("2");
                TimeVector.addElement("PM");
               return TimeVector;
      case 1500       :
                TimeVector.addElement("3");
                TimeVector.addElement("PM");
               return TimeVector;
      case 1600       :
                TimeVector.addElement("4");
                TimeVector.addElement("PM");
               return TimeVector;
      case 1700       :
                TimeVector.addElement("5");
                TimeVector.addElement("PM");
               return TimeVector;
      case 1800      :
                TimeVector.addElement("6");
                TimeVector.addElement("PM");
               return TimeVector;
      case 1900       :
                TimeVector.addElement("7");
                TimeVector.addElement("PM");
               return TimeVector;
      case 2000      :
                TimeVector.addElement("8");
                TimeVector.addElement("PM");
               return TimeVector;
      case 2100       :
                TimeVector.addElement("9");
                TimeVector.addElement("PM");
               return TimeVector;
      case 2200       :
                TimeVector.addElement("10");
                TimeVector.addElement("PM");
               return TimeVector;
      case 2300       :
                TimeVector.addElement("11");
                TimeVector.addElement("PM");
               return TimeVector; 
      default :
               return null;
    }
 }
 }
