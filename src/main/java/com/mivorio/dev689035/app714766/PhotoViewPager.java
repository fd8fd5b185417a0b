/*
 * Adds one field to ViewPager; the two-argument constructor is the one LayoutInflater calls when
 * the pager is declared in XML.
 */
package com.mivorio.dev689035.app714766;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager of photo pages.
 */
public class PhotoViewPager extends ViewPager {
    /** The page view that holds the gesture; cleared when another page is selected. */
    View activeView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
