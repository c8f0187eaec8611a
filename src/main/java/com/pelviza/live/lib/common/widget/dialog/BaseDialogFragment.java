/*
 * Base for dialogs built from a view binding, driven by the fragment lifecycle. onAttach stores
 * the context, and onCreate applies the style. onCreateView then builds the binding, configures
 * the dialog, lays the window out centred at wrap size and runs initData, and onViewCreated runs
 * initView. show adds or re-shows the fragment through a transaction that tolerates state loss,
 * and onDestroyView clears the RxJava subscriptions collected with addDisposable. Subclasses
 * change behaviour by overriding the style, back-key, outside-touch and size hooks.
 */
package com.pelviza.live.lib.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;
import unnamed.ScreenUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * @Description: 自定义对话框基类
 */
public abstract class BaseDialogFragment<T extends ViewBinding> extends DialogFragment {

    /**
     * Holds the simple class name, but both show overloads pass getClass().getSimpleName()
     * themselves, so changing this field does not change the transaction tag.
     */
    public String tag = this.getClass().getSimpleName();
    /**
     * 加载框
     */
    public Loading loadingDialog;

    /**
     * 上下文
     */
    public Context attachedContext;
    /**
     * Filled by attachContext with a FragmentActivity cast, so a host context that is not a
     * FragmentActivity throws ClassCastException during attach.
     */
    public Activity activity;

    /**
     * Never reassigned here and cleared in onDestroyView, so the same instance stays usable for
     * later subscriptions.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Null until onCreateView; createBinding must return non-null because getRoot is called on the
     * result.
     */
    public T binding;

    /**
     * Stored by setOnQuickDialogClickListener for subclasses to invoke.
     */
    public QuickDialogClickListener quickDialogClickListener;

    /**
     * Called from onViewCreated, so it runs after initData and after the window layout is set.
     */
    public abstract void initView(@Nullable Bundle savedInstanceState);

    /**
     * Runs inside onCreateView after the default centred layout, so layout calls made here
     * override it.
     */
    public abstract void initData();

    public abstract T createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    /**
     * 返回键按下时的返回值，true表示拦截返回键
     */
    public boolean isBackKeyEnabled() {
        // The key listener returns this value for back presses, so true consumes the press and the
        // dialog stays open.
        return true;
    }

    public boolean isCanceledOnOutsideTouch() {
        return true;
    }

    /**
     * Final, so every subclass keeps the dialog cancelable; only back-key and outside-touch
     * handling can vary.
     */
    public final boolean isDialogCancelable() {
        return true;
    }

