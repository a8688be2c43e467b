/*
 * Holds one scenic spot's listing data in public fields and lets it pass between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel walk the fields in the
 * same fixed order, so they must change together. The full constructor sets every field except
 * type, which stays null unless it is assigned directly.
 */
package com.pelbevia.campusrun.util;

import android.os.Parcel;
import android.os.Parcelable;

public class Scenic implements Parcelable{

	public  String id;
	public  String name;
	public  String level;
	public  String imageurl;
	public  String address;
	public  String tel;
	public  String type;
	public  String tag;
	
	public boolean available;
	public  boolean yishenghui;
	public  boolean cashback;
	
	public  int hot;
	public  int distance;
	public  int lowestprice;
	public  int dailyprice;
	
	public  double lat;
	public  double lng;
	
	
	/**
	 * Leaves every field at its default; createFromParcel relies on this and then sets each field
	 * itself.
	 */
	public Scenic(){}
	
	public Scenic(String id, String name, String level, int hot, int distance,
			String imageurl, String address, String tel, boolean available,
			String tag, boolean yishenghui, boolean cashback, int dailyprice,
			int lowestprice, double lat, double lng) {
		super();
		this.id = id;
		this.name = name;
		this.level = level;
		this.hot = hot;
		this.distance = distance;
		this.imageurl = imageurl;
		this.address = address;
		this.tel = tel;
		this.available = available;
		this.yishenghui = yishenghui;
		this.cashback = cashback;
		this.tag = tag;
		this.lowestprice = lowestprice;
		this.dailyprice = dailyprice;
		this.lat = lat;
		this.lng = lng;
	}

	/**
	 * type is left out of this text.
	 */
	@Override
	public String toString() {
		return "Scenic [id=" + id + ", name=" + name + ", level=" + level
				+ ", hot=" + hot + ", distance=" + distance + ", imageurl="
				+ imageurl + ", address=" + address + ", tel=" + tel
				+ ", available=" + available + ", tag=" + tag + ", yishenghui="
				+ yishenghui + ", cashback=" + cashback + ", lowestprice="
				+ lowestprice + ", dailyprice=" + dailyprice + ", lat=" + lat
				+ ", lng=" + lng + "]";
	}
	
	/**
	 * Zero because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings first, then ints (the booleans as 0 or 1), then doubles. Keep in step with
		// createFromParcel.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(level);
		dest.writeString(imageurl);
		dest.writeString(address);
		dest.writeString(tel);
		dest.writeString(type);
		dest.writeString(tag);
		// Booleans are written as ints; for example, available set to true writes 1, and
		// createFromParcel turns it back with readInt() == 1.
		dest.writeInt(available ? 1 : 0);
		dest.writeInt(yishenghui ? 1 : 0);
		dest.writeInt(cashback ? 1 : 0);
		dest.writeInt(hot);
		dest.writeInt(distance);
		dest.writeInt(lowestprice);
		dest.writeInt(dailyprice);
		dest.writeDouble(lat);
		dest.writeDouble(lng);
	}
	
	/**
	 * Parcel reads are positional, so reading in any order other than writeToParcel's would shift
	 * values, for example putting the name into id.
	 */
	public static final Parcelable.Creator<Scenic> CREATOR = new Parcelable.Creator<Scenic>(){    
        @Override  
        public Scenic createFromParcel(Parcel source) {  
            Scenic s = new Scenic();  
            s.id = source.readString();  
            s.name = source.readString();  
            s.level = source.readString(); 
            s.imageurl  = source.readString(); 
            s.address  = source.readString(); 
            s.tel  = source.readString(); 
            s.type  = source.readString(); 
            s.tag  = source.readString(); 
            // Only exactly 1 reads back as true; 0 or any other int gives false.
            s.available  = source.readInt() == 1; 
            s.yishenghui  = source.readInt() == 1; 
            s.cashback  = source.readInt() == 1; 
            s.hot  = source.readInt(); 
            s.distance  = source.readInt(); 
            s.lowestprice  = source.readInt(); 
            s.dailyprice  = source.readInt(); 
            s.lat  = source.readDouble(); 
            s.lng  = source.readDouble(); 
            return s;  
        }  
        @Override  
        public Scenic[] newArray(int size) {  
            return new Scenic[size];  
        }  
    };
}
