/*
 * Runs the home screen: a pull-to-refresh task list whose fixed header is a swiping advertisement
 * pager, a search button, and a version check. onCreate looks up the views and then fires three
 * requests through RequestManager (adverts, the first task page, the version), and each result
 * arrives in its own IResponse callback, which fills the adapters. Pulling down reloads the
 * adverts and page 0; pulling up asks for the page in pageIndex and appends it. paopaoId,
 * pageIndex, currentItem and scheduledExecutorService are shared by the callbacks, the refresh
 * listener and the lifecycle methods.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelbevia.campusrun.adapter.HomeAdAdapter;
import com.pelbevia.campusrun.adapter.HomeAdapter;
import com.pelbevia.campusrun.bean.HomeAdInfo;
import com.pelbevia.campusrun.bean.HomeInfo;
import com.pelbevia.campusrun.common.AppData;
import com.pelbevia.campusrun.request.IResponse;
import com.pelbevia.campusrun.request.RequestInfo;
import com.pelbevia.campusrun.request.RequestManager;
import com.pelbevia.campusrun.request.ResponseInfo;
import com.pelbevia.campusrun.util.MyApplication;
import com.pelbevia.campusrun.util.Network;
import com.pelbevia.campusrun.util.UpdateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HomeActivity extends Activity {

    private boolean isExit = false; // 标志:是否退出
    /**
     * Read once when the activity is constructed and used only in onCreate; onResume asks AppData
     * again instead of reading this field.
     */
    private boolean isLogin = AppData.isLogin(); // 是否登录
    private Context context;
    private Intent intent;
    private HomeAdapter adapter;
    private HomeAdAdapter adAdapter;
    /**
     * Stays "0" when nobody is logged in or AppData has no id, and onResume sets it back to "0"
     * after a logout; every request sends it.
     */
    private String paopaoId = "0"; // 泡泡Id
    /**
     * Next page for pull-up to ask for. It becomes 1 after page 0 loads, and each non-empty
     * pull-up adds 1. After the first load, pull-up sends pageIndex=1; if rows come back it
     * becomes 2.
     */
    private int pageIndex = 0;// 页面索引（请求第几页）
    private int pageSize = 10;// 每页的任务数
    private ArrayList<HomeAdInfo> adInfos;

    /**
     * Drives advert rotation. It is created in resGallery and shut down on pull-down, on a login
     * change in onResume, and in onStop; onRestart builds a new one only if one existed before.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Shared by ScrollTask, which advances it on the executor thread, and AdPageChangeListener,
     * which sets it on a swipe, so rotation continues from the page the user chose.
     */
    private int currentItem = 0; // 当前Item位置
    /**
     * One indicator dot per advert, in the same order as the pager pages; AdPageChangeListener
     * holds this same list.
     */
    private List<ImageView> mSlipView;
    private RelativeLayout rlAdv;
    private ViewPager adPager;
    private LinearLayout adTag_Layout;
    private PullToRefreshListView ptrlvHomes = null;
    private ImageView iv_Search;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        context = getApplicationContext();
        if (isLogin && AppData.paopaoId() != null) {
            paopaoId = AppData.paopaoId();
        }
        // Views and adapters must exist before the requests start, because the callbacks write
        // into adapter, adTag_Layout and mSlipView.
        loadViewLayout();
        findViewById();
        processGallery();
        processHome();
        setListener();

        // 检测更新
        httpRequest();

    }

    private void loadViewLayout() {
        setContentView(R.layout.activity_home);
    }

    private void findViewById() {
        iv_Search = (ImageView) findViewById(R.id.home_search_iv);
        ptrlvHomes = (PullToRefreshListView) findViewById(R.id.ptrlvhome);
        // Inflated without a parent so it can be added below as a non-selectable list header. The
        // header takes list positions, which is why item clicks subtract an offset.
        rlAdv = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.sliding_advertisement, null);
        adPager = (ViewPager) rlAdv.findViewById(R.id.home_ad_vp);
        adTag_Layout = (LinearLayout) rlAdv.findViewById(R.id.home_adtag);
        ptrlvHomes.getRefreshableView().addHeaderView(rlAdv, null, false);
        adapter = new HomeAdapter(this);
        ptrlvHomes.setAdapter(adapter);
        // The refresh listener is attached now, but pulling in both directions is only switched on
        // after the first page arrives in resHome.
        ptrlvHomes.setOnRefreshListener(new MyOnRefreshListener2(ptrlvHomes));
        mSlipView = new ArrayList<ImageView>();
    }

    private void setListener() {
        iv_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, TaskSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /** 设置上拉下拉控件属性 */
    public void initPullToRefreshListView(final PullToRefreshListView rtflv, final HomeAdapter adapter) {
        rtflv.setMode(PullToRefreshBase.Mode.BOTH);
        // Called again after every successful first-page load, so the mode and the click listener
        // are simply set again each time.
        rtflv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int arg;
                // List positions include the header rows, so on SDK 9 and later 2 is subtracted,
                // and 1 before that. For example, a tap at position 2 on a newer device opens
                // adapter item 0.
                if (Build.VERSION.SDK_INT < 9) {
                    arg = position - 1;
                } else {
                    arg = position - 2;
                }
                HomeInfo info = adapter.getItem(arg);
                intent = new Intent(HomeActivity.this, TaskInfoActivity.class);
                intent.putExtra("paopaoId", info.paopaoId);
                intent.putExtra("taskId", info.renwuId);
                intent.putExtra("color", info.danjiqianyanse);
                startActivity(intent);
            }
        });
    }

    // 首页任务列表请求
    private void processHome() {
        // Reset before asking for page 0; resHome moves it to 1 only if rows come back.
        pageIndex = 0;
        RequestInfo requestHome = new RequestInfo();
        requestHome.method = "POST";
        requestHome.url = "http://api.example:8080/scrun/task/getNewSystemTasks?";
        // The body is built as a form-style string in the json field. Page 0 is always requested
        // here, with pageSize 10.
        requestHome.json = "paopaoId=" + paopaoId + "&pageIndex=" + "0" + "&pageSize=" + pageSize + "&Shouji_Qufen="
                + "1";
        requestHome.useCache = false;
        requestHome.showDialog = true;
        RequestManager.newInstance().requestData(this, requestHome, resHome);
    }

    // 广告处理
    private void processGallery() {
        RequestInfo requestGallery = new RequestInfo();
        requestGallery.method = "POST";
        requestGallery.url = "http://api.example:8080/scrun/advertise?";
        requestGallery.json = "paopaoId=" + paopaoId;
        requestGallery.useCache = false;
        RequestManager.newInstance().requestData(this, requestGallery, resGallery);
    }

    /**
     * The first page replaces the list only when it is non-empty; an empty reply leaves both the
     * rows and pageIndex as they were.
     */
    private IResponse resHome = new IResponse() {
        public void handleMessage(ResponseInfo responseInfo) {
            ArrayList<HomeInfo> homeInfos = responseInfo.getHomeInfos();
            if (homeInfos.size() > 0) {
                pageIndex = 1;
                // clearNews is used for page 0 here and on pull-down, while pull-up uses addNews
                // to append.
                adapter.clearNews(homeInfos);
                adapter.notifyDataSetChanged();
                initPullToRefreshListView(ptrlvHomes, adapter);
            }
        }

        public void handleException() {
            Toast.makeText(HomeActivity.this, "网络不可用,请检查网络！", Toast.LENGTH_SHORT).show();
        }
    };

    /** ptrlvHomes下拉网络请求结果 */
    private IResponse resDown = new IResponse() {

        public void handleMessage(ResponseInfo responseInfo) {
            ArrayList<HomeInfo> homeInfos = responseInfo.getHomeInfos();
            // Set to 1 even when the reply is empty, so the next pull-up always asks for page 1.
            pageIndex = 1;
            if (homeInfos.size() > 0) {
                adapter.clearNews(homeInfos);
                adapter.notifyDataSetChanged();
                Log.i("STATE", "" + ptrlvHomes.getState());
                // onRefreshComplete is called on every branch, the exception one included, so the
                // pull header does not stay in its loading state.
                ptrlvHomes.onRefreshComplete();
            } else {
                ptrlvHomes.onRefreshComplete();
                Toast.makeText(HomeActivity.this, "已经是第一页了", Toast.LENGTH_SHORT).show();
            }
        }

        public void handleException() {
            ptrlvHomes.onRefreshComplete();
        }
    };

    /** ptrlvHomes上拉网络请求结果 */
    private IResponse resUp = new IResponse() {

        public void handleMessage(ResponseInfo responseInfo) {
            ArrayList<HomeInfo> homeInfos = responseInfo.getHomeInfos();
            if (homeInfos.size() > 0) {
                // Advanced only when rows arrive, so an empty or failed pull-up asks for the same
                // page again next time.
                pageIndex = pageIndex + 1;
                adapter.addNews(homeInfos);
                adapter.notifyDataSetChanged();
                ptrlvHomes.onRefreshComplete();
            } else {
                ptrlvHomes.onRefreshComplete();
                Toast.makeText(HomeActivity.this, "已经是最后一页", Toast.LENGTH_SHORT).show();
            }
        }

        public void handleException() {
            Log.i("#####---#####", "进来了--->handleException");
            ptrlvHomes.onRefreshComplete();
        }
    };

    /** ptrlvHomes下拉上拉的非网络状态处理 */
    Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
            case 111:
                Toast.makeText(HomeActivity.this, "网络不可用,请检查网络！", Toast.LENGTH_SHORT).show();
                ptrlvHomes.onRefreshComplete();
                break;
            }
        };
    };

    /** 上拉下拉控件监听事件 */
    class MyOnRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {

        private PullToRefreshListView mPtflv;

        public MyOnRefreshListener2(PullToRefreshListView ptflv) {
            mPtflv = ptflv;
        }

        /** 下拉刷新 */
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (Network.isNetworkConnected(HomeActivity.this)) {
                String label = DateUtils.formatDateTime(HomeActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 更新广告数据源数据和广告信号
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Clears the advert state first, because resGallery appends a new dot for every
                // advert; without this the dots of the previous load would remain. The timer is
                // stopped here and resGallery starts a new one.
                adAdapter = null;
                mSlipView.clear();
                adTag_Layout.removeAllViews();
                if (scheduledExecutorService != null) {
                    scheduledExecutorService.shutdown();
                }
                processGallery();
                // 更新ListView数据源
                RequestInfo requestDown = new RequestInfo();
                requestDown.method = "POST";
                requestDown.url = "http://api.example:8080/scrun/task/getNewSystemTasks?";
                requestDown.json = "paopaoId=" + paopaoId + "&pageIndex=" + "0" + "&pageSize=" + pageSize + "&Shouji_Qufen="
                        + "1";
                requestDown.useCache = false;
                requestDown.showDialog = true;
                RequestManager.newInstance().requestData(HomeActivity.this, requestDown, resDown);
            } else {
                // Offline: no request is sent, and myHandler ends the refresh after the one-second
                // delay.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            myHandler.sendEmptyMessage(111);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }

        /** 上拉加载 */
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            if (Network.isNetworkConnected(HomeActivity.this)) {
                RequestInfo requestUp = new RequestInfo();

                requestUp.method = "POST";
                requestUp.url = "http://api.example:8080/scrun/task/getNewSystemTasks?";
                // Unlike pull-down, this asks for the current pageIndex, so the rows returned are
                // appended after what is shown.
                requestUp.json = "paopaoId=" + paopaoId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&Shouji_Qufen="
                        + "1";
                requestUp.useCache = false;
                requestUp.showDialog = true;
                RequestManager.newInstance().requestData(HomeActivity.this, requestUp, resUp);
            } else {
                new Thread(new Runnable() {
                    public void run() {

                        try {
                            Thread.sleep(1000);
                            myHandler.sendEmptyMessage(111);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }

    }

    /** 滑动广告 */
    private IResponse resGallery = new IResponse() {

        public void handleMessage(ResponseInfo responseInfo) {
            // 获得广告的Bean
            adInfos = responseInfo.getHomeAdInfos();

            // With no adverts, no dots are added, the pager adapter is left as it was, and no
            // timer is started.
            if (adInfos.size() > 0) {
                // 加载小圆点Layout
                for (int i = 0; i < adInfos.size(); i++) {
                    // 从xml加载一个布局就可以循环添加图片的小信号
                    View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.item_home_gridimg, null);
                    ImageView adImg = (ImageView) view.findViewById(R.id.item_home_gridimg_iv);
                    mSlipView.add(adImg);
                    adTag_Layout.addView(view);
                }
                // 加载广告控件
                adAdapter = new HomeAdAdapter(HomeActivity.this, adInfos, paopaoId);
                adPager.setAdapter(adAdapter);
                // The listener gets the same mSlipView list, so the dot at index i belongs to
                // pager page i.
                adPager.setOnPageChangeListener(new AdPageChangeListener(mSlipView));
                // 设置一个广告定时轮播控制器
                if (scheduledExecutorService != null) {
                    scheduledExecutorService.shutdown();
                }
                scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                // First advance after 1 second, then every 4 seconds, on the executor's own
                // thread.
                scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 4, TimeUnit.SECONDS);
            }
        }

        public void handleException() {
        }
    };

    /** 广告轮播同步Handler */
    private Handler adhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adPager.setCurrentItem(currentItem);
        }
    };

    private class ScrollTask implements Runnable {
        public void run() {
            synchronized (adPager) {
                System.out.println("currentItem: " + currentItem);
                // Wraps back to the start. With 3 adverts currentItem goes 0, 1, 2, 0. adInfos is
                // read on each run, so a later advert load changes the modulus.
                currentItem = (currentItem + 1) % adInfos.size();
                adhandler.obtainMessage().sendToTarget();
            }
        }
    }

    /** 获取当前滑动ViewItem的标示 */
    private class AdPageChangeListener implements ViewPager.OnPageChangeListener {
        private List<ImageView> adtag;
        /**
         * Starts at 0 because each advert load builds a new listener and page 0 shows first.
         */
        private int oldPosition = 0;

        public AdPageChangeListener(List<ImageView> adtag) {
            this.adtag = adtag;
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageScrollStateChanged(int arg0) {
        }

        /**
         * Records the page so the timer continues from it, then moves the highlight. Going from
         * page 0 to 1 gives dot 0 home_ad and dot 1 home_ad_opt, and oldPosition becomes 1.
         * Positions with no dot are skipped.
         */
        public void onPageSelected(int position) {
            currentItem = position;
            Log.i("POS", "---->" + position);
            Log.i("OLDPOS", "---->" + oldPosition);
            Log.i("SIZE", "---->" + adtag.size());

            if (adtag.size() > position) {
                adtag.get(oldPosition).setBackgroundResource(R.drawable.home_ad);
                adtag.get(position).setBackgroundResource(R.drawable.home_ad_opt);
                oldPosition = position;
            }
        }
    }

    @Override
    protected void onStart() {
        Log.i("onStart--->>>", "走这里onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.i("onStop--->>>", "走这里onStop");
        // Stops rotation while the screen is hidden; onRestart starts it again.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        Log.i("onResume--->>>", "走这里onResume");
        super.onResume();
        // The switch-login flag is cleared in onPause, so this reload runs only on the first
        // resume after a login change.
        if (AppData.isSwitchLogin()) {
            Log.i("isSwitchLogin", "进来了");
            if (Network.isNetworkConnected(this)) {
                if (AppData.isLogin()) {
                    paopaoId = AppData.paopaoId();
                } else {
                    paopaoId = "0";
                }
                // Pulling is turned off when the network is missing at resume and turned back on
                // at the next resume that reloads with a network.
                ptrlvHomes.setPullToRefreshEnabled(true);
                // Same clearing as on pull-down, so that resGallery does not add dots on top of
                // old ones.
                mSlipView.clear();
                adTag_Layout.removeAllViews();
                if (scheduledExecutorService != null) {
                    scheduledExecutorService.shutdown();
                }
                processGallery();
                processHome();
            } else {
                Toast.makeText(this, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
                ptrlvHomes.setPullToRefreshEnabled(false);
            }
        }

    }

    @Override
    protected void onRestart() {
        Log.i("onRestart--->>>", "走这里onRestart");
        if (scheduledExecutorService != null) {
            // Built only when an executor existed before, which happens once adverts have loaded;
            // if none ever loaded, no timer is started.
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 4, TimeUnit.SECONDS);
        }
        super.onRestart();
    }

    @Override
    protected void onPause() {
        Log.i("onPause--->>>", "走这里onPause");
        super.onPause();
        // Clearing the flag here means onResume reloads once per login change, not on every
        // return.
        AppData.setSwitchLogin(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bl = false;
        // Back does not reach super.onKeyDown, so the activity is not finished by default; the
        // confirm dialog decides, and bl stays false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToQuitTheApp();
        } else {
            bl = super.onKeyDown(keyCode, event);
        }
        return bl;
    }

    private void ToQuitTheApp() {
        new AlertDialog.Builder(this)
                .setTitle("确认退出吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming sends the user to the home screen and then ends the process
                        // with System.exit.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(intent);
                        System.exit(0);
                    }
                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

    }

    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;

        }

    };

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    // 检测版本号是否更新
    private void httpRequest() {
        // No method is set, so the request uses whatever RequestInfo has by default.
        RequestInfo requestVersion = new RequestInfo();
        requestVersion.url = "http://api.example:8080/scrun/info/version?appQufen=2";
        requestVersion.showDialog = true;
        RequestManager.newInstance().requestData(this, requestVersion, resVersion);
    }

    private IResponse resVersion = new IResponse() {
        @Override
        public void handleException() {
            // Also completes any refresh in progress on the list.
            ptrlvHomes.onRefreshComplete();
        }

        @Override
        public void handleMessage(ResponseInfo responseInfo) {
            String responseInfos = responseInfo.getVersionBean();
            try {
                JSONObject obj = new JSONObject(responseInfos);
                // The "info" field holds JSON as a string, so it is parsed a second time.
                JSONObject info = new JSONObject(obj.getString("info".toString()));

                String requestcode = info.getString("banbenNo");
                int requestupdatacode = info.getInt("bixugenxingFlg");
                String requestpath = info.getString("xiazaiDizhi");
                UpdateManager ua = new UpdateManager(HomeActivity.this);
                // Stored in the static field before either dialog is shown, so the download
                // address is in place when one is chosen.
                UpdateManager.downloadUrl = requestpath;

                String code = ua.getVersionName(HomeActivity.this.getApplicationContext());
                // Any difference between the installed version name and banbenNo triggers a
                // dialog. bixugenxingFlg 0 shows the optional dialog, 1 the forced one, and any
                // other value shows nothing.
                if (!code.equals(requestcode.toString())) {
                    if (requestupdatacode == 0) {
                        ua.showNoticeDialog(HomeActivity.this);// 非强制更新
                    } else if (requestupdatacode == 1) {
                        ua.showNoticeDialogOne(HomeActivity.this);// 强制更新版本

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
}
