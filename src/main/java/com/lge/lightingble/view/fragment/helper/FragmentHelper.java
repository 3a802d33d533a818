/*
 * Wraps a FragmentStack built for the hosting activity and keeps the fragment on top as
 * activeFragment. Push and replace commit at once and then read the top with peek, and
 * hasBackStack changes activeFragment only when a pop succeeds. Every fragment placed on the stack
 * must implement FragmentAction, because each peek result is cast to it.
 */
package com.lge.lightingble.view.fragment.helper;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lge.lightingble.view.fragment.RegistrationInsertSetupCodeFragment;
import com.lge.lightingble.view.fragment.RegistrationLightRegisterFragment;
import com.lge.lightingble.view.fragment.RegistrationLightSearchFragment;
import com.lge.lightingble.view.fragment.RegistrationSearchingGatewayFragment;
import com.lge.lightingble.view.fragment.RegistrationSearchingLightFragment;

/**
 * fragment management handler
 */
public class FragmentHelper {

    private static final String TAG = FragmentHelper.class.getName();
    private FragmentAction activeFragment;

    private FragmentStack fragmentStack;

    /**
     * The context is cast directly, so it must be a FragmentActivity; containerId and callback are
     * passed to FragmentStack unchanged.
     */
    public FragmentHelper(Context context, int containerId, FragmentStack.Callback callback) {
        fragmentStack = FragmentStack.newInstance((FragmentActivity) context, containerId, callback);
    }

    /**
     * push fragment to stack
     */
    public void pushFragment(Class classOfFragment, String tag, Bundle args) {
        fragmentStack.push(classOfFragment, tag, args);
        fragmentStack.commit();
        // The top is read only after commit and is then cast to FragmentAction.
        activeFragment = (FragmentAction) fragmentStack.peek();
    }

    /**
     * change fragment and replace contents
     */
    public void replaceFragment(Class classOfFragment, String tag, Bundle args) {
        fragmentStack.replace(classOfFragment, tag, args);
        fragmentStack.commit();
        activeFragment = (FragmentAction) fragmentStack.peek();
    }

    public void destoryFragmentStack() {
        fragmentStack.destroy();
    }

    /**
     * check fragment stack is exist when popped back stack.
     */
    public boolean hasBackStack(Bundle args) {
        boolean result = false;
        // Returns true only when pop succeeds; on false, activeFragment keeps its old value.
        if (fragmentStack.pop(true, args)) {
            activeFragment = (FragmentAction) fragmentStack.peek();
            result = true;
        }

        return result;
    }

    /**
     * check if the fragment is enable for backbutton or not
     */
    public boolean isEnableBackPressed() {

        // Tags of the registration fragments on which back press is turned off.
        String[] disableBackPressedFragment = {
                RegistrationInsertSetupCodeFragment.TAG,
                RegistrationLightRegisterFragment.TAG,
                RegistrationLightSearchFragment.TAG,
                RegistrationSearchingGatewayFragment.TAG,
                RegistrationSearchingLightFragment.TAG
        };

        boolean result = true;

        for (int i = 0; i < disableBackPressedFragment.length; i++) {

            // If the top fragment's tag equals RegistrationLightSearchFragment.TAG, the loop stops
            // and the method returns false; any other tag returns true. equals is called on the
            // top's tag, so that tag must be non-null.
            if (fragmentStack.peek().getTag().equals(disableBackPressedFragment[i])) {
                result = false;
                break;
            }
        }

        return result;
    }

    public FragmentAction getActiveFragment() {
        return activeFragment;
    }
}
