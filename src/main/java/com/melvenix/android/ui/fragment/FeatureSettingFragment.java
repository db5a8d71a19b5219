/*
 * Settings screen where each row either opens another screen, flips a stored flag or runs a task,
 * and one click handler tells the rows apart by view id. onCreate finds the views, fills the data
 * and then attaches the listeners, in that order, because the later steps use the views found
 * first. The user-index upload runs on a worker thread and reports back through mHandler with the
 * OPERATION_* codes, which show and dismiss the shared mProgressDialog. The quit-workplace path
 * fetches the user's record over HTTP and branches on its default network type. The font-size
 * dialog writes the chosen size and its slot index to shared preferences each time the rating
 * changes.
 */
package com.melvenix.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.data.prefs.AppPrefs;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.User;
import com.melvenix.android.network.GJHttpCallBack;
import com.melvenix.android.network.HttpClientKDCommonGetPacket;
import com.melvenix.android.network.HttpManager;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.packet.account.AccountBusinessPacket;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.NewMsgNotifyActivity;
import com.melvenix.android.ui.activity.QuitWorkPlaceActivity;
import com.melvenix.android.ui.view.ChoiceFontSize;
import com.melvenix.android.unlockgesture.CreateGesturePasswordActivity;
import com.melvenix.android.util.ActivityIntentTools;
import com.melvenix.android.util.AndroidUtils;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.RegisterFlowUtil;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.TrackUtil;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.UpdatePersonInfoUtil;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.publicaccount.PublicAccount;
import com.dornemex.eas.eclite.support.lib.DialogFactory;
import com.dornemex.eas.eclite.t9.T9;
import com.dornemex.eas.eclite.ui.login.ECEditPwdActivity;
import com.dornemex.eas.eclite.ui.utils.ECUtils;
import com.dornemex.eas.eclite.ui.utils.StringUtils;
import com.dornemex.emp.shell.module.AppSPConfigModule;
import com.dornemex.emp.shell.module.ShellSPConfigModule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能设置页面
 *
 */
public class FeatureSettingFragment extends SwipeBackActivity implements View.OnClickListener {
    private static final int REQ_CHAT = 1;
    private static final int REQ_CHAT2 = 2;

    /**
     * Text sizes for rating slots 0, 1 and 2 of the font-size picker, in scaled pixels as
     * TextView.setTextSize(float) reads them; slot 3 uses a literal 18 instead.
     */
    private static Float FS_DEF = 14.8f;
    private static Float FS_MID = 19.8f;
    private static Float FS_BIG = 26.8f;


    /**
     * 更新密码
     */
    RelativeLayout layout_update_pwd;
    /**
     * 清除缓存
     */
    RelativeLayout layout_clear_cache;
    /**
     * 语言切换
     */
    RelativeLayout layout_language_switch;
    /**
     * 来电提醒
     */
    RelativeLayout layout_call_remind;
    /**
     * 手势密码
     */
    RelativeLayout layout_safe;

    /**
     * Row that opens the new-message notification screen.
     */
    RelativeLayout layout_newmsg;
    /**
     * 更新用户索引
     */
    RelativeLayout layout_update_user_index;
    /**
     * 消息推送通知
     */
    RelativeLayout layout_push_remind;
    /**
     * app推荐
     */
    RelativeLayout layout_app_recommendation;
    /**
     * 查看新特性
     */
    RelativeLayout layout_new_feature;
    /**
     * 查看关于
     */
    RelativeLayout linearAbout;
    /**
     * 意见反馈
     */
    RelativeLayout linearOpinion;
    /**
     * 设置
     */
    RelativeLayout layout_setting;
    /**
     * 退出工作圈
     */
    RelativeLayout quit_workplace_layout;

    /**
     * 退出
     */
    private TextView logout;

    /**
     * Values for mHandler's message what field; OPERATION_SHOW_LOADING carries the dialog text in
     * obj, and OPERATION_DISM_LOADING carries a tag in obj that decides whether a success toast
     * follows.
     */
    static final int OPERATION_INIT_DATA = 16;
    static final int OPERATION_SHOW_LOADING = 17;
    static final int OPERATION_DISM_LOADING = 18;
    static final int OPERATION_UPDATECALLBACK_REF = 19;
    static final int OPERATION_UPDATECALLBACK_COUNT_REF = 20;
    static final int OPERATION_UPDATE_INFO_TIME_REF = 21;
    static final int OPERATION_QUIT_WORKPLACE = 22;

