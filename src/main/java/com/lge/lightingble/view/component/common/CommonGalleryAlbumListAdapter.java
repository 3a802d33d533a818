/*
 * Feeds a list of gallery albums to a list view. Each row shows the album's first image as a
 * thumbnail, its name and its count. A tap on a row passes that row's album model to the
 * OnClickAlbum listener. The adapter reads from its own copy of the list, so later changes to the
 * caller's list are not shown in the rows.
 */
package com.lge.lightingble.view.component.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.CommonGalleryAlbumModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommonGalleryAlbumListAdapter extends ArrayAdapter<CommonGalleryAlbumModel> implements View.OnClickListener {
    //뷰홀더
    public class ViewHoler {
        RelativeLayout item = null;
        ImageView image = null;
        TextView title = null;
        TextView count = null;
    }

    //앨범 클릭 인터페이스
    public interface OnClickAlbum {
        void setGalleryList(CommonGalleryAlbumModel common);
    }

    private Context mContext = null;    //컨텍스트
    /**
     * A separate copy of the list; getView and onClick index into this copy, not into the list
     * held by ArrayAdapter.
     */
    private ArrayList<CommonGalleryAlbumModel> mGalleryAlbumList = new ArrayList<>();   //갤러리 앨범 리스트
    private DisplayImageOptions	mOptions = null;

    private ViewHoler mViewHoler = null;    //뷰홀더
    private OnClickAlbum mOnClickAlbum = null;  //앨범 클릭인터페이스

    //생성자
    public CommonGalleryAlbumListAdapter(Context context, int resource,	List<CommonGalleryAlbumModel> commonGalleryAlbumList, DisplayImageOptions options) {
        super(context, resource, commonGalleryAlbumList);
        mContext = context;
        mOptions = options;
        mGalleryAlbumList.addAll(commonGalleryAlbumList);
    }

    //앨범 클릭 리스너 설정
    public void setOnClickAlbum(final OnClickAlbum onClickAlbum) {
        mOnClickAlbum = onClickAlbum;
    }

    //어댑터 뷰 설정
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row layout depends on the current theme, and it is inflated with no parent.
            convertView = LayoutInflater.from(mContext).inflate(AppApplication.getSelectedThemeView(R.layout.layout_common_gallery_album_item, R.layout.layout_common_gallery_album_item_bk), null);

            mViewHoler = new ViewHoler();
            mViewHoler.item = (RelativeLayout) convertView.findViewById(R.id.common_gallery_album_item);
            mViewHoler.image = (ImageView)	convertView.findViewById(R.id.common_gallery_album_item_image);
            mViewHoler.title = (TextView)	convertView.findViewById(R.id.common_gallery_album_item_title);
            mViewHoler.count = (TextView)	convertView.findViewById(R.id.common_gallery_album_item_count);

            // The holder is stored on the row so that recycled rows can skip the findViewById
            // lookups.
            convertView.setTag(mViewHoler);
        } else {
            mViewHoler = (ViewHoler)convertView.getTag();
        }

        if(mViewHoler != null) {
            CommonGalleryAlbumModel commonGalleryAlbumModel = mGalleryAlbumList.get(position);

            ImageLoader.getInstance().displayImage("file://" + commonGalleryAlbumModel.commonGalleryList.get(0).path, mViewHoler.image, mOptions);
            mViewHoler.title.setText(commonGalleryAlbumModel.name);
            mViewHoler.count.setText(String.valueOf(commonGalleryAlbumModel.count));

            // The position stored on the row is what onClick reads back, so a recycled row always
            // reports the position it was last bound to.
            mViewHoler.item.setTag(position);
            mViewHoler.item.setOnClickListener(this);
        }

        return convertView;
    }

    //클릭 리스너 설정
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.common_gallery_album_item) {
            // The tag is an Integer, and it is turned back into an int through its string form.
            int position = Integer.valueOf(view.getTag().toString());
            mOnClickAlbum.setGalleryList(mGalleryAlbumList.get(position));
        }
    }
}
