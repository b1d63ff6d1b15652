/*
 * Serializable record of an integer Id, an integer Type and a Name, defaulting to 0, 0 and empty.
 */
package com.tt.object;

public class AbsObject implements java.io.Serializable {
    
    public int Id = 0;
    public int Type = 0;
    public String Name = "";
    
    public AbsObject(){
    	
    }
    
    public AbsObject (int _Id, int _Type, String _Name){
        Id = _Id;
        Type = _Type;
        Name = _Name;
    }
     
}
