/*
 * A gallery grid cell that holds an image, with a selection check box over it, and is always
 * measured as a square. The accessors expose the inner views so that an adapter can bind them
 * directly.
 */
package com.lge.lightingble.view.component.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lge.lightingble.R;

//갤러리 그리드 아이템 레이아웃
public class CommonGalleryGridItemLayout extends RelativeLayout {
    private Context mContext = null;    //컨텍스트

    private View mView = null;  //뷰

    private RelativeLayout mItem = null;    //아이템
    /**
     * The getImageView accessor returns this as an ImageView, so this type is an ImageView
     * subclass.
     */
    private CommonControlLightSceneGridItemLayout mImage = null;    //이미지
    private CheckBox mCheckBox = null;  //선택 체크 박스

    //생성자
    public CommonGalleryGridItemLayout(Context context) {
        super(context);

        mContext = context;
        init();
    }

    //생성자
    public CommonGalleryGridItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        init();
    }

    //생성자
    public CommonGalleryGridItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        init();
    }

    //View 초기화
    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated into this view, so the child lookups below search inside this
        // cell.
        mView = inflater.inflate(R.layout.layout_common_gallery_item, this, true);
        mItem = (RelativeLayout) mView.findViewById(R.id.common_gallery_item);
        mImage =  (CommonControlLightSceneGridItemLayout) mView.findViewById(R.id.common_gallery_item_image);
        mCheckBox = (CheckBox) mView.findViewById(R.id.common_gallery_item_check_box);
    }

    //아이템 뷰 반환
    public RelativeLayout getItemView() {
        return mItem;
    }

    //이미지 뷰 반환
    public ImageView getImageView() {
        return mImage;
    }

    //체크 박스 뷰 반환
    public CheckBox getCheckBoxView() {
        return mCheckBox;
    }

    //정사각형 레이아웃 설정
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is set equal to the measured width, so cells in a grid column come out square
        // whatever height the parent offers.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