    /**
     * 手势密码
     */
    private TextView safe_lock;

    /**
     * Badge on the gesture-lock row. initSafeLockNewIcon shows it, and the first tap on that row
     * hides it and clears its stored flag.
     */
    private ImageView safe_lock_new;
    private ImageView language_switch_divider;
    /**
     * 更新人员索引
     */
    private TextView tv_update_user_index_time;
    /**
     * Owned by mHandler: created and shown on OPERATION_SHOW_LOADING, then dismissed and set back
     * to null on OPERATION_DISM_LOADING.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Result code that onActivityResult requires before it accepts a new gesture-lock label; its
     * value 1 equals Activity.RESULT_FIRST_USER.
     */
    public static int ACTIVITYFORRESULT = 1;

    /**
     * Built with the no-argument constructor while the activity is created, so it binds to the
     * main thread's looper; the worker thread posts here so that dialog and label changes run on
     * the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case OPERATION_INIT_DATA:
                    initDatas();
                    break;
                case OPERATION_SHOW_LOADING:
                    // String.valueOf turns a null obj into the text "null" rather than throwing.
                    String message = String.valueOf(msg.obj);
                    mProgressDialog = DialogFactory.getProgressDlg(FeatureSettingFragment.this, message);
                    mProgressDialog.show();
                    break;
                case OPERATION_DISM_LOADING:
                    String ms = String.valueOf(msg.obj);
                    // The null check, with the reset after it, means a second dismiss message does
                    // nothing instead of touching a dialog that is already closed.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    // Only the "update" tag, compared without regard to case and sent when the
                    // upload thread ends, adds the success toast and refreshes the last-update
                    // label.
                    if ("update".equalsIgnoreCase(ms)) {
                        Toast.makeText(FeatureSettingFragment.this, getString(R.string.upload_person_index_success), Toast.LENGTH_SHORT).show();
                        tv_update_user_index_time.setText(updateLastUpdatePeronTime());
                    }
                    break;
                case OPERATION_UPDATECALLBACK_REF:
                    if (null == linearOpinion) {
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feature_setting);
        // findViews must come first: initDatas writes to tv_update_user_index_time and initEvent
        // sets listeners on the found rows, and both would hit null views otherwise.
        findViews();
        initDatas();
        initEvent();
    }

    @Override
    protected void onResume() {
        // Paired with the unregister in onPause, so registration stays balanced across every
        // resume and pause cycle.
        BusProvider.register(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        BusProvider.unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // mTitleBar comes from the base activity; INVISIBLE hides the right button but keeps its
        // layout space, unlike GONE.
        mTitleBar.setTopTitle(getString(R.string.functions_setting));
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }

    /**
     * Font-size row; a click opens choiceFontsizeDialog.
     */
    RelativeLayout fontsizeChoice;

