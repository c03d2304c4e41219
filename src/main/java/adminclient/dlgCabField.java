/*
 * A text field whose document filters each edit by the field's Type: 1 accepts a short in the
 * configured range, 2 an int in range, 3 text free of a fixed set of special characters.
 * insertString applies the edit, checks the whole resulting text and, on failure, removes the
 * inserted piece again. remove rewrites numeric text in canonical form. Both keep linked path,
 * user and password fields mirrored while those still hold the value derived from this text, and
 * both ask the owning dlgCabinet to re-evaluate its OK button.
 */
package adminclient;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

class dlgCabField   extends  JTextField
{

	
	dlgCabinet parent;
	/**
	 * 1 is a short number, 2 an int number, 3 restricted text; any other value gets no checks.
	 */
	int Type = 0;
	/**
	 * 0 means unset for MinValue, MaxValue and MaxLength: MaxValue 0 is replaced by the type's
	 * maximum on the first numeric insert, and MaxLength 0 skips the length test.
	 */
	int MinValue = 0;
	int MaxValue = 0;
	int MaxLength = 0 ;
	/**
	 * Linked fields, each possibly null, that follow this field's text only while they still equal
	 * the value derived from it.
	 */
	JTextField pathListener = null;
	JTextField userListener = null;
	JTextField passwordListener = null;


	public dlgCabField(int Type, dlgCabinet creator)
	{	
		super();
		this.Type = Type;
		parent =  creator;
	}

	public dlgCabField(int nc,int Type, dlgCabinet creator)
	{	
		super(nc);
		this.Type = Type;
		parent =  creator;
	}

	public dlgCabField(int nc,int Type,int MinValue, int MaxValue, int MaxLength, dlgCabinet creator,JTextField pathListener,JTextField userListener,JTextField passwordListener)
	{	
		super(nc);
		this.Type = Type;
		this.MinValue = MinValue;
		this.MaxValue = MaxValue;
		this.MaxLength = MaxLength;
		parent =  creator;
		this.pathListener = pathListener;
		this.userListener = userListener;
		this.passwordListener = passwordListener;
	}

	protected Document createDefaultModel(){
        	    return new dlgCabFieldFieldDocument(this);
	}

