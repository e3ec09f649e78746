/*
 * Shows the splash inside a host activity, then after two seconds opens the main screen if the
 * saved user has a login record in the database, otherwise the login screen, and closes the host.
 * setPresenter must have stored a presenter before onActivityCreated, which calls its start step
 * before scheduling the route. The posted task is cancelled in onDestroy.
 */
package com.ralsaren.control.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.login.LoginActivity;
import com.ralsaren.control.main.MainActivity;
import com.ralsaren.control.util.CommonUtil;
import com.ralsaren.control.util.SharedUtil.SpfUtil;
import com.core.base.BaseFragment;
import com.core.base.IPresenter;
import com.db.bean.BeanLoginData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class SplashFragment extends BaseFragment implements SplashContract.View{
    private View mView = null;
    private SplashContract.Presenter mPresenter = null;
    /**
     * Created with the fragment, so the delayed goNext runs on the thread that built it.
     */
    private Handler mHandler = new Handler();

    /**
     * Attaches an empty arguments bundle; nothing in this class reads it.
     */
    public static SplashFragment newInstance() {
        Bundle arguments = new Bundle();
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mPresenter is null unless a presenter was built with this fragment as its view, which
        // calls setPresenter, before this point.
        mPresenter.startUpdateVerson();
        // A two-second delay before routing; onDestroy removes this task.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goNext();
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // goNext needs the host activity, so a splash left within the two seconds goes nowhere.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void goNext() {
        Intent intent = new Intent();
        // Only a logged-in flag leads to the database; otherwise the login screen is chosen
        // without a query.
        if (SpfUtil.getInstance(getActivity()).getLogin()) {
            int userId = SpfUtil.getInstance(getActivity()).getLoginUserId();
            try {
                Dao<BeanLoginData, Integer> mLoginDataDao = TvBoxControl.getInstance().getDbManager().getLoginDataDao();
                QueryBuilder<BeanLoginData, Integer> qb = mLoginDataDao.queryBuilder();
                // Matches rows whose userId column equals the saved id; one or more matches are
                // enough to skip the login screen.
                qb.where().eq("userId",userId);
                List<BeanLoginData> beanLoginDataList = qb.query();
                if(beanLoginDataList!=null&&beanLoginDataList.size()>0){
                    intent.setClass(getActivity(), MainActivity.class);
                }else{
                    intent.setClass(getActivity(), LoginActivity.class);
                }
            } catch (SQLException e) {
                e.printStackTrace();
                intent.setClass(getActivity(), LoginActivity.class);
            }
        } else {
            intent.setClass(getActivity(), LoginActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(intent);
        // Closes the host activity after starting the next one so back does not return to the
        // splash.
        getActivity().finish();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflates the splash layout into contentFrame with attach set to true, so the returned
        // view is contentFrame itself and not the layout's root.
        return inflater.inflate(R.layout.gnet_control_fragment_splash, contentFrame, true);

    }

    @Override
    protected void getViews(View view) {

    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // Runs from onCreate, so it reads the inflater from the host activity before any view is
        // created.
        mInflater = getActivity().getLayoutInflater();
    }

    @Override
    protected void setViewsValue() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected int getMode() {
        return 0;
    }

    @Override
    protected void onLeftBackButtonClick() {

    }

    @Override
    protected void onRightButtonClick() {

    }

    @Override
    protected void onBackKeyClick() {

    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected TOOL_BAR_TYPE getToolBar() {
        return TOOL_BAR_TYPE.NO_TOOL_BAR;
    }

    @Override
    public void setPresenter(@NonNull SplashContract.Presenter presenter) {
        // checkNotNull stores the presenter passed in; the activity version of setPresenter keeps
        // nothing.
        mPresenter = CommonUtil.checkNotNull(presenter);
    }

    @Override
    public void showQsDialog() {
        showDialog();
    }

    @Override
    public void cancelQsDialog() {
        cancelDialog();
    }
}