    private void findViews() {
        layout_update_pwd = (RelativeLayout) findViewById(R.id.rl_update_pwd);
        layout_clear_cache = (RelativeLayout) findViewById(R.id.layout_clear_cache);
        layout_language_switch = (RelativeLayout) findViewById(R.id.layout_language_switch);
        // The config flag sets visibility first, and the team-account check after it may still
        // hide the row, so the order of these two steps matters.
        layout_language_switch.setVisibility(ShellSPConfigModule.getInstance().getEnabledSwitchLanguage() ? View.VISIBLE : View.GONE);
        if (isTeamAccount()) {
            layout_language_switch.setVisibility(View.GONE);  // 子身份屏蔽此功能
        }
        layout_call_remind = (RelativeLayout) findViewById(R.id.layout_call_remind);
        layout_update_user_index = (RelativeLayout) findViewById(R.id.layout_update_user_index);

        linearAbout = (RelativeLayout) findViewById(R.id.layout_about);

        tv_update_user_index_time = (TextView) findViewById(R.id.tv_update_user_index_time);
        logout = (TextView) findViewById(R.id.logout);
        layout_safe = (RelativeLayout) findViewById(R.id.layout_safe);
        safe_lock = (TextView) findViewById(R.id.tv_safelock);
        // The row label shows whether a gesture lock is already set (change it) or not (open one);
        // onActivityResult may replace this text later.
        if (AppPrefs.islock()) { // 手势密码
            safe_lock.setText(R.string.fix_gesture_lock);
        } else {
            safe_lock.setText(R.string.open_gesture_psw);
        }
        quit_workplace_layout = (RelativeLayout) findViewById(R.id.quit_workplace_layout);
        layout_newmsg = (RelativeLayout) findViewById(R.id.layout_newmsg);
        safe_lock_new = (ImageView) findViewById(R.id.tv_safelock_new);
        language_switch_divider = (ImageView) findViewById(R.id.language_switch_divider);
        // The divider follows only the config flag, not the team-account check applied to the row
        // above.
        language_switch_divider.setVisibility(ShellSPConfigModule.getInstance().getEnabledSwitchLanguage() ? View.VISIBLE : View.GONE);

        // The password row and its blank spacer both hide when the "authentication" flag from the
        // app config is true.
        layout_update_pwd.setVisibility(!AppSPConfigModule.getInstance().fetchBoolean("authentication") ? View.VISIBLE : View.GONE);
        findViewById(R.id.view_blank).setVisibility(!AppSPConfigModule.getInstance().fetchBoolean("authentication") ? View.VISIBLE : View.GONE);
        fontsizeChoice = (RelativeLayout) findViewById(R.id.layout_choicefontsize);
    }

    /**
     * Every row uses this activity as its listener, and onClick tells them apart by view id.
     */
    private void initEvent() {
        layout_update_pwd.setOnClickListener(this);
        layout_clear_cache.setOnClickListener(this);
        layout_language_switch.setOnClickListener(this);
        layout_call_remind.setOnClickListener(this);
        layout_update_user_index.setOnClickListener(this);
        linearAbout.setOnClickListener(this);
        layout_safe.setOnClickListener(this);
        logout.setOnClickListener(this);
        quit_workplace_layout.setOnClickListener(this);
        layout_newmsg.setOnClickListener(this);
        fontsizeChoice.setOnClickListener(this);

        // Runs last, after findViews has already set safe_lock_new.
        initSafeLockNewIcon();
    }

    /**
     * mHandler also calls this on OPERATION_INIT_DATA; running it again just refreshes the
     * index-time label and the call-reminder icon.
     */
    private void initDatas() {
        Me.getPublicAccounts(this);
        tv_update_user_index_time.setText(updateLastUpdatePeronTime());
        initPhotoReceiverUI();
    }

