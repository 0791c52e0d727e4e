/*
 * Presenter contract over TeachView for loading one page of the teach list by page number.
 */
package com.norteno.guaikaxiu.present;

import com.norteno.guaikaxiu.librarys.mvpbase.BasePresenter;
import com.norteno.guaikaxiu.view.TeachView;

public interface TeachPresent extends BasePresenter<TeachView>{


    /**
     * 加载教程列表
     * @param currentPage
     */
    void loadTeachList(int currentPage);
}
