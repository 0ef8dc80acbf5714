/*
 * Shows a dialog-sized window for choosing a serial port and baud rate, connecting a scale over
 * them and showing its readings. The scale type comes from the launch extra "key", which defaults
 * to 106. initUI fills the port spinner from SerialPortFinder plus a fixed set of names, with
 * duplicates removed, and fills the baud rate spinner from R.array.baudrate. initListener copies
 * spinner choices into selectPort and selectBaudrate. Test replaces any existing controller with a
 * new one built from those values. Readings arrive through IinfoCallback, and Confirm returns the
 * port and baud rate to the caller.
 */
package com.lorrelin.weightlibrary.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import android_serialport_api.SerialPortFinder;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrelin.weightlibrary.Connector.IBleControl;
import com.lorrelin.weightlibrary.Connector.IinfoCallback;
import com.lorrelin.weightlibrary.Connector.NewWeight;
import com.lorrelin.weightlibrary.Connector.WeightData;
import com.lorrelin.weightlibrary.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SerialConnectActivity extends AppCompatActivity implements IinfoCallback {
    private TextView tvTitle;

    private Spinner spSerialPort;
    private Spinner spBaudrate;
    /**
     * Loaded from the same resource as the baud rate spinner, so a spinner index maps directly to
     * an entry here.
     */
    private String[] baudrates;
    private Button ButTest, ButGetWeight, ButBreak, ButComfirm;

    private TextView mTvWeight; // 测试
    private TextView tv_connectResult; // 显示Connect状态
    private IBleControl IControl; // 电子称
    private RelativeLayout rela_back; // 返回
    /**
     * The finder is static, so every instance of this activity shares the last one created.
     */
    private static SerialPortFinder mSerialPortFinder;
    private String[] ports;
    /**
     * Passed unchanged to NewWeight as the controller type.
     */
    private int SerialType;

    /**
     * Both stay at 0 and null until the spinner listeners fire; the Test button sends them as they
     * are.
     */
    private int selectBaudrate;
    private String selectPort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seri_lin_luo_main);
        setActivitySize(0.5, 0.6);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        baudrates = getResources().getStringArray(R.array.baudrate);

        // 得到 key值，即串口秤的类型
        Intent intent = getIntent();
        // A missing "key" extra gives type 106.
        SerialType = intent.getIntExtra("key", 106);
        initUI();
        initListener();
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
        lp.width = (int) (p.x * widthRatio); // 此处是调整弹框大小的，父窗口宽度的widthRatio倍
        lp.height = (int) (p.y * heightRatio); // 此处是调整弹框大小的，父窗口高度的heightRatio倍
        lp.alpha = 1.0f;  // 透明度
        getWindow().setAttributes(lp);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundResource(R.drawable.activiy_corners_white);

    }


    /**
     * 初始化控件
     */
    private void initUI() {
        //0，测试界面
        mTvWeight = (TextView) findViewById(R.id.tv_weight);
        tv_connectResult = (TextView) findViewById(R.id.tv_connectResult);
        //3，测试
        ButTest = (Button) findViewById(R.id.ButTest);
        ButGetWeight = (Button) findViewById(R.id.ButGetWeight);
        ButBreak = (Button) findViewById(R.id.ButBreak);
        ButComfirm = (Button) findViewById(R.id.ButComfirm);

        rela_back = (RelativeLayout) findViewById(R.id.rela_back);

        // 串口列表，追加常用串口后去重
        try {
            // Besides returning names, the call also writes the finder's raw list into ports
            // before this line replaces it. If the finder throws, ports stays null and the spinner
            // shows a placeholder.
            ports = getSrialPortList();
            // Seven slots are appended and filled with fixed names, then testA drops repeats
            // keeping first occurrences. A finder result of [ttyS1] becomes [ttyS1, ttyS4, ttyS0,
            // ttyS2, ttyHSL0, ttyHSL1, ttyHSL3].
            ports = Arrays.copyOf(ports,ports.length+7);
            ports[ports.length-1] = "ttyHSL3";
            ports[ports.length-2] = "ttyHSL1";
            ports[ports.length-3] = "ttyHSL0";
            ports[ports.length-4] = "ttyS2";
            ports[ports.length-5] = "ttyS1";
            ports[ports.length-6] = "ttyS0";
            ports[ports.length-7] = "ttyS4";
            ports = testA(ports);
        } catch (Exception e) {
            e.printStackTrace();
        }

        spSerialPort = (Spinner) findViewById(R.id.sp_port);
        ArrayAdapter<String> aa;
        if (ports != null) {
            aa = new ArrayAdapter<>(this, R.layout.sp_tv_item, ports);
        } else {
            // A single placeholder item is shown. The port listener then leaves selectPort null
            // because ports is null.
            aa = new ArrayAdapter<>(this, R.layout.sp_tv_item, new String[]{getString(R.string.str_no_serialport)});
        }
        spSerialPort.setAdapter(aa);


        spBaudrate = (Spinner) findViewById(R.id.sp_baudrate);
        aa = new ArrayAdapter<>(this, R.layout.sp_tv_item, getResources().getStringArray(R.array.baudrate));
        spBaudrate.setAdapter(aa);

        //设置抬头名称
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("串口电子秤测试");

    }


    /**
     * 去除数组中重复的字符串
     * @param args
     * @return
     */
    public static String[] testA(String[] args) {
        // Keeps the first copy of each string in input order, with a linear contains check per
        // element. An empty input returns the passed one-slot array holding null.
        int size = args.length;
        List<String> list = new ArrayList<String>();
        for (int a = 0; a < size; a++) {
            if (!list.contains(args[a]))
                list.add(args[a]);
        }
        return list.toArray(new String[1]);
    }

    private void initListener() {
        spBaudrate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Integer.parseInt throws if a baudrate entry is not a plain integer.
                selectBaudrate = Integer.parseInt(baudrates[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spSerialPort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (ports != null)
                    selectPort = ports[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Any previous controller is disconnected first, so repeated presses do not leave an older
        // connection open.
        ButTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //测试连接
                if (IControl != null) {
                    IControl.bleDisconnect();
                }
                WeightData data = new WeightData();
                data.setPort(selectPort);
                data.setBaudrate(selectBaudrate);
                // 串口类型由 key 值决定
                IControl = NewWeight.getInstance().NewControl(SerialType, SerialConnectActivity.this, SerialConnectActivity.this, data);
                IControl.bleConnect();
            }
        });

        ButGetWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(IControl!=null) {
                    //测试获取数值
                    IControl.getWeight();
                }else {
                    Toast.makeText(SerialConnectActivity.this,"请先初始化！",Toast.LENGTH_SHORT).show();
                }
            }
        });

        ButBreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(IControl!=null) {
                    //断开
                    IControl.bleDisconnect();
                    // The weight and status labels are reset at once, without waiting for
                    // onDisconnect.
                    mTvWeight.setText("____ kg");
                    tv_connectResult.setText("");
                }else {
                    Toast.makeText(SerialConnectActivity.this,"请先初始化！",Toast.LENGTH_SHORT).show();
                }
            }
        });

        ButComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This requires only that a controller exists, not that it connected, before the
                // choice is returned.
                if(IControl!=null) {
                    //保存并返回
                    SaveData();
                    finish();
                }else {
                    Toast.makeText(SerialConnectActivity.this,"请先初始化！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        rela_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    //将选择的数据返回
    private void SaveData(){
        // The launching intent is reused as the result, carrying the port under "sp_serial_port"
        // and the baud rate under "sp_serial_brate".
        Intent intent = getIntent();
        intent.putExtra("sp_serial_port", selectPort);
        intent.putExtra("sp_serial_brate", selectBaudrate);
        setResult(RESULT_OK, intent); //返回结果
    }



    /**
     * Each finder entry is cut at its first space, so "ttyS1 (driver)" becomes "ttyS1". The field
     * ports keeps the uncut list until the caller overwrites it.
     */
    public String[] getSrialPortList() {
        mSerialPortFinder = new SerialPortFinder();

        ports = mSerialPortFinder.getAllDevices();
        String[] entryValues = new String[ports.length];
        for (int i = 0; i < ports.length; i++) {
            try {
                entryValues[i] = ports[i].split(" ")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return entryValues;
    }

    /**
     * 以下为接口 IinfoCallback 的回调
     * @param message
     * @param isConnect
     */
    @Override
    public void onConnect(String message, boolean isConnect) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The button label follows the result, but Test always disconnects and reconnects
                // whatever its label says.
                if (isConnect) {
                    tv_connectResult.setText("连接设备成功");
                    ButTest.setText("断开");
                } else {
                    tv_connectResult.setText("连接设备失败");
                    ButTest.setText("初始化");
                }
            }
        });
    }

    @Override
    public void onDisconnect(String message, boolean isSuccess) {
        // Dropping the controller makes Get Weight, Break and Confirm show the initialise toast
        // until Test is pressed again.
        if(IControl != null){
            IControl = null;
            mTvWeight.setText("____ kg");
            tv_connectResult.setText("");
        }
    }

    /**
     * 回调可能来自子线程，切到主线程更新界面
     * @param mWeight 称的重量数值
     * @param isSta 是否稳定
     */
    @Override
    public void onGetWeight(String mWeight, boolean isSta) {
        // Readings that arrive after the activity starts finishing are dropped instead of being
        // posted.
        if(isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isSta){ // 稳定
                    mTvWeight.setText(String.format("稳定：%skg", mWeight));
                }else{
                    mTvWeight.setText(String.format("未稳定：%skg", mWeight));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Weighing is stopped before the disconnect, and the field is then cleared so later
        // callbacks find no controller.
        if(IControl != null){
            IControl.stopWeight();
            IControl.bleDisconnect();
            IControl = null;
        }
    }
}
