/*
 * Shows a bottom-sheet dialog for sending gifts to one target user, with four pager tabs: three
 * GiftListFragment pages and a decorate panel. newInstance packs the target user and the fromPage
 * flag into arguments. onCreate fills the tab titles. onCreateView sets up the window, pages,
 * indicator and listeners, and onStart fetches the balance. The page fragments report selections
 * back through OnSelectGiftChangeListener: a selection updates the description banner, and an
 * unselect event forwards the gift to the host activity through GiftSendListener. Rx subscriptions
 * collect in disposables and are disposed in onDestroyView.
 */
package com.pelviza.live.blinddate.helper.gift;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.pelviza.live.blinddate.entity.RoseBalance;
import com.pelviza.live.blinddate.entity.gift.GiftItemBean;
import com.pelviza.live.blinddate.entity.live.ShortUserInfo;
import com.pelviza.live.blinddate.page.live.LiveRechargeActivity;
import com.pelviza.live.blinddate.page.webview.WebViewActivity;
import com.pelviza.live.blinddate.widget.view.HeadView;
import com.pelviza.live.lib.common.widget.adapter.FragmentPagerAdapter;
import com.pelviza.live.lib.common.widget.magicindicator.MagicIndicator;
import com.pelviza.live.lib.common.widget.magicindicator.ViewPagerHelper;
import com.pelviza.live.lib.common.widget.magicindicator.buildins.UIUtil;
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.titles.CustomPagerTitleView;
import com.mengda.meihao.R;

import java.util.ArrayList;
import java.util.Collections;

import com.bumptech.glide.Glide;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import unnamed.ImageOptions;
import unnamed.ResultRxKt;
import unnamed.ScreenUtils;
import unnamed.ServiceLocator;
import unnamed.ToastUtils;
import unnamed.ApiService;
import unnamed.UserSession;
import unnamed.ViewClickListener;

public class GiftDialogFragment extends DialogFragment implements GiftListFragment.OnSelectGiftChangeListener {

    public TextView coinView;
    public View rechargeView;
    public TextView nickNameView;
    public HeadView headView;

    /**
     * Set by bindUser and passed to sendGift; dismiss sets it back to null.
     */
    public ShortUserInfo targetUser;
    public ViewPager viewPager;
    public MagicIndicator magicIndicator;
    public ArrayList<String> titles = new ArrayList<>();
    public ImageView luckDoubleImage;
    public ImageView decorateDescImage;
    /**
     * Order must match titles: normal, prop, decorate panel, package. The page-change listener
     * relies on index 2 being the decorate panel.
     */
    public ArrayList<Fragment> pageFragments = new ArrayList<>();
    /**
     * Holds subscriptions added in onSubscribe so onDestroyView can dispose those still active.
     */
    public ArrayList<Disposable> disposables = new ArrayList<>();
    /**
     * Starts at 0 and is replaced only when a balance response has a non-empty value; it is passed
     * as a string to sendGift.
     */
    public int balance = 0;
    /**
     * Filled by updateDescribeImage from the selected gift. When empty, tapping the banner
     * dismisses the dialog instead of opening a page.
     */
    public String describeUrl = "";
    public boolean fromPage = false; //从页面打开时隐藏头像


    /**
     * Implemented by the host activity; onGiftUnselected calls it only when getActivity()
     * implements this interface.
     */
    public interface GiftSendListener {
        void sendGift(String customFree, GiftItemBean giftInfo, ShortUserInfo targetUserInfo, String balance);
    }

    /**
     * The arguments are read back in initViews under the same two keys.
     */
    public static GiftDialogFragment newInstance(ShortUserInfo targetUserInfo,Boolean fromPage) {
        GiftDialogFragment giftDialogFragment = new GiftDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_TARGET_USERINFO", targetUserInfo);
        bundle.putBoolean("KEY_FROM_PAGE", fromPage);
        giftDialogFragment.setArguments(bundle);
        return giftDialogFragment;
    }

