/*
 * Stand-in for arg.marshon.publiclibrary.autoviewpager.AutoScrollViewPager (not served by the
 * registry); this app only declares a field of it.
 */
package arg.marshon.publiclibrary.autoviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class AutoScrollViewPager extends ViewPager {

    public AutoScrollViewPager(Context context) {
        super(context);
    }
}
