/*
 * Wraps a printer service reached through Android service binding, turning each remote
 * IHPRTPrinter call into a local method that returns a status or data value instead of failing
 * outright. init binds the service and then sleeps; the ServiceConnection stores the binder, wraps
 * it as devServ, sets isConneted and links a death recipient. Each printing, setup and query
 * method first polls checkConnect, then forwards to devServ only while its binder is alive,
 * otherwise returning a fallback such as -1, CODE_NO_CONNECT, an empty array, an empty string or
 * false. When the binder dies, the recipient clears devServ and starts a timer that keeps calling
 * init until the flag is set again; release unbinds and stops that timer.
 */
package com.zenridex.hprt.printerlibrary;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.NoSuchElementException;
import java.util.Timer;
import java.util.TimerTask;

public class HPRTPrinterUtil {

	private static final String TAG = HPRTPrinterUtil.class.getSimpleName();
	/**
	 * Action strings, one per printer condition; they pair with the CODE_PRINTER_ values below by
	 * name only, since this class neither sends nor receives them.
	 */
	public static final String ACTION_PRINTER_OK = "com.zenridex.hprt.PRINTER_OK";
	public static final String ACTION_PRINTER_NOFOUND = "com.zenridex.hprt.PRINTER_NOFOUND";
	public static final String ACTION_PRINTER_NOPAPER = "com.zenridex.hprt.PRINTER_NOPAPER";
	public static final String ACTION_PRINTER_COVER_OPENED = "com.zenridex.hprt.PRINTER_COVER_OPENED";
	public static final String ACTION_PRINTER_OFFLINE = "com.zenridex.hprt.PRINTER_OFFLINE";
	public static final String ACTION_PRINTER_OVER_HOT = "com.zenridex.hprt.PRINTER_OVER_HOT";
	public static final String ACTION_PRINTER_UNKNOWN = "com.zenridex.hprt.PRINTER_UNKNOWN";


	/**
	 * Status codes are offsets from 240, so NOPAPER is 241, COVER_OPENED 242, OVER_HOT 243,
	 * ERR_UNKNOWN 244, OFFLINE 245 and NOFOUND 246, while OK stays at 0, outside that range.
	 */
	private static final int CODE_PRINTER_BASECODE = 240;
	public static final int CODE_PRINTER_OK = 0;
	public final static int CODE_PRINTER_NOFOUND = CODE_PRINTER_BASECODE + 6;
	public final static int CODE_PRINTER_NOPAPER = CODE_PRINTER_BASECODE + 1;
	public final static int CODE_PRINTER_COVER_OPENED = CODE_PRINTER_BASECODE + 2;
	public final static int CODE_PRINTER_OFFLINE = CODE_PRINTER_BASECODE + 5;
	public final static int CODE_PRINTER_OVER_HOT = CODE_PRINTER_BASECODE + 3;
	public final static int CODE_PRINTER_ERR_UNKNOWN = CODE_PRINTER_BASECODE + 4;
    /**
     * Barcode type values run consecutively from 65 for UPCA to 73 for CODE128; PrintBarCode
     * forwards its type argument without checking it against them.
     */
    public final static int BC_UPCA = 65;
    public final static int BC_UPCE = 66;
    public final static int BC_EAN13 = 67;
    public final static int BC_EAN8 = 68;
    public final static int BC_CODE39 = 69;
    public final static int BC_ITF = 70;
    public final static int BC_CODEBAR = 71;
    public final static int BC_CODE93 = 72;
    public final static int BC_CODE128 = 73;

	// 未连接上服务时的返回值
	private static final int CODE_NO_CONNECT = -100;

	/**
	 * Each instance keeps the context it was constructed with, and release() unbinds through
	 * that context.
	 */
	private Context mContext;

	/**
	 * Reconnect timer; null means no reconnect loop is running, which startContinueTimer relies on
	 * to avoid starting a second one.
	 */
	Timer timer;
	SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");

	/**
	 * Set to true only in onServiceConnected and cleared by onServiceDisconnected and binderDied,
	 * while checkConnect and the reconnect task poll it from other threads.
	 */
	boolean isConneted = false;
	/**
	 * Raw binder from the last connection, kept so release can unlink the death recipient from it.
	 */
	private IBinder mBinder;
	/**
	 * Remote interface built from mBinder; it is null before the first connection and after a
	 * disconnect or binder death, which the wrappers check before each call.
	 */
	private IHPRTPrinter devServ;

	/**
	 * Optional; every use is null-checked, so leaving it unset only silences the connect and death
	 * notifications.
	 */
	private PrinterListener mListener;

