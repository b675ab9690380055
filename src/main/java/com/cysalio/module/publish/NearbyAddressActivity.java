/*
 * Screen for picking a nearby place to attach, backed by Baidu location results. Location tracking
 * starts only after the location permission is granted, and each location callback refills poiList
 * with the POIs it reports and refreshes the list. Typing in the search box filters poiList by
 * name, and clearing the box shows the full list again. Tapping a row returns a LocationInfoBean
 * with the current coordinates and that POI through setResult(RESULT_OK) under the "address"
 * extra; the "no address" button returns an empty bean the same way.
 */
package com.cysalio.module.publish;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.chaoting.R;
import com.cysalio.bean.LocationInfoBean;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.AutoToolbar;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能：选择附近地址
 */
public class NearbyAddressActivity extends BaseActivity {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_search_tip)
    ImageView ivSearchTip;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear_content)
    ImageView ivClearContent;
    @BindView(R.id.rl_search_title)
    RelativeLayout rlSearchTitle;
    @BindView(R.id.autoToolBar)
    AutoToolbar autoToolBar;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_no_show_address)
    TextView tv_no_show_address;

    private NearbyAddressAdapter adapter;
    /**
     * Full POI set from the latest location callback; it is cleared and refilled in place, so this
     * list object is the source for both the filter and the unfiltered view.
     */
    private List<Poi> poiList = new ArrayList<Poi>();
    private List<Poi> filteredPoiList = new ArrayList<Poi>();
    /**
     * Static, so every instance shares one client; each registerGetLocation call replaces it with
     * a new one.
     */
    public static LocationClient mLocationClient;
    /**
     * Coordinates from the latest callback; they stay 0.0 until the first fix and are copied into
     * the result bean on selection.
     */
    public double mLatitude;
    public double mLongitude;
    public MyLocationListener myListener = new MyLocationListener();


    public static void start(Context context) {
        Intent intent = new Intent(context, NearbyAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c5;
    }

    @Override
    protected void initData() {
        // Requests the location permission first; tracking begins only in the grant callback.
        onNetworkChanged();
        adapter = new NearbyAddressAdapter(this, R.layout.fz, poiList);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setHasFixedSize(true);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LocationInfoBean locationInfoBean = new LocationInfoBean();
                locationInfoBean.setmLatitude(mLatitude);
                locationInfoBean.setmLongitude(mLongitude);
                // Reads the row from the adapter's current data, so the position is correct
                // whether the filtered or the full list is showing.
                locationInfoBean.setPoi((Poi) adapter.getData().get(position));
                Intent intent = new Intent();
                intent.putExtra("address", locationInfoBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        tvCancel.setOnClickListener(view -> {
            onCancelClick(view);
        });
        tv_no_show_address.setOnClickListener(view -> {
            onNoAddressClick(view);
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Nothing is filtered until the first POIs arrive.
                if (poiList == null || poiList.size() == 0) return;

                filteredPoiList = new ArrayList<Poi>();

                for (int j = 0; j < poiList.size(); j++) {
                    Poi poi = poiList.get(j);
                    if (!TextUtils.isEmpty(poi.getName())) {
                        // Case-sensitive substring match: "Park" matches "Central Park" but not
                        // "park"; POIs without a name are never matched.
                        if (poi.getName().contains(charSequence)) {
                            filteredPoiList.add(poi);
                        }
                    }
                }

                // When nothing matches, the rows shown before this keystroke stay, because
                // setNewData is called only with a non-empty result.
                if (filteredPoiList.size() > 0) adapter.setNewData(filteredPoiList);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box drops the filter and shows the full poiList again, if it has any
                // entries.
                if (editable.length() == 0) {
                    filteredPoiList.clear();
                    if (poiList.size() > 0) adapter.setNewData(poiList);
                }
            }
        });


    }

    private void onCancelClick(View view) {
        finish();
    }

    /**
     * 不显示地址 回调空位置对象
     */
    private void onNoAddressClick(View view) {
        LocationInfoBean locationInfoBean = new LocationInfoBean();
        Intent intent = new Intent();
        intent.putExtra("address", locationInfoBean);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void onNetworkChanged() {
        // A denied permission only shows a toast, so no location request starts and
        // mLocationClient stays null.
        AndPermission.with(this).runtime().permission(Permission.Group.LOCATION).onDenied(new Action<List<String>>() {

            @Override
            public void onAction(List<String> strings) {
                ToastUtils.showToast(NearbyAddressActivity.this, "定位权限被拒绝,无法获取到位置哦!");
            }
        }).onGranted(new Action<List<String>>() {

            @Override
            public void onAction(List<String> strings) {
                registerGetLocation();
            }
        }).start();

    }

    public void registerGetLocation() {
        // Uses the application context; the listener is registered before start so that the first
        // result is not missed.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener); //注册监听函数
        startLocation();
    }

    public void startLocation() {
        // Does nothing if the client is null or already running; options are applied just before
        // each start.
        if (mLocationClient != null && !mLocationClient.isStarted()) {
            initLoadingDialog();
            mLocationClient.start();
        }
    }

    private void initLoadingDialog() {
        // Configures the location request rather than a dialog: high accuracy, bd09ll coordinates,
        // address details and the POI list that fills the rows.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式，高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        //设置发起连续定位请求的间隔
        option.setScanSpan(500);
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setNeedDeviceDirect(true);//设置需要设备方向结果
        option.setIsNeedLocationPoiList(true);
        mLocationClient.setLocOption(option);
    }


    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result leaves the coordinates and list as they were.
            if (location == null) return;

            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            // Each callback replaces the list and shows it in full, which also replaces any
            // filtered view that is showing.
            poiList.clear();
            if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                for (int i = 0; i < location.getPoiList().size(); i++) {
                    Poi poi = (Poi) location.getPoiList().get(i);
                    poiList.add(poi);
                }

            }
            adapter.setNewData(poiList);
            System.out.println("--location--" + location.getAddrStr());
            System.out.println("--location-aa-" + location.getPoiList());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is null when the permission was never granted; otherwise it is unregistered
        // and stopped so that updates end with the screen.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }
}
