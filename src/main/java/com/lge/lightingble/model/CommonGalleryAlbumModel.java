/*
 * Parcelable gallery album made of a thumbnail bitmap, a name, a count and a list of
 * CommonGalleryModel images. writeToParcel and readFromParcel must handle the fields in the same
 * order, because a Parcel is read back by position. CREATOR rebuilds instances through the Parcel
 * constructor, which delegates to readFromParcel.
 */
package com.lge.lightingble.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommonGalleryAlbumModel implements Parcelable {
	private static final String TAG = CommonGalleryAlbumModel.class.getName();
	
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
		// The order here (thumbnail, name, count, list) must match readFromParcel. writeTypedList
		// writes each image through CommonGalleryModel.writeToParcel.
		dest.writeParcelable(thumbnail, flags);
		dest.writeString(name);
		dest.writeInt(count);
		dest.writeTypedList(commonGalleryList);
	}
	
	
	/*
	 *********************************
	 * SUBCLASSES
	 *********************************
	 */
	
	public static final Parcelable.Creator<CommonGalleryAlbumModel> CREATOR = new Parcelable.Creator<CommonGalleryAlbumModel>() {
		
		@Override
		public CommonGalleryAlbumModel createFromParcel(Parcel source) {
			return new CommonGalleryAlbumModel(source);
		}
		
		@Override
		public CommonGalleryAlbumModel[] newArray(int size) {
			return new CommonGalleryAlbumModel[size];
		}
	};
	
	
	/*
	 *********************************
	 * LIFE CYCLE
	 *********************************
	 */
	
	public CommonGalleryAlbumModel() {
	}
	
	public CommonGalleryAlbumModel(Parcel src) {
		readFromParcel(src);
	}
	
	
	/*
	 *********************************
	 * PRIVATE METHODS
	 *********************************
	 */
	
	private void readFromParcel(Parcel src) {
		// readParcelable needs a class loader that can load Bitmap, so it takes the one from the
		// Bitmap class.
		ClassLoader loader = Bitmap.class.getClassLoader();
		this.thumbnail = src.readParcelable(loader);
		this.name = src.readString();
		this.count = src.readInt();
		// Reads into the existing list. The field initializer has already created it before the
		// constructor body runs, so it is not null here.
		src.readTypedList(this.commonGalleryList, CommonGalleryModel.CREATOR);
	}
	
	
	/*
	 *********************************
	 * MEMBER VARIABLES
	 *********************************
	 */
	
	public Bitmap thumbnail;
	public String name;
	public int count;
	public ArrayList<CommonGalleryModel> commonGalleryList = new ArrayList<CommonGalleryModel>();
}