    public void setupDialog() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 设置是否可以被取消
            dialog.setCancelable(isDialogCancelable());
            // 设置是否可以被触摸取消
            dialog.setCanceledOnTouchOutside(isCanceledOnOutsideTouch());
            // The listener receives both the down and up events of a back press, and returning the
            // same value for both consumes or passes the whole press; other keys return false and
            // get default handling.
            dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return isBackKeyEnabled();
                }
                return false;
            });
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (null != dialog.getWindow()) {
                // 对话框背景透明
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
    }

    public boolean isDialogShowing() {
        Dialog dialog = this.getDialog();
        return (null != dialog && dialog.isShowing());
    }

    /**
     * 底部对话框的默认宽度
     */
    public int getFullWidth() {
        // -1 is MATCH_PARENT, so bottom layouts span the full window width.
        return -1;
    }

    public int getWrapHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public int getWrapWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 使用启用背景的Style
     */
    public void useEnabledBackgroundStyle() {
        setStyle(STYLE_NO_TITLE, R.style.dialog_fragment_bg_enable_style);
    }

    /**
     * 使用禁用背景的Style
     */
    public void useDisabledBackgroundStyle() {
        setStyle(STYLE_NO_TITLE, R.style.dialog_fragment_bg_disable_style);
    }

    /**
     * 使用contex设置给定参数
     *
     * @param context 上下文
     */
    public final void attachContext(@NonNull Context context) {
        this.attachedContext = context;
        this.activity = (FragmentActivity) context;
    }

    public void layoutAtBottom() {
        setWindowLayout(Gravity.BOTTOM, getFullWidth(), getWrapHeight());
    }

    public void layoutAtCenter() {
        // Uses the screen width in pixels rather than MATCH_PARENT, which gives the same full
        // width at the centre.
        setWindowLayout(Gravity.CENTER, ScreenUtils.getScreenWidth(), getWrapHeight());
    }

    /**
     * 设置样式，默认使用默认样式
     */
    public void applyStyle() {
        useEnabledBackgroundStyle();
    }

    /**
     * Does nothing while getDialog() or its window is null.
     */
    public void setWindowLayout(int gravity, int width, int height) {
        Dialog dialog = this.getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                View decorView = window.getDecorView();
                // Clears the decor view's padding so that a MATCH_PARENT width reaches the screen
                // edges.
                decorView.setPadding(0, 0, 0, 0);
                // 这里去掉window默认padding
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = gravity;
                lp.width = width;
                lp.height = height;
                window.setAttributes(lp);
            }
        }
    }

    /**
     * 显示等待框
     */
    public void showLoading() {
        // Created once and reused. A second showLoading while it is visible returns early, because
        // show checks isDialogShowing.
        if (loadingDialog == null) {
            loadingDialog = new Loading();
        }
        // Uses the child fragment manager, so the spinner belongs to this dialog's fragment.
        loadingDialog.show(getChildFragmentManager(), "LoadingDialog");
    }

    /**
     * 隐藏等待框
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void clearDisposables() {
        // Uses clear rather than dispose, because a disposed composite would dispose every later
        // add at once.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        attachContext(context);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        attachContext(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, so the style hook must run here
        // and not later.
        applyStyle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        setupDialog();
        // Default centred layout at wrap width and height; initData, initView or the layoutAt*
        // helpers can replace it afterwards.
        setWindowLayout(Gravity.CENTER, getWrapWidth(), getWrapHeight());
        initData();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the subscriptions tied to this view while keeping the composite reusable if the
        // view is recreated.
        clearDisposables();
    }

    /**
     * 设置弹出/关闭框动画
     */
    public void setBottomAnimation() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.dialog_from_bottom_anim);
        }
    }

    public void setOnQuickDialogClickListener(QuickDialogClickListener quickDialogClickListener) {
        this.quickDialogClickListener = quickDialogClickListener;
    }

    public void show(FragmentManager manager) {
        if (manager == null) {
            return;
        }
        if (isDialogShowing()) {
            return;
        }
        show(manager, this.getClass().getSimpleName());
    }

    /**
     * 设置为底部弹窗，可选弹出动画
     */
    public void showBottomSheet(boolean isAnimation) {
        // Fixed height of 500 dp converted to pixels, docked to the bottom at full width.
        setWindowLayout(Gravity.BOTTOM, getFullWidth(), (int) ScreenUtils.dp2px(500));
        if (isAnimation) {
            setBottomAnimation();
        }
    }

    /**
     * 设置为指定高度的底部弹窗
     */
    public void setBottomHeight(int height) {
        setWindowLayout(Gravity.BOTTOM, getFullWidth(), height);
    }

    @Override
    public void dismiss() {
        // Routes every dismiss through the state-loss variant, so dismissing after the host has
        // saved its state does not throw.
        dismissAllowingStateLoss();
    }

    public interface QuickDialogClickListener<D extends BaseDialogFragment> {
        void onQuickDialogOpened(@NonNull D dialog);

        void onQuickDialogClosed(@NonNull D dialog);
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        if (manager == null) {
            return;
        }
        if (isDialogShowing()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // Flushes queued transactions first, so isAdded and findFragmentByTag reflect an earlier
        // show that is still pending; without this, two quick calls could add the fragment twice.
        manager.executePendingTransactions();
        // First show adds the fragment under the tag; if it is already added or the tag is taken,
        // the existing fragment is shown instead.
        if (!isAdded() && manager.findFragmentByTag(tag) == null) {
            transaction.add(this, tag);
        } else {
            transaction.show(this);
        }
        // Allows showing after onSaveInstanceState without an IllegalStateException.
        transaction.commitAllowingStateLoss();
    }
}
