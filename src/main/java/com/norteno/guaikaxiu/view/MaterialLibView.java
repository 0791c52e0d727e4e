/*
 * MVP view contract that the presenter calls with the list of material types once loading
 * succeeds.
 */
package com.norteno.guaikaxiu.view;

import com.norteno.guaikaxiu.bean.MaterialType;
import com.norteno.guaikaxiu.librarys.mvpbase.BaseView;

import java.util.List;

public interface MaterialLibView extends BaseView {

    void onLoadTypeSuccess(List<MaterialType> list);

}