	/**
	 * onPrinterInitSuccess fires on every successful bind, including binds made by the reconnect
	 * timer, while onPrinterDeath fires only from binderDied and not from onServiceDisconnected.
	 */
	public interface PrinterListener{
		public void onPrinterInitSuccess();
		public void onPrinterDeath();
	}

	/**
	 * 若需要监听打印机服务状态 使用该构造
	 */
	public HPRTPrinterUtil(Context context, PrinterListener listener) {
		// Logs the package of the binder caller, keeping the text before the first colon, so a
		// name "a:b" logs as "a"; it then binds through init, so construction blocks for about one
		// second.
		mContext = context;
		mListener = listener;
		String packname = context.getPackageManager().getNameForUid(Binder.getCallingUid());
		Log.i(TAG,"调用服务的应用包名:"+packname.split(":")[0]);

		init();
	}

	/**
	 * Same as the listener constructor but with mListener left null; a listener can be added later
	 * through setOnPrinterListener.
	 */
	public HPRTPrinterUtil(Context context) {
		mContext = context;
		String packname = context.getPackageManager().getNameForUid(Binder.getCallingUid());
		Log.i(TAG,"调用服务的应用包名:"+packname.split(":")[0]);
		init();
	}

	/**
	 * Binds by explicit package and action with BIND_AUTO_CREATE, and ignores the boolean that
	 * bindService returns, so success is known only when onServiceConnected sets the flag. The
	 * one-second sleep is the only wait here; a caller that still finds no connection gets at most
	 * about 300 ms more from checkConnect. Because the method is synchronized, the constructor and
	 * the reconnect task cannot bind at the same moment.
	 */
	protected synchronized void init() {
		Log.i(TAG,"连接服务");
		Intent service = new Intent();
		service.setAction("com.zenridex.action.hprtprinter");
		service.setPackage("com.zenridex.hprt.escprinter");
		mContext.bindService(service, connection, Context.BIND_AUTO_CREATE);
		// 等待onServiceConnected回调
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
		}
	}


	/**
	 * 需要监听打印机服务状态时 才设置 {@link #setOnPrinterListener}
	 */
	public void setOnPrinterListener(PrinterListener listener){
		// Replaces any listener given to the constructor; the new one is used from the next
		// connect or death event on.
		mListener = listener;
	}
	
	/**
	 * At most one timer runs: while one exists, repeated binder deaths add no extra reconnect
	 * loops. The first attempt runs after 500 ms and later ones about every 2000 ms, so a dead
	 * service is retried roughly 0.5 s, 2.5 s and 4.5 s after the death.
	 */
	private synchronized void startContinueTimer() {
		if (timer == null) {
			timer = new Timer();
			// 已取消的定时任务不能再次调度，每次新建
			timerTask = newReconnectTask();
			timer.schedule(timerTask, 500, 2000);
		}
	}

	/**
	 * Cancelling the timer also discards its task, and clearing the field lets startContinueTimer
	 * create a fresh one later; the method does nothing when no timer is running. The reconnect
	 * task calls it from the timer's own thread.
	 */
	private void stopContinueTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}


	private final ServiceConnection connection = new ServiceConnection() {
        // Runs on each bind, including rebinds from the reconnect task, and replaces devServ and
        // mBinder with the new binder. A RemoteException from linkToDeath, which is raised when
        // the binder has already died, is printed and the flag stays true.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "连接成功 onServiceConnected");
			// This flag is set after devServ is assigned, so a caller passing checkConnect finds
			// devServ already set.
            mBinder = service;//获取到了远程服务的IBinder对象
			devServ = IHPRTPrinter.Stub.asInterface(mBinder);
			isConneted = true;
			try {
				// Linking after the flag is set means a death right after connecting still clears
				// devServ and starts the reconnect timer.
				mBinder.linkToDeath(mDeathRecipient, 0);
				Log.d(TAG, "注册服务死亡代理");
			} catch (RemoteException e) {
				e.printStackTrace();
			}

            // The listener hears of success only after devServ and the flag are set, so it can
            // call the print methods at once.
            if (mListener != null) {
                mListener.onPrinterInitSuccess();
            }
        }

        // Clears the service but starts no reconnect, since only binderDied does that; the binding
        // itself is not undone here.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "连接断开 onServiceDisconnected");
            devServ = null;
			isConneted = false;
        }
    };

            // 重写binder死亡的代理方法
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
		// Runs on a binder thread when the service process dies. The listener is told first, then
		// devServ is unlinked and cleared so the wrappers fall back to their defaults, and finally
		// the reconnect timer starts.
		@Override
		public void binderDied() {
			isConneted = false;
            Log.e(TAG, "绑定的service异常断开连接 enter Service binderDied ");
			if (mListener != null)
				mListener.onPrinterDeath();
			// devServ may already be null if onServiceDisconnected ran first, in which case the
			// unlink is skipped.
			if(devServ != null) {
				devServ.asBinder().unlinkToDeath(mDeathRecipient, 0);
				devServ = null;
			}

			startContinueTimer();
	   }
    };

	TimerTask timerTask = newReconnectTask();

	/**
	 * On every tick the task checks the flag: once a connection is back it stops its own timer,
	 * otherwise it binds again through init, which holds the timer thread for about a second per
	 * attempt.
	 */
	private TimerTask newReconnectTask() {
		return new TimerTask(){//创建一个定时任务：

			public synchronized void run() {
				if(isConneted){
					stopContinueTimer();
				}else{
					Log.i(TAG,"尝试重连");
					init();
					
				}
			}
		};
	}


	/**
	 * Waits for isConneted in 100 ms steps and gives up after the third step; when already
	 * connected it returns true at once. For example, with no connection count goes 1, 2, 3 and
	 * the method returns false at 3, after about 300 ms. It never binds by itself, so recovering a
	 * lost connection depends on the timer started by binderDied.
	 */
	private boolean checkConnect() {
		int count = 0;
		boolean ret= false;
		while(!isConneted){
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
		   	count++;
		   	if(count >= 3)
				return ret;

		}
		ret =true;
		return ret;
	}

	/**
	 * 若需要监听打印机服务状态时 在Activity#OnDestroy中调用
	 */
	public void release(){
		// Unbinds first, then unlinks the death recipient from the last binder. unlinkToDeath
		// throws NoSuchElementException when no link exists, for example after binderDied has
		// already removed it, and that exception is ignored. Stopping the timer last ends any
		// reconnect loop.
		if (connection != null){
			mContext.unbindService(connection);
		}
		// Drops the death link so a later service death starts no reconnect.
		IBinder binder = mBinder;
		if (binder != null) {
			try {
				binder.unlinkToDeath(mDeathRecipient, 0);
			} catch (NoSuchElementException e) {
			}
		}
		stopContinueTimer();

	}


	//需要监听打印机状态时 才使用setPrintStatusCallBack
	public interface PrintStatusCallBack {
		public void onPrinterStatus(int status, String desc);
	}
	private PrintStatusCallBack printStatusCallBack;
	public void setPrintStatusCallBack(PrintStatusCallBack printStatusCallBack) {
		this.printStatusCallBack = printStatusCallBack;
	}
	
	
	
	
	/**
	 * Has no result to report: a failed connection check is only logged, and any exception from
	 * the service, including UnsupportedOperationException, is printed rather than thrown.
	 */
	public void go2SDK() {
			
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return;
 	   	}
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				devServ.go2SDK();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns CODE_NO_CONNECT (-100) when checkConnect gives up. It returns -1 when devServ is
	 * null, its binder is dead, or the call throws anything other than
	 * UnsupportedOperationException; otherwise it returns the service's own result. An
	 * UnsupportedOperationException is rethrown as a plain checked Exception that carries only its
	 * message. The other methods declared to throw Exception use the same catch pattern.
	 */
	public int PrintAndLineFeed() throws Exception {
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.PrintAndLineFeed();
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	/**
	 * n is forwarded unchanged, with no range check in this class.
	 */
	public int PrintAndFeed(int n) throws Exception {
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.PrintAndFeed(n);
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	/**
	 * Same fallbacks as PrintAndFeed, but calls the reverse-feed method of the service.
	 */
	public int PrintAndReverseFeed(int n) throws Exception {
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.PrintAndReverseFeed(n);
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	/**
	 * Java bytes are signed, so a cast such as (byte) 200 arrives here as -56 and is forwarded
	 * without conversion.
	 */
	public int PrintAndFeedNLine(byte n) throws Exception {
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.PrintAndFeedNLine(n);
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	public int PrintAndReverseFeedNLine(byte n) throws Exception {
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.PrintAndReverseFeedNLine(n);
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}


	/**
	 * Copies devServ into a local first, so the null check, the liveness check and the call all
	 * use one reference even if binderDied clears the field in the meantime. Only RemoteException
	 * is caught, printed and turned into -1, so an UnsupportedOperationException from the service
	 * reaches the caller unwrapped. The methods not declared to throw Exception follow this shape,
	 * with empty-array or empty-string fallbacks where they return data.
	 */
	public int SetDefaultTextLineSpace(){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.SetDefaultTextLineSpace();
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	public int SetTextLineSpace(byte n){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.SetTextLineSpace(n);
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	public int SelectCharacterFont(byte n){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.SelectCharacterFont(n);
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * The character set is passed as a String and forwarded as given.
	 */
	public int SetCharacterSet(String n){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.SetCharacterSet(n);
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	public int SetJustification(int Justification){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.SetJustification(Justification);
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Returns an empty array both when not connected and when the remote call fails, so callers
	 * must check the length before reading any status byte and cannot tell those two cases apart.
	 */
	public byte[] GetRealTimeStatus(byte n){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return new byte[]{};
 	   	}
 	   	byte[] ret = new byte[]{};
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.GetRealTimeStatus(n);
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Uses the same empty-array convention as GetRealTimeStatus, but takes an int argument.
	 */
	public byte[] GetTransmitStatus(int n){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return new byte[]{};
 	   	}
 	   	byte[] ret = new byte[]{};
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.GetTransmitStatus(n);
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * A -1 fallback here cannot be told apart from a service result of -1.
	 */
	public int Initialize() throws Exception{
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.Initialize();
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	public int SetPrintDensity(byte n){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.SetPrintDensity(n);
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	public int SetPrintSpeed(byte n){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.SetPrintSpeed(n);
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * The two Java overloads map to the separately named service methods CutPaper_cutMode and
	 * CutPaper_cutMode_distance, because AIDL interfaces cannot overload method names.
	 */
	public int CutPaper(int cutter) throws Exception{
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.CutPaper_cutMode(cutter);
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	public int CutPaper(int cutter, int distance) throws Exception{
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.CutPaper_cutMode_distance(cutter, distance);
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	public int OpenCashdrawer(int pin){
	
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.OpenCashdrawer(pin);
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * All three byte arguments are forwarded as given, with no range check.
	 */
	public int BeepBuzzer(byte m, byte t1, byte t2){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.BeepBuzzer(m, t1, t2);
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * data is passed straight to the service; a null String is forwarded rather than rejected
	 * here.
	 */
	public int PrintText(String data) throws Exception{
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.PrintText(data);
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	/**
	 * This four-argument form maps to PrintText1 in the service, since AIDL needs distinct names.
	 */
	public int PrintText(String data, int align, int atr, int dis) throws Exception{
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.PrintText1(data, align, atr, dis);
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	/**
	 * type is forwarded unchecked, so values outside the BC_ constants still reach the service.
	 */
	public int PrintBarCode(int type, String data)throws Exception{
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.PrintBarCode(type, data);
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	/**
	 * The six-argument overload maps to PrintBarCode1 in the service, for the same naming reason
	 * as PrintText.
	 */
	public int PrintBarCode(int type, String data, int dotWidth, int height, int position, int font)throws Exception{
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.PrintBarCode1(type, data, dotWidth, height, position, font);
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	public int PrintQRCode(String data)throws Exception{
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.PrintQRCode(data);
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	/**
	 * The four-argument form maps to PrintQRCode1 in the service.
	 */
	public int PrintQRCode(String data, int modelSize, int dotWidth, int errorCorect)throws Exception{
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.PrintQRCode1(data, modelSize, dotWidth, errorCorect);
			} catch (Exception e) {
				if (e instanceof UnsupportedOperationException) {
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	/**
	 * The Bitmap is parcelled into the binder transaction. A bitmap too large for one transaction
	 * raises TransactionTooLargeException, a RemoteException, which this wrapper swallows and
	 * turns into -1.
	 */
	public int PrintBitmap(Bitmap bm, int bm_method, int align)throws Exception{
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.PrintBitmap(bm, bm_method, align);
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	/**
	 * Raw bytes are forwarded without inspection and face the same binder transaction size limit;
	 * a failure returns -1.
	 */
	public int WriteData(byte[] data)throws Exception{
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.WriteData(data);
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	/**
	 * Returns an empty array when not connected or on a RemoteException, and otherwise whatever
	 * array the service returns.
	 */
	public byte[] ReadData(int size){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return new byte[]{};
 	   	}
 	   	byte[] ret = new byte[]{};
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.ReadData(size);
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

    /**
     * The eight layout values are forwarded as bytes in the order received.
     */
    public int PrintPDF417(String data, byte moduleWidth, byte moduleHigh, byte correctionLevel, byte columns, byte rows, byte rightRowInd, byte leftRowInd)throws Exception{
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.PrintPDF417(data, moduleWidth, moduleHigh, correctionLevel, columns, rows, rightRowInd, leftRowInd);
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	public int GotoNextLabel(){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.GotoNextLabel();
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * The page-mode calls (SelectPageMode, the SetPageMode setters, PrintDataInPageMode,
	 * ClearPageModePrintAreaData and PrintAndReturnStandardMode) are separate remote calls with no
	 * shared state in this class, so their order is kept only by the caller.
	 */
	public int SelectPageMode(){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.SelectPageMode();
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	public int SetPageModePrintArea(int printAreaLeftWidth, int printAreaWidth, int printExtendedArea, int printExtendedAreaType){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.SetPageModePrintArea(printAreaLeftWidth, printAreaWidth, printExtendedArea, printExtendedAreaType);
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	public int SetPageModePrintDirection(int direction){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.SetPageModePrintDirection(direction);
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	public int SetPageModeAbsolutePosition(int horizontalOffset, int verticalOffset){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.SetPageModeAbsolutePosition(horizontalOffset, verticalOffset);
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	public int PrintDataInPageMode() throws Exception{

		if(!checkConnect()){
			Log.i(TAG,"未连接上服务");
			return CODE_NO_CONNECT;
		}
		int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.PrintDataInPageMode();
			} catch (Exception e) {
				if (e instanceof UnsupportedOperationException) {
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	/**
	 * The int array goes to the service as an argument; whether values come back in it depends on
	 * the parameter direction declared in the interface.
	 */
	public int QueryNVStoreCapacity(int[] k){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.QueryNVStoreCapacity(k);
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	public int QueryNVStoreRemainingCapacity(int[] k){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.QueryNVStoreRemainingCapacity(k);
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Unlike the NV query and delete methods, this one rethrows UnsupportedOperationException as a
	 * checked Exception.
	 */
	public int PrintNVImage(String k, int size) throws Exception{
		if(!checkConnect()){
			Log.i(TAG,"未连接上服务");
			return CODE_NO_CONNECT;
		}
		int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.PrintNVImage(k, size);
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	public int DeleteSpecifiedNVImage(String k){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.DeleteSpecifiedNVImage(k);
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	public int DeleteAllNVImage(){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.DeleteAllNVImage();
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Returns false both for a failed connection check and for a failed call, rather than the -100
	 * and -1 that the int wrappers use.
	 */
	public boolean PrintBinaryFile(String path) throws Exception {
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return false;
 	   	}
 	   	boolean ret = false;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.PrintBinaryFile(path);
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	public int ClearPageModePrintAreaData(){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.ClearPageModePrintAreaData();
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	public int PrintAndReturnStandardMode() throws Exception {
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.PrintAndReturnStandardMode();
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	public int SetLeftMargin(int s){
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.SetLeftMargin(s);
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	public int setPrintResolution(int m, int n){
		
		if(!checkConnect()){
			Log.i(TAG,"未连接上服务");
			return CODE_NO_CONNECT;
		}
		int ret = -1;
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.setPrintResolution(m, n);
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	public int PrintPageRectangle(int x,int y,int width,int height,int thickness)throws Exception{
		if(!checkConnect()){
			Log.i(TAG,"未连接上服务");

			return CODE_NO_CONNECT;
		}
		int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.PrintPageRectangle(x,y,width,height,thickness);
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}

	/**
	 * Package-private, unlike the public wrappers around it, so only code in this package can call
	 * it.
	 */
	int PrintPageLine(int x,int y,int width,int height,int thickness)throws Exception{
		if(!checkConnect()){
			Log.i(TAG,"未连接上服务");

			return CODE_NO_CONNECT;
		}

		int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.PrintPageLine(x,y,width,height,thickness);
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}


	/**
	 * Uses the same binder size constraint and fallbacks as PrintBitmap, but calls its own service
	 * method.
	 */
	public int PrintBitmapLZO(Bitmap bmp, int alignType, int shiftLeft)throws Exception{
	   
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return CODE_NO_CONNECT;
 	   	}
 	   	int ret = -1;
		if (devServ != null && devServ.asBinder().isBinderAlive()) {
			try {
				ret = devServ.PrintBitmapLZO(bmp, alignType, shiftLeft);
			} catch (Exception e) {
				if(e instanceof UnsupportedOperationException){
					throw new Exception(e.getMessage());
				}
			}
		}
		return ret;
	}
	
	/**
	 * Returns an empty string when not connected or on a RemoteException, so an empty result means
	 * no serial was read; a null returned by the service is passed through unchanged.
	 */
	public String getPrintSN(){
		
	   	if(!checkConnect()){
 	   		Log.i(TAG,"未连接上服务");
 	   		return "";
 	   	}
 	   	String ret = "";
		IHPRTPrinter serv = devServ;
		if (serv != null && serv.asBinder().isBinderAlive()) {
			try {
				ret = serv.getPrintSN();
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
		return ret;
	}
	
}
