package com.lge.lightingble.view.fragment.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Stack of fragments shown one at a time in a container: push hides the top and adds a new one,
 * replace clears the stack to a new root, and pop removes the top and shows the one below.
 */
public class FragmentStack {

    private static final String TAG = FragmentStack.class.getName();

    /**
     * Tells the host which fragment is on top once a change is done, with the bundle handed on to
     * it, and which fragment stopped being on top (called before it is hidden or removed).
     */
    public interface Callback {
        void onFragmentStackChanged(Fragment top, Bundle args, boolean popped);

        void onFragmentHidden(Fragment fragment);
    }

    private final FragmentActivity activity;
    private final int containerId;
    private Callback callback;

    private final ArrayList<Fragment> stack = new ArrayList<Fragment>();

    /**
     * Pending change, committed by commit() (push, replace) or by pop itself.
     */
    private FragmentTransaction transaction;
    private Bundle pendingArgs;
    private boolean pendingPopped;

    public static FragmentStack newInstance(FragmentActivity activity, int containerId, Callback callback) {
        return new FragmentStack(activity, containerId, callback);
    }

    private FragmentStack(FragmentActivity activity, int containerId, Callback callback) {
        this.activity = activity;
        this.containerId = containerId;
        this.callback = callback;
    }

    /**
     * Adds a new fragment on top of the stack; the old top is hidden and kept.
     */
    public void push(Class fragmentClass, String tag, Bundle args) {
        Fragment top = peek();
        if (top != null) {
            notifyHidden(top);
            // Hidden, not removed, so the old top keeps its view and state and pop can show it
            // again.
            beginTransaction().hide(top);
        }
        add(fragmentClass, tag, args);
    }

    /**
     * Removes every fragment of the stack and makes the new fragment its only one.
     */
    public void replace(Class fragmentClass, String tag, Bundle args) {
        Fragment top = peek();
        if (top != null) {
            notifyHidden(top);
        }
        // Removes the top too. The list is cleared only after the loop, since removing from it
        // inside the for-each would throw.
        for (Fragment fragment : stack) {
            beginTransaction().remove(fragment);
        }
        stack.clear();
        add(fragmentClass, tag, args);
    }

    /**
     * Runs the pending change at once, so peek() returns the new top right after.
     */
    public void commit() {
        if (transaction == null) {
            return;
        }
        transaction.commit();
        transaction = null;
        // Runs the transaction now, so the new top is attached before the callback below sees it.
        getFragmentManager().executePendingTransactions();

        Bundle args = pendingArgs;
        // Cleared before the callback, so a push made from inside it sets its own args instead of
        // reusing these.
        pendingArgs = null;
        if (callback != null && peek() != null) {
            callback.onFragmentStackChanged(peek(), args, pendingPopped);
        }
        pendingPopped = false;
    }

    public Fragment peek() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * Removes the top fragment and shows the one below, handing args to it. Returns false, and
     * changes nothing, when the top is the last fragment.
     */
    public boolean pop(boolean commit, Bundle args) {
        // The bottom fragment is never popped, so the host has to handle back at the root itself.
        if (stack.size() < 2) {
            return false;
        }
        Fragment top = stack.remove(stack.size() - 1);
        notifyHidden(top);
        beginTransaction().remove(top).show(peek());
        pendingArgs = args;
        pendingPopped = true;
        // With commit false the change stays pending until commit(). A later push or replace joins
        // the same transaction and overwrites the pending args.
        if (commit) {
            commit();
        }
        return true;
    }

    /**
     * Hides the top as pop does, then forgets the stack and the host callback. The fragments
     * themselves go with the host's FragmentManager when the host is destroyed.
     */
    public void destroy() {
        if (peek() != null) {
            notifyHidden(peek());
        }
        callback = null;
        stack.clear();
        // A pending change is dropped without being committed.
        transaction = null;
        pendingArgs = null;
    }

    private void add(Class fragmentClass, String tag, Bundle args) {
        // args are never set as the fragment's own arguments; they go only to
        // onFragmentStackChanged.
        Fragment fragment = Fragment.instantiate(activity, fragmentClass.getName());
        beginTransaction().add(containerId, fragment, tag);
        stack.add(fragment);
        pendingArgs = args;
        pendingPopped = false;
    }

    private void notifyHidden(Fragment fragment) {
        if (callback != null) {
            callback.onFragmentHidden(fragment);
        }
    }

    private FragmentTransaction beginTransaction() {
        if (transaction == null) {
            transaction = getFragmentManager().beginTransaction();
        }
        return transaction;
    }

    private FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }
}
