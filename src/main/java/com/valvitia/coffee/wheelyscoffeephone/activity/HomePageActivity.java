/*
 * Runs the app's main screen: four bottom tabs, each backed by a fragment that is created on first
 * use and then swapped in by hiding the previous one. On start it asks the server for the latest
 * app version, compares it with the installed version name and may offer an update dialog.
 * Confirming the dialog asks for storage permission and starts a download service. When an
 * EventBus event reports the download complete, the APK is checked against the installed package's
 * name and signatures before the installer is opened. The version response fills serverVersion,
 * downloadUrl and description, which the dialog and startDownload later read.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseApplication;
import com.valvitia.coffee.wheelyscoffeephone.constants.AppKeys;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.util.AppInfo;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;
import com.valvitia.coffee.wheelyscoffeephone.domain.UpdateBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.VersionInfoBean;
import com.valvitia.coffee.wheelyscoffeephone.fragment.HomeFindFragment;
import com.valvitia.coffee.wheelyscoffeephone.fragment.HomeMyFragment;
import com.valvitia.coffee.wheelyscoffeephone.fragment.HomeMyFragment02;
import com.valvitia.coffee.wheelyscoffeephone.fragment.HomeOrderFragment;
import com.valvitia.coffee.wheelyscoffeephone.fragment.HomePageFragment;
import com.valvitia.coffee.wheelyscoffeephone.service.DownLoadApkService;
import com.valvitia.coffee.wheelyscoffeephone.view.dialog.CommonDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import zlc.season.rxdownload.RxDownload;

public class HomePageActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {


    @BindView(R.id.fragment)
    LinearLayout fragment;
    /**
     * Tab fragments are kept in fields so that each keeps its state when the user switches away
     * and back; they stay null until showTab first needs them.
     */
    private HomePageFragment homePageFragment;
    private HomeFindFragment findFragment;
    private HomeOrderFragment orderFragment;
    private HomeMyFragment myFragment;
    private HomeMyFragment02 myFragment02;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_find)
    TextView tvFind;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_my)
    TextView tvMy;
    /**
     * The fragment now shown, so switchFragment knows what to hide; null until the first tab is
     * shown.
     */
    private Fragment currentFragment = null;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starts at 0, so the
     * first press always counts as a first press.
     */
    private long firstTime;
    private String versionName;
    private String serverVersion;
    private RxDownload downloader;
    private CommonDialog dialog;
    /**
     * Used both for the storage permission request and for the settings dialog shown after a
     * permanent denial.
     */
    private static final int permissionRequestCode = 10002;
    private String downloadUrl;
    private String description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // installApk uses this instance to find the files the download produced.
        downloader = RxDownload.getInstance().context(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {//4.4才需要修改状态栏颜色
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        initData();

    }


    /**
     * ASYNC delivery runs this on an EventBus background thread, not the main thread; events that
     * are not completed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(UpdateBean bean) {
        if (bean.isCompleted()) {
            installApk(bean.getSaveName(), bean.getSavePath());
        }

    }

    private void installApk(String saveName, String savePath) {
        // Only the first returned file is checked and installed; a null or empty result means
        // there is nothing to install.
        File[] files = downloader.getRealFiles(saveName, savePath);
        if (files == null || files.length == 0 || !hasSameSignature(files[0])) {
            return;
        }
        Uri data = Uri.fromFile(files[0]);
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        startActivity(intent);
        /*结束掉当前的进程*/
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    /**
     * Accepts the APK only if it can be parsed, carries signatures, has this app's package name
     * and has signatures equal, element by element, to the installed package's; any other case,
     * including a missing installed package, gives false.
     */
    private boolean hasSameSignature(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @OnClick({R.id.tv_home, R.id.tv_find, R.id.tv_order, R.id.tv_my})
    void toClick(TextView tv) {
        // Every tab is first set to its grey unselected look, so only the tab chosen below ends up
        // highlighted.
        resetState();
        switch (tv.getId()) {
            case R.id.tv_home:
                setState(tvHome, R.mipmap.main_home_selected, resolveColor(R.color.dark_red));
                showTab(R.id.tv_home);
                break;
            case R.id.tv_find:
                setState(tvFind, R.mipmap.main_find_selected, resolveColor(R.color.dark_red));
                showTab(R.id.tv_find);
                break;
            case R.id.tv_order:
                //判断是否登录
                if (!TextUtils.isEmpty(PreferenceHelper.getString(AppKeys.ENCODE_KEY))) {
                    setState(tvOrder, R.mipmap.main_order_selected , resolveColor(R.color.dark_red));
                    showTab(R.id.tv_order);
                } else {
                    //跳转到登录界面
                    openActivity(LoginCodeActivity.class);
                    setState(tvHome, R.mipmap.main_home_selected , resolveColor(R.color.dark_red));
                    showTab(R.id.tv_home);
                }
                break;
            case R.id.tv_my:
                setState(tvMy, R.mipmap.main_my_selected, resolveColor(R.color.dark_red));
                showTab(R.id.tv_my);
                break;
        }

    }

    /**
     * Runs once from onCreate, after views are bound, because it touches the tab TextViews.
     */
    private void initData() {
        dialog = new CommonDialog(this);
        versionName = AppInfo.getVersionName(HomePageActivity.this);
        // Saves the installed version name under VERSION_CODE_KEY for other code to read.
        PreferenceHelper.putString(AppKeys.VERSION_CODE_KEY, versionName);
        //判断是否下载完成
        downloadCompleted = PreferenceHelper.getBoolean(AppKeys.DOWN_COMPLETED, true);
        if (downloadCompleted) {
            requestVersion();
        }
        showTab(R.id.tv_home);
        setState(tvHome, R.mipmap.main_home_selected, resolveColor(R.color.dark_red));
        // A link in the web page may ask for a tab: 0 home, 1 find, 2 order, 3 my
        int position = getIntent().getIntExtra("home_position", 0);
        if (position != 0) {
            toClick(new TextView[]{tvHome, tvFind, tvOrder, tvMy}[position]);
        }

    }


    /**
     * Ids other than the four tab ids do nothing.
     */
    public void showTab(int tab) {
        switch (tab) {
            case R.id.tv_home:
                if (homePageFragment == null) {
                    homePageFragment = HomePageFragment.newInstance();
                }
                switchFragment(currentFragment, homePageFragment);
                break;
            case R.id.tv_find:
                if (findFragment == null) {
                    findFragment = HomeFindFragment.newInstance();
                }
                switchFragment(currentFragment, findFragment);
                break;
            case R.id.tv_order:
                if (orderFragment == null) {
                    orderFragment = HomeOrderFragment.newInstance();
                }
                switchFragment(currentFragment, orderFragment);
                break;
            case R.id.tv_my:
                if (myFragment02 == null) {
                    myFragment02 = HomeMyFragment02.newInstance();
                }
                switchFragment(currentFragment, myFragment02);
                break;
        }

    }

    /**
     * 添加或者显示碎片
     */
    public void switchFragment(Fragment from, Fragment to) {
        // A null target leaves both the screen and currentFragment unchanged.
        if (to != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A fragment is added only the first time; after that it is only shown, so its view
            // and state are kept instead of rebuilt.
            if (!to.isAdded()) {    // 先判断是否被add过
                // On the very first switch nothing is shown yet, so there is nothing to hide.
                if (from == null) {
                    transaction.add(R.id.fragment, to).commit(); // add下一个到Activity中
                } else {
                    transaction.hide(from).add(R.id.fragment, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
                }
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            currentFragment = to;
        }
    }

    private void setState(TextView tv, int iconRes, int color) {
        // The icon goes in the top slot (start, top, end, bottom), above the label.
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, iconRes, 0, 0);
        tv.setTextColor(color);
    }

    private void resetState() {
        setState(tvHome, R.mipmap.main_home_unselected, resolveColor(R.color.pale_black));
        setState(tvFind, R.mipmap.main_find_unselected, resolveColor(R.color.pale_black));
        setState(tvOrder, R.mipmap.main_order_unselected, resolveColor(R.color.pale_black));
        setState(tvMy, R.mipmap.main_my_unselected, resolveColor(R.color.pale_black));
    }

    private int resolveColor(int id) {
        return ContextCompat.getColor(this, id);
    }

    private void requestVersion() {
        // The request carries no parameters of its own; SignUtil.signParams decides what is sent.
        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance().getAppVersion(SignUtil.signParams(params)).subscribe(new ErrorSubscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            protected void onApiError(ApiException e) {
                // API errors are only printed, so a failed check shows nothing to the user.
                e.printStackTrace();

            }

            @Override
            public void onNext(Object o) {
                VersionInfoBean bean = (VersionInfoBean) o;
                onGetAppVersion(bean);
            }

            public void onGetAppVersion(VersionInfoBean bean) {
                // When the bean is null, the fields keep their earlier values, which are null on
                // the first call, so checkNewVersion then does nothing.
                if (bean != null) {
                    serverVersion = bean.getAppversion();
                    downloadUrl = bean.getDownloadurl();
                    description = bean.getDescription();
                }
                checkNewVersion(serverVersion);

            }
        });

    }

    /**
     * 判断是否有新版本;
     */
    private void checkNewVersion(String serverVersion) {
        // Both names lose every "v" and are split on dots; exactly three parts on each side are
        // needed, or a toast is shown. Parts are compared as integers: major, then minor, then
        // patch.
        if (!TextUtils.isEmpty(serverVersion)) {
            String vcodeOld = versionName.replace("v", "");
            String vcodeNew = serverVersion.replace("v", "");
            String[] installedParts = vcodeOld.split("\\.");
            String[] serverParts = vcodeNew.split("\\.");
            if (installedParts.length == 3 && serverParts.length == 3) {
                // An installed major above the server's means no update. Example: installed
                // "v1.2.3" and server "v1.3.0" share major 1; minor 2 is neither greater than nor
                // equal to 3, so the dialog is shown. "1.2.3" against "1.2.3" reaches the patch
                // test, 3 < 3 fails, and nothing happens.
                if (Integer.parseInt(installedParts[0]) > Integer.parseInt(serverParts[0])) {

                } else if (Integer.parseInt(installedParts[0]) == Integer.parseInt(serverParts[0])) {

                    if (Integer.parseInt(installedParts[1]) > Integer.parseInt(serverParts[1])) {

                    } else {

                        if (Integer.parseInt(installedParts[1]) == Integer.parseInt(serverParts[1])) {

                            if (Integer.parseInt(installedParts[2]) < Integer.parseInt(serverParts[2])) {
                                showUpdateDialog();
                            }


                        } else {

                            if (Integer.parseInt(installedParts[1]) > Integer.parseInt(serverParts[1])) {

                            } else {
                                showUpdateDialog();
                            }

                        }


                    }
                } else {
                    // A lower installed major always offers the update, whatever the other parts
                    // are.
                    showUpdateDialog();
                }
            } else {
                Toast.makeText(this, "版本号异常！", Toast.LENGTH_LONG).show();

            }
        }

    }

    private void showUpdateDialog() {
        // Keeps repeated version checks from opening a second dialog over the first.
        if (!dialog.isShowing()) {
            dialog.showUpdateDialog(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.tv_cancle:
                            dialog.dismiss();
                            break;
                        case R.id.tv_confirm:
                            // External storage read and write are needed before the download
                            // service can save the APK.
                            String[] perms = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

                            if (EasyPermissions.hasPermissions(HomePageActivity.this, perms)) {
                                startDownload();
                            } else {
                                EasyPermissions.requestPermissions(HomePageActivity.this, "版本更新需要获取您的系统权限", permissionRequestCode, perms);
                            }

                            // The dialog is closed whether the download started at once or is
                            // waiting on the permission prompt.
                            dialog.dismiss();

                            break;
                    }

                }
            }, versionName, serverVersion, description);
        }

    }

    /**
     * Called either directly from the dialog or from onPermissionsGranted; it needs downloadUrl to
     * have been set by the version response.
     */
    private void startDownload() {
        Intent intent = new Intent();
        intent.setClass(HomePageActivity.this, DownLoadApkService.class);
        intent.putExtra(AppKeys.INTENT_DOWNLOAD_URL, downloadUrl);
        // The file is always saved as "valvitia.apk".
        intent.putExtra(AppKeys.INTENT_SAVE_NAME, "valvitia.apk");
        startService(intent);
        // Storing false makes the next initData skip the version check.
        PreferenceHelper.putBoolean(AppKeys.DOWN_COMPLETED, false);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        // EasyPermissions reads the result and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, perms, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The request code is not checked; permissionRequestCode is the only one this class uses.
        startDownload();
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial cannot be asked again in-app, so the user is sent to the system
        // settings; otherwise a toast reports that the download failed.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, "下载app，需要开启手机读写权限！").setTitle("提示").setPositiveButton("去设置").setNegativeButton("取消", null).setRequestCode(permissionRequestCode).build().show();

        } else {
            Toast.makeText(HomePageActivity.this,"无法获取手机读写权限，下载失败",Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Read from preferences in initData; true means no download of ours is pending.
     */
    private boolean downloadCompleted;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 ignores auto-repeat events from a held back key. Example: a press at 5000
        // ms shows the hint; a second press at 6500 ms is within 2000 ms and exits.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

            if ((System.currentTimeMillis() - firstTime) > 2000) {
                firstTime = System.currentTimeMillis();
                Toast.makeText(HomePageActivity.this, "再按一次退出程序", Toast.LENGTH_LONG).show();

            } else {
                //返回桌面
                moveTaskToBack(true);
                BaseApplication.finishAllActivities();
                System.exit(0);

            }
            // The back event is consumed, so the default back handling never finishes this
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering UpdateBean events to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);

    }
}
