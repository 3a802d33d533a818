/*
 * Parcelable record for one gallery image: a bitmap, a file path, a directory, and an isChecked
 * selection flag. CREATOR and the Parcel constructor rebuild it by reading fields in the order
 * writeToParcel wrote them.
 */
package com.lge.lightingble.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class CommonGalleryModel implements Parcelable {
	private static final String TAG = CommonGalleryModel.class.getName();
	
	/*
	*********************************
	* PUBLIC METHODS AND OVERRIDDEN METHODS
	*********************************
	*/
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes image, path and directory in that order. isChecked is not written, so a copy read
		// back from a parcel has isChecked false.
		dest.writeParcelable(image, flags);
		dest.writeString(path);
		dest.writeString(directory);
	}
	
	
	/*
	*********************************
	* SUBCLASSES
	*********************************
	*/
	
	public static final Parcelable.Creator<CommonGalleryModel> CREATOR = new Parcelable.Creator<CommonGalleryModel>() {
		
		@Override
		public CommonGalleryModel createFromParcel(Parcel source) {
			return new CommonGalleryModel(source);
		}
		
		@Override
		public CommonGalleryModel[] newArray(int size) {
			return new CommonGalleryModel[size];
		}
	};
	
	
	/*
	*********************************
	* LIFE CYCLE
	*********************************
	*/
	
	public CommonGalleryModel() {
	}
	
	public CommonGalleryModel(Parcel src) {
		readFromParcel(src);
	}
	
	
	/*
	*********************************
	* PRIVATE METHODS
	*********************************
	*/
	
	private void readFromParcel(Parcel src) {
		// readParcelable needs a class loader able to load Bitmap, taken from the Bitmap class;
		// the reads below must stay in the write order.
		ClassLoader loader = Bitmap.class.getClassLoader();
		this.image = src.readParcelable(loader);
		this.path = src.readString();
		this.directory = src.readString();
	}
	
	
	/*
	*********************************
	* MEMBER VARIABLES
	*********************************
	*/
	public Bitmap image;
	public String path;
	public String directory;
	public boolean isChecked = false;
}