    /**
     * The tab count comes from titles, so titles and pageFragments must stay the same length.
     */
    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(getContext());
                linePagerIndicator.setMode(2);
                // The line is 2dp high, 13dp wide and has a 1dp corner radius, all converted to
                // pixels for the current display.
                linePagerIndicator.setLineHeight(UIUtil.dip2px(getContext(), 2.0));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(getContext(), 13.0));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(getContext(), 1.0));
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.color_C74DFA));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                CustomPagerTitleView simplePagerTitleView = new CustomPagerTitleView(getContext());
                simplePagerTitleView.setText(titles.get(position));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.alpha60_white));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_C74DFA));
                simplePagerTitleView.setSelectedTextSize(15);
                simplePagerTitleView.setNormalTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager, and ViewPagerHelper.bind keeps the
                        // indicator in step while swiping.
                        viewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public final void bindListeners() {
        // Always opens the same fixed page, whatever is selected.
        decorateDescImage.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(@NonNull View view) {
                WebViewActivity.startWithUrl(getActivity(), "https://h5.example/agreement/dressingRevenue.html", "");
            }
        });
        luckDoubleImage.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(@NonNull View view) {
                // Opens the selected gift's description URL with the user token appended as a
                // query parameter; with no URL the dialog closes.
                if (!getDescribeUrl(GiftDialogFragment.this).isEmpty())
                    WebViewActivity.startWithUrl(getActivity(), getDescribeUrl(GiftDialogFragment.this) + "?userToken=" + UserSession.getUserToken(), "");
                else
                    GiftDialogFragment.this.dismiss();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Clears the selection on every GiftListFragment page. The decorate panel is not a
                // GiftListFragment and is skipped. The banner is then reset through
                // updateDescribeImage(null).
                for (Fragment fragment : (ArrayList<Fragment>) getPageFragments(GiftDialogFragment.this)) {
                    if (fragment instanceof GiftListFragment)
                        ((GiftListFragment) fragment).clearSelection();
                }
                applyGiftDescribe(GiftDialogFragment.this, null);
                // Index 2 is the decorate panel, the only page that shows the decorate description
                // icon.
                if (i == 2)
                    getDecorateDescImage(GiftDialogFragment.this).setVisibility(View.VISIBLE);
                else
                    getDecorateDescImage(GiftDialogFragment.this).setVisibility(View.GONE);
            }
        });
        rechargeView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(@NonNull View view) {
                // Dismisses first, then opens the recharge screen from the host activity.
                GiftDialogFragment.this.dismiss();
                getActivity().startActivity(new Intent(getActivity(), LiveRechargeActivity.class));
            }
        });
    }

    /**
     * Instance hooks for the layout and window size; configureDialogWindow reads the two size
     * methods.
     */
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_fragment_gift, container, false);
        return view;
    }

    public int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Makes the dialog cancelable by back and by an outside touch, with no title and a transparent
     * background. The window is aligned to the bottom at full width and content height.
     */
    public final void configureDialogWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.width = getDialogWidth();
                params.height = getDialogHeight();
                window.setAttributes(params);
            }
        }
    }

    public final void initViews(View view) {
        // A new set of four pages is built each time the view is created, and this dialog receives
        // selection events from each of them.
        GiftListFragment normalFragment = GiftListFragment.newInstance("page_type_normal");
        GiftListFragment propFragment = GiftListFragment.newInstance("page_type_prop");
        DecoratePanelFragment decoratePanelFragment = new DecoratePanelFragment();
        GiftListFragment packageFragment = GiftListFragment.newInstance("page_type_package");

        pageFragments.add(normalFragment);
        pageFragments.add(propFragment);
        pageFragments.add(decoratePanelFragment);
        pageFragments.add(packageFragment);

        normalFragment.setOnSelectGiftChangeListener(this);
        propFragment.setOnSelectGiftChangeListener(this);
        packageFragment.setOnSelectGiftChangeListener(this);
        decoratePanelFragment.setOnSelectGiftChangeListener(this);

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.indicatorView);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager(), pageFragments);
        viewPager.setAdapter(adapter);
        // 预加载页面数
        viewPager.setOffscreenPageLimit(2);
        initIndicator();
        coinView = (TextView) view.findViewById(R.id.tvCoin);
        rechargeView = view.findViewById(R.id.tvRecharge);
        nickNameView = (TextView) view.findViewById(R.id.tvNickName);
        headView = (HeadView) view.findViewById(R.id.headView);
        luckDoubleImage = (ImageView) view.findViewById(R.id.ivLuckDouble);
        decorateDescImage = (ImageView) view.findViewById(R.id.ivDecorateDesc);
        // Fits the banner to the screen width minus 24dp, keeping a 350:54 aspect. Example: 1080px
        // screen at density 3 gives 1080 - 72 = 1008 wide and 54 * 1008 / 350 = 155 high. A zero
        // width falls back to a fixed 350dp x 54dp.
        try {
            final int screenWidth = ScreenUtils.getScreenWidth();
            if (screenWidth == 0) {
                luckDoubleImage.getLayoutParams().width = (int) ScreenUtils.dp2px(350);
                luckDoubleImage.getLayoutParams().height = (int) ScreenUtils.dp2px(54);
            } else {
                final float imageWidth = screenWidth - ScreenUtils.dp2px(24);
                luckDoubleImage.getLayoutParams().width = (int) imageWidth;
                luckDoubleImage.getLayoutParams().height = (int) (54 * imageWidth / 350);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping the holder view dismisses the dialog.
        view.findViewById(R.id.holderView).setOnClickListener(v ->  dismiss());

        Bundle bundle = getArguments() ;
        // Read before bindUser, which checks fromPage to decide whether to load the avatar.
        fromPage = bundle.getBoolean("KEY_FROM_PAGE",false);
        if (fromPage){
            headView.setVisibility(View.GONE);
        }else {
            headView.setVisibility(View.VISIBLE);
        }

        ShortUserInfo targetUserInfo = bundle.getParcelable("KEY_TARGET_USERINFO");
        if (targetUserInfo != null) {
            bindUser(targetUserInfo);
        }
    }

    public final void bindUser(ShortUserInfo targetUserInfo) {
        if (targetUserInfo == null) {
            dismiss();
        }
        targetUser = targetUserInfo;
        if (!fromPage){
            headView.setHeadUrl(targetUserInfo.getAvatarUrl());
        }
        nickNameView.setText(targetUserInfo.getNickName());
    }

    /**
     * Stores the balance on the given instance and returns the stored value.
     */
    public static int setBalance(GiftDialogFragment giftDialogFragment,int balance){
        return giftDialogFragment.balance = balance;
    }

    public static String getDescribeUrl(GiftDialogFragment giftDialogFragment) {
        return giftDialogFragment.describeUrl;
    }

    /**
     * A null gift or an empty image URL hides the banner and clears describeUrl. INVISIBLE keeps
     * the banner's layout space, so the layout does not shift. Otherwise the image loads with
     * Glide and the gift's description URL is kept for the click handler.
     */
    public final void updateDescribeImage(GiftItemBean giftItemBean) {
        String imageUrl = "";
        if (giftItemBean != null) {
            imageUrl = giftItemBean.getDescribeImageUrl();
            if (!imageUrl.isEmpty()) {
                luckDoubleImage.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(imageUrl).apply(ImageOptions.DEFAULT).into(luckDoubleImage);
                describeUrl = giftItemBean.getDescribeUrl();
            } else {
                luckDoubleImage.setImageResource(0);
                luckDoubleImage.setVisibility(View.INVISIBLE);
                describeUrl = "";
            }
        } else {
            luckDoubleImage.setImageResource(0);
            luckDoubleImage.setVisibility(View.INVISIBLE);
            describeUrl = "";
        }
    }

    /**
     * Static accessors read or update fields of the given instance; the listeners and the balance
     * observer call them.
     */
    public static TextView getCoinView(GiftDialogFragment giftDialogFragment) {
        return giftDialogFragment.coinView;
    }

    public static ArrayList getPageFragments(GiftDialogFragment giftDialogFragment) {
        return giftDialogFragment.pageFragments;
    }

    public static void applyGiftDescribe(GiftDialogFragment giftDialogFragment, GiftItemBean giftItemBean) {
        giftDialogFragment.updateDescribeImage(giftItemBean);
    }

    public static ImageView getDecorateDescImage(GiftDialogFragment giftDialogFragment) {
        return giftDialogFragment.decorateDescImage;
    }

    public static ArrayList getTitles(GiftDialogFragment giftDialogFragment) {
        return giftDialogFragment.titles;
    }

    public static ViewPager getViewPager(GiftDialogFragment giftDialogFragment) {
        return giftDialogFragment.viewPager;
    }

    /**
     * Both dismissal paths clear the target user. dismissAllowingStateLoss lets this run after the
     * host has saved its state.
     */
    @Override
    public void dismiss() {
        targetUser = null;
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_fragment_bg_disable_style);
        // Tab titles in the same order as the pages added in initViews.
        titles.clear();
        titles.add("经典");
        titles.add("贴脸");
        titles.add("装扮");
        titles.add("背包");

        // Cleared so the list holds only the pages that initViews adds for this instance.
        pageFragments.clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Builds the view, then configures the window, then creates the pages and views. Listeners
        // are bound last because they use the views found in initViews.
        View contentView = createContentView(inflater, container);
        configureDialogWindow();
        initViews(contentView);
        bindListeners();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the subscriptions still active, so a balance response that arrives later does
        // not update views that no longer exist.
        for (Disposable disposable : disposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.dialog_from_bottom_anim);
        }
        //请求余额
        ServiceLocator.getInstance().create(ApiService.class).getRoseBalanceAsync(Collections.emptyMap()).compose(ResultRxKt.<RoseBalance>resultTransformer()).subscribe(new Observer<RoseBalance>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.show("获取余额出错,请稍后再试");
            }

            @Override
            public void onSubscribe(Disposable d) {
                GiftDialogFragment.this.addDisposable(d);
            }

            @Override
            public void onNext(RoseBalance roseBalance) {
                String balance = roseBalance.getBalance();
                // An empty balance string leaves both the label and the stored balance unchanged.
                if (!balance.isEmpty()) {
                    getCoinView(GiftDialogFragment.this).setText(balance);
                    setBalance(GiftDialogFragment.this, Integer.parseInt(balance));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onGiftUnselected(@NonNull GiftItemBean giftItemBean) {
        if (getActivity() instanceof GiftSendListener) {
            giftItemBean.setGiftNum(1);
            ((GiftSendListener) getActivity()).sendGift(giftItemBean.getCustomFree(),giftItemBean, targetUser, String.valueOf(balance));
        }
        if (giftItemBean.getBack().equals("1"))
            dismiss();
    }

    @Override
    public void onGiftSelected(@NonNull GiftItemBean giftItemBean) {
        updateDescribeImage(giftItemBean);
    }
}