	 static class dlgCabFieldFieldDocument extends PlainDocument {
       		private final  dlgCabField field;
       		dlgCabFieldFieldDocument(dlgCabField field) {
           		this.field = field;
       		}
       		public void insertString(int offset,String str,AttributeSet attrSet)throws BadLocationException{
           		if(str==null)
               			return;


			// These tests compare the linked fields with the text before the edit, so a linked
			// field the user has changed by hand is no longer overwritten.
			boolean blnPath = toPathUpdate();
			boolean blnUser = toUserUpdate();
			boolean blnPwd = toPasswordUpdate();
			
			
           		// A rejection below removes exactly the inserted characters, and that removal runs
           		// this document's own remove.
           		super.insertString(offset,str,attrSet);	
			String strText  = field.getTextString();
	                if(field.Type == 1 && !strText.equalsIgnoreCase(""))
 			        	{
        				try
                			        	{
 			    				// Non-digits, a lone "-" or values beyond 32767 fail to parse and
 			    				// are dropped.
 			    				Short.parseShort(strText);   
						 	}
            				catch(Exception e)
 			        		{
 		        				remove(offset,str.length());
						
							field.parent.enableDisableOkButton();	
 			    				return;
            					}
           
                				// The range test uses this MaxValue; with MinValue 100, "5" and
                				// "50" pass because they have fewer than three digits, while "050"
                				// parses to 50 with three digits and is rejected.
                				if(field.MaxValue == 0)
						     {
							 field.MaxValue = Short.MAX_VALUE;
						 }
				
	        				  // A Type 1 field never keeps zero: typing "0" or "00" is undone.
	        				  if(Short.parseShort(strText) ==0)
							{
							remove(offset,str.length());
							
							field.parent.enableDisableOkButton();	
							return;
							}
			
        				    	// a number with fewer digits than the minimum may still grow into the range
        				    	if((Short.parseShort(strText) < field.MinValue && strText.length() >= String.valueOf(field.MinValue).length()) || Short.parseShort(strText) > field.MaxValue)	
							{
							remove(offset,str.length());
							
							field.parent.enableDisableOkButton();	
							return;
							}
					
				      	        if(  Short.parseShort(strText) == 0 &&  strText.length() == 5)
 							{
							remove(offset,str.length());
							
							field.parent.enableDisableOkButton();
 							return;
 		        				}
		
	        				if(field.MaxLength !=0)
							{
				     			if( strText.length() >  field.MaxLength )
	        		    				 	{
 		        						remove(offset,str.length());
								
								field.parent.enableDisableOkButton();	
 						    		return;
				     					}
            					}
						// A "0" typed in front of "12" gives "012", and the leading zero is then
						// removed, leaving "12".
						if(offset==0 && str.trim().equals("0"))
							  remove(offset,1);	
				  }

			else if(field.Type == 2 && !strText.equalsIgnoreCase("")) 
				{
        			    	try
                				{
            				      	    // Type 2 uses int limits, so values up to 2147483647
            				      	    // parse.
            				      	    Integer.parseInt(strText);   
					
								 			
	                			}
					catch(Exception e)
						{
					
                    					remove(offset,str.length());
						
						field.parent.enableDisableOkButton();	
 						return;
            				    	}
                
                			if(field.MaxValue == 0)
				        	{
	 				// MaxValue stays changed, so later inserts also compare against
	 				// Integer.MAX_VALUE.
	 				field.MaxValue = Integer.MAX_VALUE;

        		        		}
				
                    		// The range check uses MinValue as given, once the number has as many digits
                    		// as the minimum: a shorter one may still grow into the range.
                    		if((Integer.parseInt(strText) < field.MinValue && strText.length() >= String.valueOf(field.MinValue).length()) || Integer.parseInt(strText) > field.MaxValue)	
 			        		{
					remove(offset,str.length());
					
					field.parent.enableDisableOkButton();	
 				    return;	
					}
					
                        	if( Integer.parseInt(strText) == 0 &&  strText.length() == 10)
 			    		{
					remove(offset,str.length());
					
					field.parent.enableDisableOkButton();	
 				    return;
 		        		}
	        			if(field.MaxLength !=0)
							{
				     			if( strText.length() >  field.MaxLength )
        					    		 {
 							remove(offset,str.length());
							
							field.parent.enableDisableOkButton();	
 						    return;	
				     			}
            				}

				    	if(Integer.parseInt(strText) == 0  &&  strText.length() == 2)
           		        		{
					remove(offset,str.length());
					
					field.parent.enableDisableOkButton();	
 				    	return;
 		        		}
	
					// Zero is not rejected outright here, but a "0" inserted at offset 0 is taken
					// out, so the text cannot start with it.
					if(offset==0 && str.trim().equals("0"))
							remove(offset,1);
					}


			else  if(field.Type == 3 && !strText.equalsIgnoreCase(""))	
				{
				
				// Only the inserted string is checked for special characters, not the text already
				// present.
				if(field.hasSpecialCharacters(str))
			      		{
					remove(offset,str.length());
					
					field.parent.enableDisableOkButton();	
 					return;	
					}
					
				if(field.MaxLength !=0)
					{
				     		if( strText.length() >  field.MaxLength )
            		    			{
							remove(offset,str.length());
							
							field.parent.enableDisableOkButton();	
 			 			return;	
				     		}
            				}

				}

		
			// Reached only for an accepted edit; each linked field is rewritten only if it matched
			// before the edit.
			if(blnPath && field.pathListener != null)
				{
					upDatePathListener();
				}

			if(blnUser  && field.userListener != null)
				{
					upDateUserListener();
				}

			if(blnPwd && field.passwordListener != null)
				{
					upDatePasswordListener();	
				}
				
			field.parent.enableDisableOkButton();
				
			}

