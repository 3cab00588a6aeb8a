package com.gd.apeirontruss;

import java.util.Arrays;

/**
 * Growable float array. usedLength counts the stored elements, and data.length is the capacity,
 * which may be larger.
 */
public class DynamicFloatArray {
    float[] data; 
    int usedLength; //the length of the dynamic array.
    
    /** 
     * Construct a DynamicFloatArray with inital specified size.
     * @param size The initial size of data. The array wil automaticlly extend 
     * if it increase.
     */
    public DynamicFloatArray(int size){
        this.data= new float[size];
        this.usedLength=0;
    }
    
    /**
     * Positions at or beyond capacity read as 0.
     */
    float get(int position){
        if(position>=this.data.length)
            return 0;
        else
            return this.data[position];
    }
    
    /**
     * Writing at or past usedLength sets usedLength to position+1; any skipped slots keep 0.
     */
    void set(int position, float value){
        if(position>=this.data.length)
            extend(position);
        this.data[position]=value;
        if(position >= this.usedLength)
            usedLength=position+1;
    }
    
    void addLast(float value){
        int position=usedLength; 
        set(position, value); //set will take care of increase of usedLength
    }
    
    /**
     * Capacity doubles, or becomes position*2 (at least position+1) if doubling is still too
     * small. For example, capacity 10 and position 25 give 50, and capacity 0 and position 0 give 1.
     */
    void extend(int position){
        int newSize=this.data.length*2;
        
        if(position>=newSize){
            newSize=Math.max(position*2, position+1);
        }
        // copy all values to new array
        this.data=Arrays.copyOf(this.data, newSize);
    }
    
    /**
     * This trims the capacity to usedLength and returns the backing array itself.
     */
    float[] getArray(){
        trim(); //to make the array length equal used array length.
        return this.data;
    }
    
    void trim(){
        this.data=Arrays.copyOf(this.data, usedLength);
    }
    
    /**
     * Later elements shift left by one, and the capacity is kept.
     */
    void delete(int position){
    	float[] left=Arrays.copyOfRange(this.data, 0, position);
        float[] right=Arrays.copyOfRange(this.data, position+1, usedLength);
        int oldSize=this.data.length;

        this.data=Arrays.copyOf(left, oldSize);
        
        for(int i=0;i<right.length;i++){
            this.data[position+i]=right[i];
        }
        
        usedLength-=1;
       
    }
    
    void deleteLast(){
        usedLength-=1;
        int oldSize=this.data.length;
        float[] left=Arrays.copyOfRange(this.data,0,usedLength);
        this.data=Arrays.copyOf(left, oldSize);
    }
}
