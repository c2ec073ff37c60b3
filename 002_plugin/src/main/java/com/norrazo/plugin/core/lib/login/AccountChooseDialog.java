/*
 * Shows the SmallRole list that came with a login result, lets the user pick one to continue with,
 * add another, or go back. initView wires the buttons at once, but the adapter, welcome text and
 * save-album panel are filled in only when the dialog is shown, so setAuto, setQuickRegister,
 * setAccount and setPassword must be called before show(). In quick-register mode the panel
 * showing account and password is captured to an image. startCountDown then hides the panel after
 * five one-second ticks unless the button stops it first, and stopCountDown disposes that timer.
 * Tapping a row hands its SmallRole to LoginPresenter.chooseChildAccount and dismisses the dialog.
 */
package com.norrazo.plugin.core.lib.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norrazo.plugin.R;
import com.norrazo.plugin.api.SDK007Plugin;
import com.norrazo.plugin.core.data.LoginResult;
import com.norrazo.plugin.core.data.SmallLists;
import com.norrazo.plugin.core.data.SmallRole;
import com.norrazo.plugin.core.lib.game.JYLoginManager;
import com.norrazo.plugin.core.lib.listener.OnMultiClickListener;
import com.norrazo.lib.utils.Log91;
import com.norrazo.lib.utils.ToastUtil;
import com.norrazo.plugin.core.lib.utils.PictureUtils;
import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.net.NetApi;
import com.norrazo.plugin.windows.BaseDialog;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AccountChooseDialog extends BaseDialog {
    private ListView accountRecycler;
    private AccountAdapter adapter;
    private List<SmallRole> smallRoles;
    private String nickName;
    /**
     * When true, the back button reopens GameLoginDialog before this dialog closes.
     */
    private boolean isAuto;
    /**
     * Controls whether the save-album panel and its countdown are used at all.
     */
    private boolean isQuickRegister;
    private ImageView sdk007_chooseaccount_icon;
    private String account;
    private String password;
    private LinearLayout sdk007_saveAlbum;
    private TextView sdk007_saveAlbum_username;
    private TextView sdk007_saveAlbum_password;
    private TextView sdk007_saveAlbum_tip;
    private TextView sdk007_saveAlbum_goNextBtn;

    /**
     * Subscription from the latest startCountDown call, kept so stopCountDown or the panel button
     * can cancel the pending hide.
     */
    private Disposable subscribe;

    // Counts down five seconds on the save-album panel, then hides it
    public void startCountDown() {
        // Outside quick-register mode the panel's text views are never looked up in onShow, so the
        // timer must not start.
        if (!isQuickRegister) return;
        // Emits 0 to 4, the first after one second and then one per second; the map shifts these
        // to 1 to 5, so the last tick arrives five seconds after start.
        subscribe = Observable.intervalRange(0, 5, 1 * 1000, 1 * 1000, TimeUnit.MILLISECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long o) throws Throwable {
                        return o + 1;
                    }
                }).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long count) throws Throwable {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the fifth tick reaches this branch: it cancels the timer and hides
                        // the panel.
                        if (count >= 5) {
                            stopCountDown();
                            if (sdk007_saveAlbum_tip.getText().equals("账号密码已截图存放至相册")) {
                                sdk007_saveAlbum_tip.setText("账号密码已截图存放至相册");
                                // The label shows the seconds left, e.g. tick 2 gives 5 - 2 = 3.
                                sdk007_saveAlbum_goNextBtn.setText("进入游戏（" + (5 - count) + "）");
                                sdk007_saveAlbum.setVisibility(View.GONE);
                            } else {
                                sdk007_saveAlbum_tip.setText("请截图保存账号密码");
                                sdk007_saveAlbum_goNextBtn.setText("已截图，进入游戏（" + (5 - count) + "）");
                                sdk007_saveAlbum.setVisibility(View.GONE);
                            }
                        } else {
                            // The tip text set after the capture attempt selects which button
                            // wording the countdown keeps.
                            if (sdk007_saveAlbum_tip.getText().equals("账号密码已截图存放至相册")) {
                                sdk007_saveAlbum_tip.setText("账号密码已截图存放至相册");
                                sdk007_saveAlbum_goNextBtn.setText("进入游戏（" + (5 - count) + "）");
                                sdk007_saveAlbum.setVisibility(View.VISIBLE);
                            } else {
                                sdk007_saveAlbum_tip.setText("请截图保存账号密码");
                                sdk007_saveAlbum_goNextBtn.setText("已截图，进入游戏（" + (5 - count) + "）");
                                sdk007_saveAlbum.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        });
    }

    public void stopCountDown() {
        // The timer exists only in quick-register mode, so other modes have nothing to dispose.
        if (!isQuickRegister) return;
        if (subscribe != null && !subscribe.isDisposed()) subscribe.dispose();
    }


    /**
     * Takes the role list and the account shown in the welcome line from the login result; a null
     * list is tolerated by the adapter's getCount.
     */
    public AccountChooseDialog(Context context, LoginResult result) {
        super(context);
        this.smallRoles = result.getLists();
        this.nickName = result.getUserInfo().getAccount();
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public void setQuickRegister(boolean quickRegister) {
        isQuickRegister = quickRegister;
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_choose_account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void initView(View rootView) {
        rootView.findViewById(R.id.sdk007_btn_tv_add_account).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // After a new account is added, the list is fetched again from the server instead
                // of inserting locally.
                new AddAccountDialog(mContext, new AddAccountDialog.AddAccountCallBack() {
                    @Override
                    public void callBack(String account) {
                        notifySmallRoles();
                    }
                }).show();
            }
        });
        accountRecycler = rootView.findViewById(R.id.rv_account_list);
        rootView.findViewById(R.id.sdk007_btn_tv_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (isAuto) GameLoginDialog.showLoginDialog((Activity) mContext);
                dismiss();
            }
        });
        rootView.findViewById(R.id.sdk007_small_account_tips).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                new AccountChooseTipsDialog(mContext).show();
            }
        });
        sdk007_chooseaccount_icon = rootView.findViewById(R.id.sdk007_chooseaccount_icon);
        // Chooses the header image from company_id, with any unmatched value falling back to the
        // default image; company_id must not be null because equals is called on it.
        if (SDK007Plugin.company_id.equals("2"))
            sdk007_chooseaccount_icon.setImageResource(R.mipmap.sdk007_chooseaccount_icon_haidao);
        else if (SDK007Plugin.company_id.equals("3"))
            sdk007_chooseaccount_icon.setImageResource(R.mipmap.sdk007_chooseaccount_icon_gyln);
        else if (SDK007Plugin.company_id.equals("4"))
            sdk007_chooseaccount_icon.setImageResource(R.mipmap.sdk007_chooseaccount_icon_hzddlx);
        else if (SDK007Plugin.company_id.equals("5"))
            sdk007_chooseaccount_icon.setImageResource(R.mipmap.sdk007_chooseaccount_icon_sxzc);
        else
            sdk007_chooseaccount_icon.setImageResource(R.mipmap.sdk007_chooseaccount_icon);
        TextView welcomeUserNameTv = rootView.findViewById(R.id.sdk007_shuoming);
        // These steps wait for show() so that the quick-register flag and credentials set after
        // construction are already in place.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                adapter = new AccountAdapter(smallRoles);
                accountRecycler.setAdapter(adapter);
                welcomeUserNameTv.setText("欢迎" + nickName);
                sdk007_saveAlbum = rootView.findViewById(R.id.sdk007_saveAlbum);
                if (!isQuickRegister) {
                    sdk007_saveAlbum.setVisibility(View.GONE);
                } else {
                    sdk007_saveAlbum_username = rootView.findViewById(R.id.sdk007_saveAlbum_username);
                    sdk007_saveAlbum_password = rootView.findViewById(R.id.sdk007_saveAlbum_password);
                    sdk007_saveAlbum_tip = rootView.findViewById(R.id.sdk007_saveAlbum_tip);
                    sdk007_saveAlbum_goNextBtn = rootView.findViewById(R.id.sdk007_saveAlbum_goNextBtn);
                    // The plain account and password are put on the panel so they appear in the
                    // captured image.
                    sdk007_saveAlbum_username.setText("账号：" + account);
                    sdk007_saveAlbum_password.setText("密码：" + password);
                    // Tapping the button ends the countdown early and hides the panel at once.
                    rootView.findViewById(R.id.sdk007_saveAlbum_goNextBtn).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            stopCountDown();
                            sdk007_saveAlbum.setVisibility(View.GONE);
                        }
                    });
                    // Queued on the view's message queue so the capture runs after the panel has
                    // been attached and laid out, not while it still has no size.
                    sdk007_saveAlbum.post(new Runnable() {
                        @Override
                        public void run() {
                            // Save a screenshot of the account panel to the album
                            try {
                                // A timestamped file name gives each capture its own file; a false
                                // result or an IOException both fall back to asking the user to
                                // take the screenshot.
                                boolean saved = PictureUtils.saveFileWithLinearLayout(sdk007_saveAlbum, "image_" + System.currentTimeMillis() + ".png", mContext);
                                if (saved) {
                                    sdk007_saveAlbum_tip.setText("账号密码已截图存放至相册");
                                    sdk007_saveAlbum_goNextBtn.setText("进入游戏（5）");
                                    sdk007_saveAlbum.setVisibility(View.VISIBLE);
                                } else {
                                    sdk007_saveAlbum_tip.setText("请截图保存账号密码");
                                    sdk007_saveAlbum_goNextBtn.setText("已截图，进入游戏（5）");
                                    sdk007_saveAlbum.setVisibility(View.VISIBLE);
                                }
                            } catch (IOException e) {
                                sdk007_saveAlbum_tip.setText("请截图保存账号密码");
                                sdk007_saveAlbum_goNextBtn.setText("已截图，进入游戏（5）");
                                sdk007_saveAlbum.setVisibility(View.VISIBLE);
                            }
                            // The countdown starts only after the capture attempt, whatever its
                            // outcome, so the first tick finds the tip text already set.
                            startCountDown();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        Log91.d("退出小号选择");
    }

    public void notifySmallRoles() {
        // Replaces the list held by JYLoginManager with the server's answer and rebinds the
        // adapter to it; the adapter is created in onShow, so this must run after the dialog has
        // been shown. Request errors only show a toast.
        NetApi.get007SmallList(JYLoginManager.getLoginToken(), new JsonCallback<SmallLists>() {
            @Override
            public void onError(Exception e) {
                ToastUtil.makeText(mContext, e.getMessage());
            }

            @Override
            public void onResponse(SmallLists s) {
                JYLoginManager.setSmallList(s.getLists());
                adapter.setSmallRoles(JYLoginManager.getSmallList());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds SmallRole entries to rows; position 0 uses its own layout and is the only row with the
     * last-login marker visible.
     */
    class AccountAdapter extends BaseAdapter {
        private List<SmallRole> smallRoles;

        public void setSmallRoles(List<SmallRole> smallRoles) {
            this.smallRoles = smallRoles;
        }

        public AccountAdapter(List<SmallRole> smallRoles) {
            this.smallRoles = smallRoles;
        }

        @Override
        public int getCount() {
            // A missing list shows as an empty list rather than failing.
            if (smallRoles == null) {
                return 0;
            } else {
                return smallRoles.size();
            }
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        // 首项与其余项布局不同，复用的行只能来自同一种布局
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int i) {
            // Row 0 reports type 0 and all others type 1, which matches the two layouts inflated
            // in getView.
            return i == 0 ? 0 : 1;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            AccountHolder holder;
            // A new row is inflated only when nothing is recycled; otherwise the holder stored in
            // the tag is reused, and the view type keeps both layouts apart.
            if (view == null) {
                if (i == 0) {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sdk007_item_small_account, viewGroup, false);
                } else {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sdk007_item_small_account_other, viewGroup, false);
                }
                holder = new AccountHolder(view);
                view.setTag(holder);
            } else {
                holder = (AccountHolder) view.getTag();
            }
            // Each call rebinds name, marker and click target, because a recycled row may have
            // shown a different entry.
            SmallRole smallRole = smallRoles.get(i);
            holder.tvName.setText(smallRole.getNickname());

            if (i == 0) {
                holder.lastLogin.setVisibility(View.VISIBLE);
            } else {
                holder.lastLogin.setVisibility(View.GONE);
            }
            // The listener captures this position's SmallRole, so it is set again on every bind.
            holder.view.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    LoginPresenter.chooseChildAccount(smallRole);
                    dismiss();
                }
            });
            return view;
        }

        /**
         * Caches the row's name and last-login views so recycled rows skip repeated lookups.
         */
        class AccountHolder {
            private View view;
            public TextView tvName;
            public TextView lastLogin;

            public AccountHolder(View view) {
                this.view = view;
                this.tvName = view.findViewById(R.id.tv_mch_small_account);
                this.lastLogin = view.findViewById(R.id.tv_last_login);
                view.setTag(this);
            }

            public View getView() {
                return view;
            }
        }
    }
}
