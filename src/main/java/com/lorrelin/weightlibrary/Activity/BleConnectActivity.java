/*
 * Shows a dialog-sized window that scans for nearby Bluetooth devices, lets the user pick one,
 * connects a scale to it and shows its weight readings. onCreate registers an ACTION_FOUND
 * receiver. Each onResume clears the lists and restarts discovery. The receiver fills the devices
 * list and the list adapter side by side, and a row tap stores that device's Address. Test builds
 * a type-105 controller from NewWeight for Address. Readings and connect results come back through
 * IinfoCallback and are posted with runOnUiThread. Confirm returns Address in the result intent,
 * and onDestroy unregisters the receiver and disconnects.
 */
package com.lorrelin.weightlibrary.Activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorrelin.weightlibrary.Connector.IBleControl;
import com.lorrelin.weightlibrary.Connector.IinfoCallback;
import com.lorrelin.weightlibrary.Connector.NewWeight;
import com.lorrelin.weightlibrary.Connector.WeightData;
import com.lorrelin.weightlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class BleConnectActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IinfoCallback {

    private TextView mTvWeight; // 测试

    /** 0，显示称的名称 */
    private TextView tvTitle;

    private BluetoothAdapter mBluetoothAdapter;

    private IBleControl IControl; // 电子称
    public static final int REQUEST_LOCATION_PERMISSION_CODE = 3;
    //按钮
    private Button ButTest, ButGetWeight, ButBreak, ButComfirm;
    private RelativeLayout rela_layout; // 返回界面
    private TextView textTitle; // 弹窗

    private UserAdapter mPairedDevicesAdapter;
    private ProgressBar progress_bar; // 加载
    private ListView listView1;

    /**
     * Created by the receiver when the first device is found, so it stays null until then. Its
     * order matches the adapter rows, so a row position indexes this list.
     */
    private List<BTDevice> devices;  // 蓝牙数组

    /**
     * Set only by onItemClick, so it is null until a row is tapped. Test connects to this address
     * and Confirm returns it.
     */
    private String Address;  // 选择的
    private String BTName;  // 选择的

    /**
     * 1、
     * 监听全局消息广播、监听发现新设备的广播
     */
    private BroadcastReceiver mDeviceFoundReceiver = new BroadcastReceiver() {
        // ACTION_FOUND arrives once per device found during a discovery. Each device is appended
        // to both devices and the list adapter in the same call, so a list position is also an
        // index into devices. A device found again within one discovery is appended again; both
        // lists are cleared when a discovery starts.
        public void onReceive(Context context, Intent intent) {

            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                // 1、获得发现的设备
                BluetoothDevice BT_device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // getName can be null for a device that reports no name; the row then shows the
                // text "null" above the address.
                String S_Name = BT_device.getName();  // 蓝牙品牌的名称 --> (X9S) 直接返回
                String S_DtName = BT_device.getAddress(); // 蓝牙地址

                if (devices == null) {
                    devices = new ArrayList<>();
                }

                BTDevice device = new BTDevice();
                device.setName(S_Name); // X9S
                device.setAddress(S_DtName);
                // Added in the same call as the adapter row below, which keeps the two lists
                // aligned for onItemClick.
                devices.add(device);

                mPairedDevicesAdapter.add(S_Name + "\n" + S_DtName);
                mPairedDevicesAdapter.notifyDataSetChanged();

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_linluo_ble);
        // Sizes the window to half the screen width and 60% of its height; on a 1920x1080 display
        // that is 960x648.
        setActivitySize(0.5, 0.6);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //初始化控件
        initUI();

        // 得到BluetootAdapter ----> 蓝牙
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter the activity finishes before the receiver is registered, so onDestroy
        // checks the same field before unregistering.
        if (mBluetoothAdapter == null) {
            Toast.makeText(BleConnectActivity.this, "设备上没有蓝牙，退出", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // 注册接收发现新设备广播
        registerDeviceFoundReceiver(mDeviceFoundReceiver, BleConnectActivity.this);
    }

    /**
     *  设置弹窗的大小
     *  widthRatio     表示修改宽度的比例
     *  heightRatio    表示修改高度的比例
     * @param widthRatio
     * @param heightRatio
     */
    protected void setActivitySize(double widthRatio, double heightRatio) {
        Display d = getWindowManager().getDefaultDisplay();
        Point p = new Point();
        d.getSize(p);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The cast truncates, so 0.5 of a 1081-pixel width gives 540, not 541.
        lp.width = (int) (p.x * widthRatio); // 此处是调整弹框大小的，父窗口宽度的widthRatio倍
        lp.height = (int) (p.y * heightRatio); // 此处是调整弹框大小的，父窗口高度的heightRatio倍
        lp.alpha = 1.0f;  // 透明度
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundResource(R.drawable.activiy_corners_white);
    }


    /**
     * 2、
     * 注册接收发现新设备广播
     */
    public static void registerDeviceFoundReceiver(BroadcastReceiver mReceiver, AppCompatActivity Con) {
        // Only ACTION_FOUND is listened for, so no callback here marks when discovery starts or
        // finishes.
        IntentFilter startFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);  // 搜索设备的借口
        Con.registerReceiver(mReceiver, startFilter); // 具体的广播
    }


    @Override
    public synchronized void onResume() {
        super.onResume();
        //启动前检查蓝牙是否开启
        if(!mBluetoothAdapter.isEnabled()){
            Toast.makeText(this,"请先打开蓝牙",Toast.LENGTH_SHORT).show();
        }
        //请求定位权限
        if(!isLocationPermissionEnabled(this)){
            // The request is asynchronous, so discovery below starts before the user has answered.
            requestLocationPermission(this);
        }

        //开启发现设备广播
        startDiscoveryDevice();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning stops while the activity is in the background; onResume clears the lists and
        // scans again.
        mBluetoothAdapter.cancelDiscovery();
    }

    /**
     * 3、
     * 初始化控件
     */
    private void initUI() {
        
        //0，测试界面
        mTvWeight = (TextView) findViewById(R.id.tv_weight);

        // The adapter starts empty and receives one "name\naddress" string for each found device.
        mPairedDevicesAdapter = new UserAdapter(this, R.layout.weight_device_name);

        //2，断开
        ButBreak = (Button) findViewById(R.id.ButBreak);
        ButBreak.setOnClickListener(this);
        //3，测试
        ButTest = (Button) findViewById(R.id.ButTest);
        ButTest.setOnClickListener(this);
        //4，确认
        ButComfirm = (Button) findViewById(R.id.ButComfirm);
        ButComfirm.setOnClickListener(this);
        // 返回
        rela_layout = (RelativeLayout) findViewById(R.id.rela_back);
        rela_layout.setOnClickListener(this);
        // 全局
        textTitle = (TextView) findViewById(R.id.textTitle);

        //2，listView
        listView1 = (ListView) findViewById(R.id.listView1);
        //3，progress_bar
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        
        listView1.setAdapter(mPairedDevicesAdapter);
        listView1.setOnItemClickListener(this);
        //5，标题
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("蓝牙电子秤测试");

        //6，测试获取Weight
        ButGetWeight = (Button) findViewById(R.id.ButGetWeight1);
        ButGetWeight.setOnClickListener(this);


    }

    /**
     * 开始发现nearby 的蓝牙设备
     */
    private void startDiscoveryDevice() {
        // 1、
        if (devices != null) {
            devices.clear();
        }
        // Both lists are cleared here so that a new scan begins with list positions again matching
        // devices indexes.
        mPairedDevicesAdapter.clear();
        mPairedDevicesAdapter.notifyDataSetChanged();
        // 2、
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        // 3、
        mBluetoothAdapter.startDiscovery();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBluetoothAdapter != null) {
            unregisterReceiver(mDeviceFoundReceiver);
        }

        // IControl is set only once Test has been pressed, so a window closed before that has
        // nothing to disconnect.
        if (IControl != null) {
            IControl.bleDisconnect();
        }
    }

    @Override
    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.ButTest) {
            //测试连接
            progress_bar.setVisibility(View.VISIBLE);
            WeightData data = new WeightData();
            data.setAddress(Address); //设置蓝牙地址
            // Address is passed as it stands and may be null if no row was tapped. Each press
            // builds a new controller that replaces the field.
            IControl= NewWeight.getInstance().NewControl(105,BleConnectActivity.this, BleConnectActivity.this,data);
            IControl.bleConnect();
        } else if (id == R.id.ButGetWeight1) {
            if(IControl!=null) {
                //测试获取数值
                IControl.getWeight();
            }else {
                Toast.makeText(BleConnectActivity.this,"请先初始化！",Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.ButBreak) {
            if(IControl!=null) {
                //断开
                IControl.bleDisconnect();
                mTvWeight.setText("____ kg");
            }else {
                Toast.makeText(BleConnectActivity.this,"请先初始化！",Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.rela_back) {
            //返回键
            finish();
        } else if (id == R.id.ButComfirm) {
            // This requires only that a controller exists, not that it connected, before the
            // address is returned.
            if(IControl!=null) {
                //保存并返回
                SaveData();
                finish();
            }else {
                Toast.makeText(BleConnectActivity.this,"请先初始化！",Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * The launching intent is reused as the result, with the selected address under
     * "mAddressSave".
     */
    public void SaveData(){
        Intent intent = getIntent();
        intent.putExtra("mAddressSave",Address);
        setResult(RESULT_OK, intent); //返回结果
    }

    /**
     * 自己封装的adapter，显示设备名称和地址
     */
    class UserAdapter extends ArrayAdapter<String> {
        private int mResourceId;

        public UserAdapter(@NonNull android.content.Context context, int resource) {
            super(context, resource);
            this.mResourceId = resource;
        }

        /**
         * Inflates a row from mResourceId and shows the item string, which holds the name and
         * address on two lines.
         */
        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // 1
            String S = getItem(position); // item标签
            //2
            View view = getLayoutInflater().inflate(mResourceId, null);
            //3
            TextView tv_Device = view.findViewById(R.id.weight_tv_name);
            tv_Device.setText(S);
            return view;
        }
    }

    /**
     * ListView的点击事件：记录所选设备的名称和地址
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{
            // position indexes devices because rows and entries are added and cleared together.
            // The catch absorbs an out-of-range index if the two lists ever differ.
            if(devices != null && devices.size() != 0){
                textTitle.setText(devices.get(position).getName());
                //得到绑定的蓝牙地址和名称，
                Address = devices.get(position).getAddress();
                BTName = devices.get(position).getName();

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 以下均为接口 IinfoCallback 的回调
     * @param message
     * @param isConnect
     */
    @Override
    public void onConnect(String message, boolean isConnect) {
        // The message is shown and the progress bar hidden for both success and failure, since
        // isConnect is not read.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BleConnectActivity.this, message,Toast.LENGTH_SHORT).show();
                progress_bar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDisconnect(String message, boolean isSuccess) {
    }

    /**
     *
     * @param mWeight 称的重量数值
     * @param isSta 是否稳定
     */
    @Override
    public void onGetWeight(String mWeight, boolean isSta) {
        // The reading is posted to the main thread before the TextView is changed. It is prefixed
        // with a stable or unstable label, for example "稳定：1.25kg".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isSta){ // 稳定
                    mTvWeight.setText("稳定："+mWeight + "kg");
                }else{
                    mTvWeight.setText("未稳定："+mWeight + "kg");
                }
            }
        });

    }

    public static boolean isLocationPermissionEnabled(Context context) {
        // 0 equals PackageManager.PERMISSION_GRANTED; only coarse location is checked.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) { // 0 = 已授权
            return true;
        }

        return false;
    }

    /**
     * The request code 3 lets a permission result be matched to this request.
     */
    public static void requestLocationPermission(AppCompatActivity act) {
        ActivityCompat.requestPermissions(act,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION_CODE);
    }

}
