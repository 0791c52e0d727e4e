/*
 * MVP view contract that the presenter calls with the list of ICON entries once loading succeeds.
 */
package com.norteno.guaikaxiu.view;

import com.norteno.guaikaxiu.bean.ICON;
import com.norteno.guaikaxiu.librarys.mvpbase.BaseView;

import java.util.List;

public interface TeachView extends BaseView{

    void onLoadTeachSuccess(List<ICON> bannerList);

}
