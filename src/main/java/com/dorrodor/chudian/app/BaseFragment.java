package com.dorrodor.chudian.app;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends BottomFragment {

}
