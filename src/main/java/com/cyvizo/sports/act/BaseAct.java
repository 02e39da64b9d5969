/*
 * Shared base for the app's activities. onCreate picks a content layout by view mode, binds views
 * with ButterKnife, then creates the disposable container, toast helper, API service and
 * preferences helper before it calls the subclass hooks onViewCreated and then initView. Loading
 * and dialog requests are posted as Message objects to one DialogMessageHandler that is built on
 * first use. The toolbar helpers need MODE_VIEW_02, because only that path calls initToolbar.
 * onDestroy clears disposables, unbinds views, dismisses the handler's dialogs and cancels the
 * toast.
 */
package com.cyvizo.sports.act;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.cyvizo.sports.R;
import com.cyvizo.sports.api.ApiCallback;
import com.cyvizo.sports.api.ApiService;
import com.cyvizo.sports.api.RetrofitManager;
import com.cyvizo.sports.c.AlertDialogs;
import com.cyvizo.sports.c.DialogMessageHandler;
import com.cyvizo.sports.c.KeyboardResizer;
import com.cyvizo.sports.c.ObjectUtils;
import com.cyvizo.sports.c.SharedPrefHelper;
import com.cyvizo.sports.c.ToastHelper;
import com.cyvizo.sports.c.ViewHeightAdjuster;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class BaseAct extends AppCompatActivity {

    /**
     * Optional binding: when the layout has no view with this id the field stays null and no touch
     * listener is attached.
     */
    @BindView(R.id.inputhidden)
    protected ViewGroup mInputhiddenView;
    /**
     * Set only by initToolbar, so setTitle, setTvRight and showTitleBack rely on the activity
     * using MODE_VIEW_02.
     */
    protected Toolbar mToolbar;
    protected ToastHelper toastUtil;
    protected DialogMessageHandler callbackHandler;
    public CompositeDisposable mCompositeDisposable;
    protected ApiService mApiService;
    protected ApiCallback mResponseCallback;
    protected SharedPrefHelper mSharePre = null;
    /**
     * Mode in which getLayoutId is the whole content view; getViewModel returns it unless a
     * subclass overrides it.
     */
    protected final int MODE_VIEW_01 = 1;
    /** 使用基类布局*/
    protected final int MODE_VIEW_02 = 2;
    private RelativeLayout mRlToolbarRight;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvToolbarLeft;
    private TextView mTvLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getViewModel is overridable, so each subclass chooses its mode; a value matching neither
        // constant leaves no content view set.
        if (MODE_VIEW_01==getViewModel()){
            setContentView(getLayoutId());
        }else if (MODE_VIEW_02==getViewModel()){
            setContentView(R.layout.act_base);
            initToolbar();
            // 设置Layout参数，是实现，addView把自定义的view增加进来，后就可以直接使用ButterKnife了
            RelativeLayout rlMainContainer = findViewById(R.id.rlMain);
            // Inflated with a null parent, so the match_parent params given to addView decide its
            // size and the subclass layout fills rlMain inside act_base.
            View view = getLayoutInflater().inflate(getLayoutId(),null);
            if (view != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rlMainContainer.addView(view,layoutParams);
            }
        }
        //设置状态栏沉浸式
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.transparent)
                .init();

        // Binding runs after the content view is complete, including the child added in
        // MODE_VIEW_02, so subclass @BindView fields resolve in both modes; the unbinder is kept
        // for onDestroy.
        mUnbinder = ButterKnife.bind(this);
        mCompositeDisposable = new CompositeDisposable();
        toastUtil=new ToastHelper(this);
        mApiService=RetrofitManager.getInstance().getService();
        mSharePre=new SharedPrefHelper(this);
        if (ViewHeightAdjuster.hasNavigationBar(this)) {
            ViewHeightAdjuster.attach(findViewById(android.R.id.content));
        }
        KeyboardResizer.attach(this);
        // Subclass hooks run last, after every helper above exists, so they may use mApiService,
        // toastUtil and bound views; onViewCreated runs before initView.
        onViewCreated(savedInstanceState);
        initView();
        if (null != mInputhiddenView) {
            mInputhiddenView.setOnTouchListener(new HideKeyboardOnTouchListener(this));
        }//隐藏键盘事件监听
    }

    protected void showToast(String msg) {
        toastUtil.show(msg, 1500);
    }

    /**
     * Loading requests reach the handler as code 2 and cancellation as code 1; the no-argument
     * form sends an empty text.
     */
    public void showLoading(){
        sendMessageToActivity("",2);
    }
    public void showLoading(String message){
        sendMessageToActivity(message,2);
    }
    public void cancelLoading(){
        sendMessageToActivity("",1);
    }

    protected void showDialogFinishAct(String msg) {
        // Shown directly rather than through the handler; the confirm listener receives this
        // activity.
        AlertDialogs.createIconAlert(this,"", msg, "确定", null, 0, new ConfirmFinishListener(this), null, true).show();
    }

    protected void showDialog(String msg) {
        sendMessageToActivity(msg,3);
    }
    /**
     * Queues the request instead of acting at once, so it runs in a later message on the handler's
     * looper; the first call fixes that looper to the calling thread's Looper.myLooper().
     */
    protected void sendMessageToActivity(Object obj, int mode){
        if (null == callbackHandler) {
            callbackHandler = new DialogMessageHandler(Looper.myLooper(), this);
        }
        Message m = callbackHandler.obtainMessage();
        m.what=mode;
        m.obj=obj;
        callbackHandler.sendMessage(m);
    }

    protected abstract void initView();

    protected abstract void onViewCreated(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected int getViewModel() {
        return MODE_VIEW_01;
    }

    private Unbinder mUnbinder;

    private void showToolbar() {
        if (mToolbar.getVisibility() != View.VISIBLE) {
            mToolbar.setVisibility(View.VISIBLE);
        }
        // Hides the action bar's own title so only the tvToolbarTitle text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    protected void initToolbar() {
        //设置为默认支持的Toolbar
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        mTvTitle = mToolbar.findViewById(R.id.tvToolbarTitle);
        mTvRight = mToolbar.findViewById(R.id.tvToolbarRight);
        mIvToolbarLeft = mToolbar.findViewById(R.id.ivToolbarLeft);
        mTvLeft = mToolbar.findViewById(R.id.tvToolbarLeft);
        // Registering the toolbar as the action bar makes getSupportActionBar non-null for
        // showTitleBack and showToolbar, and routes the up button to onOptionsItemSelected.
        setSupportActionBar(mToolbar);
    }

    /**
     * 设置toolbar右侧文字
     */
    protected void setTvRight(String text) {
        mTvRight.setText(text);
    }

    /**
     * 显示标题栏的返回按钮
     */
    protected void showTitleBack() {
        // A click on the up arrow arrives as android.R.id.home in onOptionsItemSelected, which
        // calls onTitleBackClikced.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // When ObjectUtils.isEmpty reports the title empty, the old text and the toolbar
        // visibility stay as they were.
        if (ObjectUtils.isEmpty(title)){
            return;
        }
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
        showToolbar();
    }

    public void addDisposable(Disposable disposable) {
        // Creates the container if missing, so add works even before onCreate has run.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            // clear disposes the held subscriptions but leaves the container usable for later add
            // calls.
            mCompositeDisposable.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearDisposable();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Dismissal is wrapped so an exception here cannot escape onDestroy; it is only printed.
        try {
            if(null!=callbackHandler){
                callbackHandler.dismissDialogs();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (null != toastUtil) {
            toastUtil.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onTitleBackClikced();
                break;
        }
        // The superclass still runs for home, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    protected void onTitleBackClikced() {
        hideSoftInput();
        finish();
    }

    protected void hideSoftInput() {
        // Acts only when some view has focus and is attached to a window, since hiding the
        // keyboard needs that window token.
        if (null != this.getCurrentFocus() && this.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void finish() {
        // Every finish hides the keyboard first, so a back press through onTitleBackClikced hides
        // it twice.
        hideSoftInput();
        super.finish();
    }
}