		/**
		 * Also reached when insertString rejects input. For Types 1 and 2, setText below passes
		 * back through this document's remove and insertString, so the canonical text is checked
		 * again; deleting "1" from "105" leaves "05", which becomes "5".
		 */
		public void remove(int offs,int len)throws BadLocationException
			{

			
			boolean blnPath = toPathUpdate();
			boolean blnUser = toUserUpdate();
			boolean blnPwd = toPasswordUpdate();
			
			
			super.remove(offs,len);
			
			String strText  = field.getTextString();


			if(blnPath && field.pathListener != null)
				{
					upDatePathListener();
				}
			
			if(blnUser  && field.userListener != null)
				{
					upDateUserListener();
				}

			if(blnPwd && field.passwordListener != null)
				{
					upDatePasswordListener();
				}
			
			


			// numeric fields are rewritten in canonical form (no leading zeros, empty for zero)
			if(field.Type == 1 || field.Type == 2)
				{	
				
				if(!strText.equalsIgnoreCase(""))
					{
            					try
                					{
            								Integer.parseInt(strText);   
						 		}
            					catch(Exception e)
 			        				{
 								field.parent.enableDisableOkButton();
 		    							// Text that no longer parses is left unchanged.
 		    							return;
									}
 			    		 	if(Integer.parseInt(strText) ==0)
 			    					{ 
					
							field.setText("");
													
									}
					 else  
								{  
								field.setText("" + Integer.parseInt(strText) );
								}
									}			
					}
 			field.parent.enableDisableOkButton();
		}		
		
		
		/**
		 * True when the path still equals the default derived from this text, ignoring case:
		 * SQLPath + name + ".mdf" for MSSQL or MSDE, name + ".dbf" for Oracle or Oracle RAC. With
		 * name "ABC", Oracle and path "abc.dbf", typing "D" sets the path to "ABCD.dbf".
		 */
		public boolean toPathUpdate()
			{
			
			if(this.field.pathListener == null)
				{
				return false;
				}

			String Path = field.pathListener.getText();
			
			String Name = field.getTextString();


			if(Path.equalsIgnoreCase(field.parent.SQLPath + Name +  ".mdf") && (field.parent.rdMSSQL.isSelected() || field.parent.rbMSDE.isSelected()))
				return true;
			else if(Path.equalsIgnoreCase(Name +  ".dbf") && field.parent.rbOracle.isSelected())
				return true;
			else if(Path.equalsIgnoreCase(Name +  ".dbf") && field.parent.rbOracleRAC.isSelected())
				return true;
			else 
				return false;

			}	

		/**
		 * With none of the four database buttons selected, the path is left untouched.
		 */
		public void upDatePathListener()
			{
			
			if(field.parent.rdMSSQL.isSelected() || field.parent.rbMSDE.isSelected())	
				{
					field.pathListener.setText(field.parent.SQLPath + field.getTextString() +  ".mdf");
				}
			else if(field.parent.rbOracle.isSelected())
				{
					field.pathListener.setText( field.getTextString()+ ".dbf");
				}
			else if(field.parent.rbOracleRAC.isSelected())
				{
					field.pathListener.setText( field.getTextString()+ ".dbf");
				}
			
			}
		
		/**
		 * User and password follow the name only for Oracle and Oracle RAC.
		 */
		public boolean toUserUpdate()
			{
			
			if(this.field.userListener == null)
				{
				return false;
				}

			String  Name= field.userListener.getText();
			
			String Target = field.getTextString();


			if(Name.equalsIgnoreCase(Target) && (field.parent.rbOracle.isSelected() || field.parent.rbOracleRAC.isSelected()))
				return true;
			else 
				return false;

			}
		
		public boolean toPasswordUpdate()
			{
			
			if(this.field.passwordListener == null)
				{
				return false;
				}

			String  Name= field.passwordListener.getText();
			
			String Target = field.getTextString();


			if(Name.equalsIgnoreCase(Target) && (field.parent.rbOracle.isSelected() || field.parent.rbOracleRAC.isSelected()))
				return true;
			else 
				return false;

			}

		
		public void upDateUserListener()
			{
			
			if(field.parent.rbOracle.isSelected() || field.parent.rbOracleRAC.isSelected())
				{
					field.userListener.setText(field.getTextString());
				}
			

			}
		
		public void upDatePasswordListener()
			{
			
			if(field.parent.rbOracle.isSelected() || field.parent.rbOracleRAC.isSelected())
				{
					field.passwordListener.setText(field.getTextString());
				}
			

			}
	
		
	};

	 /**
	  * True if any of the 14 characters < > , ? * | " $ # % ! @ ^ & occurs; an empty string gives
	  * false.
	  */
	 public boolean hasSpecialCharacters(String Value)
		{
		
		boolean flag=false;
		int len = Value.length();

		for(int i=0;i<len;i++)
			{  	
			char ch = Value.charAt(i);
			
			if(ch == '<' ||  ch == '>' || ch == ',' ||ch == '?' ||ch == '*' ||ch == '|'  ||  ch == '"' ||ch == '$' ||ch == '#' ||ch == '%' ||  ch == '!' ||ch == '@' ||ch == '^' ||ch == '&')
				{			
				flag=true;
				}
			}
		
		return flag;
		}
	
	

	public String getTextString()
		{
		return super.getText();
		}


	} ;