    private void initSafeLockNewIcon() {
        boolean isSafeLockNew = AppPrefs.getIsFeatureFragmentSettingNew();
        // The badge appears only when the stored "new" flag is still set and no gesture password
        // is open. With the flag true and the gesture off, it shows; with the gesture on, it keeps
        // its layout default.
        if (isSafeLockNew && !AppPrefs.getIsopenGesturePassword()) {
            safe_lock_new.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when the public id equals "XT-10000", ignoring case, and isInMember passes for
     * Me.get().id; a null public id would throw a NullPointerException.
     */
    private boolean isAccountInDeveloperGroup(PublicAccount account) {
        return account.getPublicId().equalsIgnoreCase("XT-10000") && account.isInMember(Me.get().id);
    }


    /**
     * Builds a two-line label: the last-upload caption, a newline, then the cached timestamp. If
     * the cache holds a blank value, the second line is the placeholder string instead.
     */
    private String updateLastUpdatePeronTime() {
        String result = getString(R.string.upload_lasttime) + "\n";
        if (StringUtils.isBlank(Cache.getLastUpdatePersonInfoUpdateTime())) {
            result += getString(R.string.wu);
        } else {
            result += Cache.getLastUpdatePersonInfoUpdateTime();
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Each branch starts a screen, flips a cached flag or opens a dialog, and most of them
        // send a tracking event afterwards.
        switch (v.getId()) {
            case R.id.rl_update_pwd:
                // 更改密码
                Intent intent = new Intent();
                intent.setClass(this, ECEditPwdActivity.class);
                this.startActivity(intent);
                break;
            case R.id.layout_safe:
                // Tapping the lock row clears both the badge and its stored flag at once, so the
                // badge does not come back on the next visit.
                if (safe_lock_new != null
                        && safe_lock_new.getVisibility() == View.VISIBLE) {
                    AppPrefs.setIsFeatureFragmentSettingNew(false);
                    safe_lock_new
                            .setVisibility(View.GONE);
                }
                Intent gestureIntent = new Intent(this, CreateGesturePasswordActivity.class);
                gestureIntent.putExtra("from_FeatureSettingFragment", true);
                // onActivityResult does not check request code 100; it relies only on the result
                // code and the string extra.
                startActivityForResult(gestureIntent, 100);
                TrackUtil.traceEvent(this, "menu_newfeature");
                break;
            case R.id.layout_newmsg:
                // 新消息通知
                ActivityIntentTools.gotoActivityNotFinish(this,
                        NewMsgNotifyActivity.class);
                break;
            case R.id.layout_call_remind:// 来电提醒

                // Reads the stored flag, writes its negation, and then redraws the icon from
                // storage, so the icon always matches what was saved.
                boolean enabled = Cache.isEnablePhotoReceiver();
                Cache.saveEnablePhotoReceiver(!enabled);
                initPhotoReceiverUI();
                break;
            case R.id.layout_choicefontsize:// 字体大小
                choiceFontsizeDialog();

                break;
            case R.id.layout_clear_cache:// 清除缓存

                clearCache();
                TrackUtil.traceEvent(this, "settings_wipecache");
                break;
            case R.id.layout_language_switch://语言切换
                // intent is the variable declared in the first case; all cases of a switch share
                // one scope, so later cases assign it again rather than declaring a new one.
                intent = new Intent();
                intent.setClass(this, SelectLanguageActivity.class);
                startActivity(intent);
                TrackUtil.traceEvent(this, "select_language_open");
                break;
            case R.id.layout_about:// 关于
                intent = new Intent();
                intent.setClass(this, AboutFragment.class);
                startActivity(intent);
                TrackUtil.traceEvent(this, "settings_about_open");
                break;
            case R.id.quit_workplace_layout:
                // 集成模式下不允许退出
                if (ActivityIntentTools.isIntergrationMode()) {
                    DialogFactory
                            .showAlert(this, getString(R.string.reminder),
                                    getString(R.string.note2),
                                    getString(R.string.confirm),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                        }
                                    }, "",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                        }
                                    }, null);
                    return;
                }
                // Otherwise the workplace type is fetched first, and doJudgeCompany decides later
                // whether to block the quit or open the quit screen.
                doJudgeCompany();
                TrackUtil.traceEvent(this, "settings_quitband_open");
                break;
            case R.id.layout_update_user_index:
                // 更新人员索引
                updateUserIndex();
                TrackUtil.traceEvent(this, "settings_upgradeindex");
                break;
            case R.id.logout:// 退出登录
                // Local data is cleared before the logout flow starts.
                ECUtils.clreanData(this);
                logout();
                TrackUtil.traceEvent(this, "settings_logout_ok");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The lock-row label changes only when the result has data, its result code is
        // ACTIVITYFORRESULT and the "string_safe_lock" extra is not null; any other result leaves
        // the label as it was.
        if (data != null) {
            String string_safe_lock = data.getStringExtra("string_safe_lock");
            if (resultCode == ACTIVITYFORRESULT && string_safe_lock != null) {
                safe_lock.setText(string_safe_lock);
            }
        }
    }

    private void clearCache() {
        // Cache clearing happens in a separate screen; this method only launches it.
        Intent intentToClearCash = new Intent(this, FeatureCashClearFragment.class);
        startActivity(intentToClearCash);
    }

    private void logout() {
        RegisterFlowUtil.getInstance().userLogout(this);

    }

