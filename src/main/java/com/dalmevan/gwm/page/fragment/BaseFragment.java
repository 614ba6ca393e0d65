/*
 * Base fragment that inflates a layout chosen by the subclass, binds its views with ButterKnife
 * and registers with EventBus in onCreateView, then runs initView, initData and init in that order
 * from onViewCreated. Unregistering happens in onDestroy. It keeps the attaching activity as a
 * fallback for when getActivity returns null, and wires optional title and left-button views found
 * by id.
 */
package com.dalmevan.gwm.page.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.dalmevan.gwm.R;

import org.simple.eventbus.EventBus;

/**
 * 自定义Fragment，简化工作量
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;

    private TextView titleTv;
    private TextView leftBtnTv;

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle bundle) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // layout root.
        View view = inflater.inflate(getContentViewId() , null);
        ButterKnife.bind(this , view);
        // Each registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view , Bundle bundle) {
        super.onViewCreated(view , bundle);
        initView(view);
        initData();
        init(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void initView(View view) {
        findViews(view);
        // A layout may have no left button; the click is wired only when that id is found.
        if (leftBtnTv != null) {
            leftBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftBtnClick();
                }
            });
        }
    }

    /**
     * 绑定数据
     */
    protected void initData() {
        // 具体fragment实现
    }

    /**
     * 初始化方法
     *
     * @param bundle onViewCreated()收到的bundle
     */
    protected void init(Bundle bundle){}

    protected void onLeftBtnClick(){}

    protected abstract int getContentViewId();

    private void findViews(View view) {
        titleTv = view.findViewById(R.id.tv_title);
        leftBtnTv = view.findViewById(R.id.tv_tool_bar_left_btn);
    }

    protected void setTitleStr(String title) {
        if(titleTv!=null){
            titleTv.setText(title);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Returns getActivity while attached, otherwise the activity saved in onAttach, which stays
     * set after detach.
     */
    public Activity getActivityForNotNull() {
        Activity a = getActivity();
        return a == null ? activity : a;
    }

    public void startActivity(Class clazz) {
        startActivity(new Intent(getActivityForNotNull(), clazz));
    }
}
