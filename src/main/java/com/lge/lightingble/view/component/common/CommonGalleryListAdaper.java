/*
 * Binds local gallery images to square grid cells and lets the user tick them. A tap flips the
 * image's isChecked flag, up to eight ticked images at a time, and shows a toast when the limit is
 * reached. getTrueList returns the paths of the ticked images, in list order.
 */
package com.lge.lightingble.view.component.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lge.lightingble.R;
import com.lge.lightingble.model.CommonGalleryModel;
import com.lge.lightingble.view.util.ToastPopup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

//갤러리 리스트 어댑터
public class CommonGalleryListAdaper extends ArrayAdapter<CommonGalleryModel> implements View.OnClickListener {
    //뷰홀더
    public class ViewHolder {
        RelativeLayout item = null;
        ImageView image = null;
        CheckBox checkBox = null;
        int position = 0;
    }

    /**
     * Once this many images are ticked, further ticks are refused with a toast; unticking is
     * always allowed.
     */
    private final int CHECKED_MAX_COUNT = 8;    //아이템 최대 선택 개수

    private Context mContext = null;    //컨텍스트변수
    private ArrayList<CommonGalleryModel> mGallerylist = new ArrayList<>(); //갤러리 리스트
    private DisplayImageOptions	options = null; //이미지 옵션

    private ViewHolder mViewHolder = null;  //뷰홀더
    /**
     * Raised on each tick and lowered on each untick made in onClick; it starts at 0 whatever the
     * incoming models' flags are.
     */
    private int mCheckedCount = 0;  //선택된 아이템 개수

    //생성자
    public CommonGalleryListAdaper(Context context, int resource, List<CommonGalleryModel> gallerylist, DisplayImageOptions options) {
        super(context, resource, gallerylist);
        mContext = context;
        // A copy of the list; the check flags live on the model objects, so the caller's models
        // are changed too.
        mGallerylist.addAll(gallerylist);
        this.options = options;
    }

    //선택된 이미지 경로 리스트 반환
    public ArrayList<String> getTrueList() {
        // Walks the list in order. For example, with items 2 and 5 ticked it returns their two
        // paths in that order.
        ArrayList<String>result = new ArrayList<>();

        for( int i=0; i<mGallerylist.size(); i++) {
            if (mGallerylist.get(i).isChecked) {
                result.add(mGallerylist.get(i).path);
            }
        }

        return result;
    }

    //레이아웃 설정
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new cell builds its own children, so the holder just takes them from the cell's
            // accessors.
            convertView = new CommonGalleryGridItemLayout(mContext);

            mViewHolder = new ViewHolder();
            mViewHolder.item = ((CommonGalleryGridItemLayout) convertView).getItemView();
            mViewHolder.image = ((CommonGalleryGridItemLayout) convertView).getImageView();
            mViewHolder.checkBox = ((CommonGalleryGridItemLayout) convertView).getCheckBoxView();

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder)convertView.getTag();
        }

        if(mViewHolder != null) {
            ImageLoader.getInstance().displayImage("file://" + mGallerylist.get(position).path, mViewHolder.image, options);
            // The check box is set from the model on every bind, so a recycled cell never shows
            // the previous item's state.
            mViewHolder.checkBox.setChecked(mGallerylist.get(position).isChecked);

            // The holder, which now carries the position, is the tag that onClick reads.
            mViewHolder.position = position;
            mViewHolder.item.setTag(mViewHolder);
            mViewHolder.item.setOnClickListener(this);
        }

        return convertView;
    }

    //클릭 리스너 설정
    @Override
    public void onClick(View view) {
        ViewHolder holder = (ViewHolder)view.getTag();
        int position = holder.position;

        // The first tap on an unticked item ticks it only while fewer than eight are ticked. For
        // example, with eight already ticked, the flag stays false and a toast is shown.
        if(mGallerylist.get(position).isChecked == false) {
            if (mCheckedCount < CHECKED_MAX_COUNT) {
                mCheckedCount++;
                mGallerylist.get(position).isChecked = !mGallerylist.get(position).isChecked;
            } else {
                new ToastPopup(mContext).show(mContext.getResources().getString(R.string.gallery_checked_count_over));
            }
        } else {
            mCheckedCount--;
            mGallerylist.get(position).isChecked = (mGallerylist.get(position).isChecked ? false : true);
        }

        // The check box is updated from the model after the tap, so it stays unticked when the
        // limit was hit.
        holder.checkBox.setChecked(mGallerylist.get(position).isChecked);
    }
}