    private void updateUserIndex() {
        // Asks for confirmation first. On OK it shows the loading dialog through mHandler and
        // starts a worker thread that retries the upload, then posts OPERATION_DISM_LOADING with
        // the "update" tag.
        DialogFactory
                .showAlert(
                        this,
                        getString(R.string.whether_upload_person_index),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {

                                dialog.dismiss();
                                mHandler
                                        .obtainMessage(
                                                OPERATION_SHOW_LOADING,
                                                getString(R.string.uploading_person_index))
                                        .sendToTarget();
                                new Thread() {
                                    public void run() {
                                        // Gives the new worker thread its own Looper; the thread
                                        // is fresh, so the one-per-thread rule of Looper.prepare
                                        // holds.
                                        Looper.prepare();


                                        // 失败时每隔21秒重试，最多重试10次
                                        int i = 0;
                                        // update returns whether it worked, and each failure
                                        // sleeps 21 s before the next try. If every call fails,
                                        // the loop makes 11 calls and 11 sleeps, about 231 s, and
                                        // breaks once i reaches 11.
                                        while (!UpdatePersonInfoUtil.update(FeatureSettingFragment.this, true)) {

                                            try {
                                                // An interrupted sleep is ignored, and the loop goes
                                                // straight on to the counter check.
                                                Thread.sleep(21000);

                                            } catch (Exception e) {
                                            }

                                            if (10 < ++i) {
                                                break;
                                            }
                                        }

                                        if (!T9.get().isInit()) {
                                            T9.get().init();
                                        }
                                        updateLastUpdatePeronTime();
                                        // Posted whether or not an upload call succeeded; the
                                        // handler then closes the dialog, shows the toast and
                                        // refreshes the label on the main thread.
                                        mHandler
                                                .obtainMessage(
                                                        OPERATION_DISM_LOADING,
                                                        "update")
                                                .sendToTarget();
                                    }
                                }.start();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        });
    }


    /**
     * Looks up the icon on each call and sets check_on or check_off from the cached flag. It also
     * sends a tracking event with the matching status text, so every redraw, including the one in
     * initDatas, logs a status.
     */
    private void initPhotoReceiverUI() {
        if (Cache.isEnablePhotoReceiver()) {
            ((ImageView) findViewById(R.id.iv_call_remind)).setImageResource(R.drawable.check_on);
            TrackUtil.traceEvent(this, "settings_call", getString(R.string.open_status));
        } else {
            ((ImageView) findViewById(R.id.iv_call_remind)).setImageResource(R.drawable.check_off);
            TrackUtil.traceEvent(this, "settings_call", getString(R.string.close_status));
        }

    }

