/*
 * Holds xiaoquId and xiaoquName as public strings and can move between Android components either
 * by Java serialization or as a Parcel.
 */
package com.pelbevia.campusrun.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SchoolInfo implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;
	
	public String xiaoquId;//校区ID
	public String xiaoquName;//校区名称
	
	public SchoolInfo() {}

	public SchoolInfo(String xiaoquId, String xiaoquName) {
		super();
		this.xiaoquId = xiaoquId;
		this.xiaoquName = xiaoquName;
	}

	@Override
	public String toString() {
		return "SchoolInfo [xiaoquId=" + xiaoquId + ", xiaoquName="
				+ xiaoquName + "]";
	}

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel holds no special objects such as file descriptors,
		// only the two strings.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(xiaoquId);
		dest.writeString(xiaoquName);
	}

	public static final Parcelable.Creator<SchoolInfo> CREATOR = new Parcelable.Creator<SchoolInfo>() {
		@Override
		public SchoolInfo createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the first readString fills xiaoquId and
			// the second fills xiaoquName, matching the write order in writeToParcel; reordering
			// either side swaps the two values.
			return new SchoolInfo(source.readString(), source.readString());
		}

		@Override
		public SchoolInfo[] newArray(int size) {
			return new SchoolInfo[size];
		}
	};
	
}
