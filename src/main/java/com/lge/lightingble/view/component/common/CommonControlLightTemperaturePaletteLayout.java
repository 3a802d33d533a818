/*
 * Lets the user pick a color by touching an image. On the first touch it copies the image into a
 * bitmap and keeps it. Each down or move event is clamped to a margin inside that bitmap, moves
 * the marker there and samples the pixel. The pixel is turned into an "#RRGGBB" string, stored,
 * and sent to the SelectColor listener. Any other touch action sends onTouchCancel, so the
 * listener must be set before the view can be touched.
 */
package com.lge.lightingble.view.component.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lge.lightingble.R;

//색온도 팔레트 레이아웃
public class CommonControlLightTemperaturePaletteLayout extends FrameLayout implements View.OnTouchListener {
    private Context mContext = null;    //컨텍스트

    private View mView = null;  //뷰

    private ImageView mPanel = null;    //색온도 팔레트
    private ImageView mPicker = null;   //선택 이미지

    /**
     * Built lazily on the first touch and reused from then on; the clamp methods read its size, so
     * they run only after onTouch has created it.
     */
    private Bitmap mBitmap = null;  //팔레트의 비트맵

    /**
     * Stays null until the first sampled touch, which is how the parent's plus button knows that
     * nothing has been picked yet.
     */
    private String mNowColor = null;    //선택한 색상

    private SelectColor mSelectColor = null;    //팔레트 색상 선택 콜백 인터페이스

    //팔레트 색상 선택 콜백 인터페이스
    public interface SelectColor {
        void setSelectColor(String yuv);    //색상 선택 콜백
        void onTouchCancel();   //터치 중단 콜백
    }

    //생성자
    public CommonControlLightTemperaturePaletteLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    //생성자
    public CommonControlLightTemperaturePaletteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    //생성자
    public CommonControlLightTemperaturePaletteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    //팔레트 색상 선택 콜백 등록
    public void setSelectColor(final SelectColor selectColor) {
        mSelectColor = selectColor;
    }

    //View 초기화 및 TouchListener 등록
    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attached to this FrameLayout, so the marker can be placed with margins over the panel
        // image.
        mView = inflater.inflate(R.layout.layout_common_lighting_control_temperature_palette, this, true);
        mPanel = (ImageView) mView.findViewById(R.id.common_lighting_control_panel);
        mPicker = (ImageView) mView.findViewById(R.id.common_lighting_control_picker);

        // The listener is set on the whole layout, so touch coordinates are relative to this view.
        setOnTouchListener(this);
    }

    //팔레트의 x축 좌표 제한
    private float checkPositionX(float x) {
        // Keeps x at least 30 pixels from each edge of the bitmap. With a width of 400, x=5
        // becomes 30 and x=390 becomes 370, so getPixel never reads outside the bitmap.
        if (x <= 30) {
            x = 30;
        } else if (x >= mBitmap.getWidth() - 30) {
            x = mBitmap.getWidth() - 30;
        }

        return x;
    }

    //팔레트의 y축 좌표 제한
    private float checkPositionY(float y) {
        if (y <= 30) {
            y = 30;
        } else if (y >= mBitmap.getHeight() - 30) {
            y = mBitmap.getHeight() - 30;
        }

        return y;
    }

    //선택한 좌표로 색상을 설정
    private void setPickerPoint(float x, float y) {
        // The marker is shown again here after hidePicker has hidden it.
        if (mPicker.getVisibility() == View.GONE) {
            mPicker.setVisibility(View.VISIBLE);
        }

        FrameLayout.LayoutParams params = (LayoutParams) mPicker.getLayoutParams();
        // The margins center the marker on the touch point. For a 40-pixel marker at x=100,
        // leftMargin is 80.
        params.leftMargin = (int) x - (mPicker.getWidth() / 2);
        params.topMargin = (int) y - (mPicker.getHeight() / 2);

        // The marker moves only if it would lie fully inside the panel. If it would not, it stays
        // where it was, but the color at (x, y) is still sampled below.
        if (x > mPicker.getWidth()/2 && y > mPicker.getHeight()/2 && x < mPanel.getWidth() - (mPicker.getWidth()/2) && y < mPanel.getHeight() - (mPicker.getHeight()/2)) {
            mPicker.setLayoutParams(params);
        }

        getColor((int) x, (int) y);
    }

    //선택한 좌표로 색상을 부름
    private void getColor(int x, int y) {
        int pickColor = mBitmap.getPixel(x, y);

        // Alpha is dropped and each channel becomes two uppercase hex digits. For example, pixel
        // 0xFF12AB34 gives "#12AB34".
        mNowColor = String.format("#%02X%02X%02X", Color.red(pickColor), Color.green(pickColor), Color.blue(pickColor));
        mSelectColor.setSelectColor(mNowColor);
    }

    //설정 된 색상을 반환
    public String getColor() {
        return mNowColor;
    }

    //picker를 숨김
    public void hidePicker() {
        mPicker.setVisibility(View.GONE);
    }

    //터치 이벤트 감지
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The drawing cache is copied so that the bitmap stays valid after the view's cache is
        // rebuilt or freed.
        if (mBitmap == null) {
            mPanel.buildDrawingCache();
            mBitmap = mPanel.getDrawingCache();

            Matrix matrix = new Matrix();
            // Scale (1, 1) keeps the copy unflipped, so each touch samples the pixel under the
            // marker.
            matrix.setScale(1, 1);
            mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, false);
        }

        // Down and move events both pick a color, so dragging reports a new color on every move.
        if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            setPickerPoint(checkPositionX(event.getX()), checkPositionY(event.getY()));
        } else {
            // Up, cancel and any other action end the pick.
            mSelectColor.onTouchCancel();
        }

        // Returning true consumes the down event, which is needed to keep receiving the move and
        // up events that follow it.
        return true;
    }
}