    /**
     * A company-type workplace gets a blocking notice; any other type opens the quit screen.
     */
    private void doQuitWorkplace(boolean isCompany) {
        if (isCompany) {
            showCompanyDialog();
        } else {
            Intent intent = new Intent();
            intent.setClass(FeatureSettingFragment.this,
                    QuitWorkPlaceActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Needs a stored user with a non-empty id, or else it shows an error toast and stops.
     * Otherwise it shows a loading dialog and queues a show-user request; either callback cancels
     * the dialog before it acts.
     */
    private void doJudgeCompany() {

        User user = UserPrefs.getUser();

        if (user == null || TextUtils.isEmpty(user.getId())) {
            ToastUtils.showMessage(FeatureSettingFragment.this, getString(R.string.occuer_error));
            return;
        }

        final ProgressDialog loadingDialog = DialogFactory
                .getProgressDlg(FeatureSettingFragment.this, AndroidUtils
                        .s(R.string.gzit_loading_dialog_content));
        loadingDialog.show();

        HttpClientKDCommonGetPacket packet = AccountBusinessPacket
                .showUser(user.getId());

        HttpManager
                .getInstance()
                .getConcurrentEngineManager()
                .putHttpEngine(
                        packet,
                        FeatureSettingFragment.this,
                        new GJHttpCallBack<HttpClientKDCommonGetPacket>() {

                            @Override
                            public void onSuccess(int id,
                                                  HttpClientKDCommonGetPacket packet) {

                                loadingDialog.cancel();

                                // optString gives an empty string when the key is missing, and the
                                // comparison ignores case. So "company" blocks the quit, while a
                                // missing field opens the quit screen.
                                String company = packet.mJsonObject.optString("defaultNetworkType");
                                doQuitWorkplace("COMPANY".equalsIgnoreCase(company));

                            }

                            @Override
                            public void onFail(int id,
                                               HttpClientKDCommonGetPacket packet,
                                               AbsException exception) {
                                loadingDialog.cancel();
                                ToastUtils.showMessage(FeatureSettingFragment.this,
                                        getString(R.string.occuer_error));
                            }

                        });

    }

    /**
     * Built on the first need and reused for later taps.
     */
    Dialog companyDialog = null;

    private void showCompanyDialog() {
        if (companyDialog == null) {
            companyDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.reminder)
                    .setMessage(R.string.cannot_exit_company)
                    .setPositiveButton(R.string.confirm, null).create();
        }
        companyDialog.show();
    }

    /**
     * Reads the saved master-account JSON and counts it as a team account when its id differs from
     * Me.get().id. A blank value or unparsable JSON gives false. A record without "id" gives an
     * empty string, which differs from any non-empty Me.get().id and so gives true.
     */
    private boolean isTeamAccount() {
        boolean isTeam = false;
        String data = AppSPConfigModule.getInstance().getSaveMasterAccount();
        if (!com.melvenix.android.util.StringUtils.isBlank(data)) {
            try {
                JSONObject sourceJson = new JSONObject(data);
                String id = sourceJson.optString("id");

                if (!Me.get().id.equals(id)) {
                    isTeam = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isTeam;
    }

    private void choiceFontsizeDialog() {
        // Seeds the preview text and the picker from stored prefs, using FS_DEF for the size and 0
        // for the slot by default. Each rating change is saved at once; the cancel button only
        // closes the dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_font_choice, null);
        final SharedPreferences preferences = this.getSharedPreferences("melvenix_common", MODE_PRIVATE);
        final ChoiceFontSize mChoiceFontSize = (ChoiceFontSize) view.findViewById(R.id.choiceFontSize2);
        final TextView mExmple = (TextView) view.findViewById(R.id.tv_exmple);
        mExmple.setTextSize(preferences.getFloat("fontsize", FS_DEF));
        mChoiceFontSize.setRating(preferences.getInt("fontsizerateing", 0));
        Button cancelButton = (Button) view.findViewById(R.id.bt_cancel);
        mChoiceFontSize.setOnRatingListener(new ChoiceFontSize.OnRatingListener() {
            // One editor is shared by every rating callback of this dialog and is committed after
            // each change.
            SharedPreferences.Editor editor = preferences.edit();

            @Override
            public void onRating(int rating) {
                // Slot 0 gives 14.8, slot 1 gives 19.8, slot 2 gives 26.8 and slot 3 gives 18. The
                // size and the slot are stored together, so the dialog reopens at the same slot.
                // Any other rating changes nothing but still commits.
                switch (rating) {
                    case 0:
                        mExmple.setTextSize(FS_DEF);
                        editor.putInt("fontsizerateing", 0);
                        editor.putFloat("fontsize", FS_DEF);
                        break;
                    case 1:

                        mExmple.setTextSize(FS_MID);
                        editor.putFloat("fontsize", FS_MID);
                        editor.putInt("fontsizerateing", 1);
                        break;
                    case 2:
                        mExmple.setTextSize(FS_BIG);
                        editor.putFloat("fontsize", FS_BIG);
                        editor.putInt("fontsizerateing", 2);
                        break;
                    case 3:
                        mExmple.setTextSize(18);
                        editor.putFloat("fontsize", 18);
                        editor.putInt("fontsizerateing", 3);
                        break;

                }
                // commit writes to disk on the calling thread, here the main thread, before it
                // returns.
                editor.commit();

            }
        });
        // Uses the selectorDialog style; the cancel listener is attached before the content is set
        // and the dialog shown.
        final Dialog selectorDialog = new Dialog(this, R.style.selectorDialog);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectorDialog.dismiss();
            }
        });
        selectorDialog.setContentView(view);
        selectorDialog.show();

    }
}
