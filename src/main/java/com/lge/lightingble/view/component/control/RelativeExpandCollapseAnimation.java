/*
 * Opens or closes a view inside a RelativeLayout by changing its bottom margin, from minus
 * endHeight up to 0 when expanding and from 0 down to minus endHeight when collapsing. Setup
 * happens in the constructor: the start margin, visibility and the nearest ListView ancestor.
 * applyTransformation changes the margin each frame and forces a layout pass. An expansion that
 * was given a scroll height also moves the ListView so the opened view comes into view gradually.
 * At completion, a collapsed view becomes GONE, and any registered listener hears about it once.
 */
package com.lge.lightingble.view.component.control;

import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class RelativeExpandCollapseAnimation extends Animation{
    private View mAnimatedView;
    private int mEndHeight;
    private RelativeLayout.LayoutParams mLayoutParams;
    private boolean mIsAnimationEnd = false;
    private UserActionListener mUserActionListener = null;
    private AnimationType mType ;
    private ListView mListView ;
    private int mScrollBefore , mScrollHeight;
    
    /**
     * Throws ClassCastException unless the view's params are RelativeLayout.LayoutParams. The
     * ListView lookup happens only here, so the view needs a parent by now.
     */
    public RelativeExpandCollapseAnimation(View view, int endHeight , AnimationType type ) {
        super();
        mIsAnimationEnd = false;
        mAnimatedView = view;
        mEndHeight = endHeight;
        mLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        mType = type;
        mListView = getParentForListView(mAnimatedView);
        
        switch( type){
        case EXPAND:
            mLayoutParams.bottomMargin  = -mEndHeight;
            break;
        case COLLAPSE:
            mLayoutParams.bottomMargin =0;
        }
        
        view.setVisibility(View.VISIBLE);
    }
    
    /**
     * The scroll only happens for EXPAND when scrollHeight is positive.
     */
    public RelativeExpandCollapseAnimation(View view, int endHeight , AnimationType type, int scrollHeight) {
        this( view, endHeight, type);
        mScrollHeight = scrollHeight;
    }
    
    /**
     * Return The ListView for container
     * 
     * @param view
     *            The view's ListView for get
     * @return ListView
     */
    private ListView getParentForListView(View view) {
        // Returns the first ListView found above the view, or null when the view has no parent or
        // none of its ancestors is a ListView.
        if (view == null)
            return null;
        if (view.getParent() == null )
            return null;
        ViewParent parent = view.getParent();
        do {
            if (parent instanceof ListView)
                return (ListView) parent;
            parent = parent.getParent();
        } while (parent != null);
        return null;
    }
    
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.f) {
            switch(mType){
            case EXPAND:
                // Example: with endHeight 120 at time 0.5, the margin is -120 + 60 = -60, reaching
                // 0 on the final frame.
                mLayoutParams.bottomMargin = -mEndHeight+(int) Math.ceil((mEndHeight) * interpolatedTime);
                break;
            case COLLAPSE:
                // Example: with endHeight 120 at time 0.5, the margin is -60, reaching -120 on the
                // final frame.
                mLayoutParams.bottomMargin =-(int) Math.ceil((mEndHeight) * (interpolatedTime));
                break;
                
            }
        } else {
            switch(mType){
            case EXPAND:
                mLayoutParams.bottomMargin = 0;
                break;
            case COLLAPSE:
                mLayoutParams.bottomMargin = -mEndHeight;
                mAnimatedView.setVisibility(View.GONE);
                break;
            }
        }
        // Without this request, the new margin would not be laid out.
        mAnimatedView.requestLayout();
        
        if (mType == AnimationType.EXPAND  && mListView != null && mScrollHeight > 0 ) {

            int scrollBy = 0;
            if (interpolatedTime < 1.0f)
            {
                // mScrollBefore holds the total already scrolled, so each frame sends only the
                // increment. With scrollHeight 80, time 0.25 gives 20, and time 0.75 gives 60 - 20
                // = 40.
                scrollBy = (int) Math.ceil(mScrollHeight * interpolatedTime) - mScrollBefore;
            }else
                scrollBy = mScrollHeight - mScrollBefore;
            
            // smoothScrollBy needs API level 8. Older platforms use scrollTo.
            if (Build.VERSION.SDK_INT >= 8 )
                mListView.smoothScrollBy(scrollBy, 0);
            else
                mListView.scrollTo(0, scrollBy);
            
            mScrollBefore += scrollBy;
        }
        
        // mIsAnimationEnd keeps the end callback from running twice.
        if (interpolatedTime >= 1.0f && !mIsAnimationEnd) {
             if (mUserActionListener != null)
                 mUserActionListener.onAnimationEnd();
             mIsAnimationEnd = true;
        }
    }
    
    public static enum AnimationType {
        COLLAPSE,
        EXPAND
    }
    
    public interface UserActionListener {
        public void onAnimationEnd();
    }
    
    public void setUserActionListener(UserActionListener l) {
        mUserActionListener = l;
    }
}
