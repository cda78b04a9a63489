/*
 * Keeps a framed TCP session to a monitoring server running inside an Android service. It logs in
 * with the stored credentials, downloads the device tree and then polls controllers for live data.
 * ConnectionThread opens the socket and starts three threads: RecvThread copies raw bytes into the
 * shared CircularQueue, PacketizerThread cuts whole 0x7f…0xf7 frames out of it into mPacketQueue,
 * and ProcessThread hands each frame to packetProc, which dispatches on the packet code. Timed
 * work (login timeout, reconnect, polling steps, chunk retries) runs as MyHandler messages. Every
 * outgoing frame is written by makeNSendPacket, and results reach the UI as broadcasts,
 * notifications and ICallback calls.
 */
package com.synorex.chunwoo_mcnex;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.SparseArray;
import android.widget.RemoteViews;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientService extends Service
{
	/************************************************************************/
	/*                        Thread class                                  */
	/************************************************************************/
	class RecvThread extends Thread
	{
		/**
		 * Upper bound for a single read, so each push into mQueue carries at most this many bytes.
		 */
		static final int RECV_BUFFER_SIZE = 4096;
		
		@Override
		public void run()
		{
			// The same array is reused for every read, and push is given len so that only the
			// bytes just read belong to this chunk.
			byte [] buffer = new byte[RECV_BUFFER_SIZE];
			
			int len;
			try
			{
				while(bLoopRecvThread)
				{
					// Polls available() instead of blocking in read, so the loop still reaches the
					// silence check below when nothing arrives; the sleep(1) at the end keeps it
					// from spinning at full speed.
					if(in.available() > 0)
					{
						// buffer 크기보다 많이 읽지 않도록 제한
						len = in.read(buffer, 0, Math.min(in.available(), RECV_BUFFER_SIZE));
						
						// mQueue is shared with PacketizerThread, which takes the same lock before
						// reading it.
						synchronized (mQueue) {
							mQueue.push(buffer, len);
						}
						
						// Any received bytes count as a sign of life. ConnectionThread sets this
						// time before the thread starts, so the first check measures from the
						// connect attempt.
						mLastAliveRecv = Calendar.getInstance().getTime();
					}
					
					Date current = Calendar.getInstance().getTime();
					// Whole seconds since the last receive: for example, with the last data at t
					// and now at t+61 s the result is 61, which reaches NO_RESPONSE_SERVER_TIME
					// (60) and ends the loop.
					long distance = (current.getTime() - mLastAliveRecv.getTime())/1000;
					if(distance >= NO_RESPONSE_SERVER_TIME)
					{
						// Clearing the flag ends only this loop; the socket and the other two
						// threads stay until disconnectToServer runs. The closed broadcast is sent
						// twice, one second apart.
						bLoopRecvThread = false;
						
						sendBR(Define.BR_CONNECTION_CLOSED);
						
						sleep(1000);
						sendBR(Define.BR_CONNECTION_CLOSED);
					}					
					
					sleep(1);
				}	
			}
			catch (IOException e)
			{		
				XUtility.log_Info("run(IOException) : " + e.getMessage());
			
				// 예외 처리
				e.printStackTrace();
			}
			catch (InterruptedException e) 
			{
				XUtility.log_Info("run(InterruptedException) : " + e.getMessage());
				
				e.printStackTrace();
			}
			catch (Exception e)
			{
				XUtility.log_Info("run(Exception) : " + e.getMessage());
				
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Drains mPacketQueue in FIFO order, one frame per pass, and runs packetProc on this thread,
	 * so every packet handler, broadcast and ICallback call happens off the main thread.
	 */
	class ProcessThread extends Thread
	{		
		@Override
		public void run() 
		{
			try
			{
				while(bLoopProcThread)
				{
					byte [] packet = null;
					
					// The frame is removed under the lock but processed after the lock is
					// released, so PacketizerThread can keep appending while a slow handler runs.
					synchronized (mPacketQueue) 
					{
						if(mPacketQueue.size() > 0)
						{
							packet = mPacketQueue.get(0);
							mPacketQueue.remove(0);
						}
					}				

					if(packet != null)
						packetProc(packet, packet.length);
					
					sleep(1);
				}
			}
			catch (InterruptedException e) 
			{
				XUtility.log_Debug("ProcessThread InterruptedException : " + e.getMessage());
			}
			
		}
	}
	
	/**
	 * Packet을 조각조각내서 queue에 들어갔던 데이터를 다시 조합하여 완성된 packet으로 만들어주고
	 * mPacketQueue에 넣는다. (처리는 ProcessThread가 packetProc을 호출하여 수행)
	 */
	class PacketizerThread extends Thread
	{		
		/**
		 * Working window in bytes. A frame whose declared length plus the three leading bytes
		 * exceeds this can never be assembled, so it is treated as a framing error.
		 */
		private static final int BUFFER_SIZE = 8192;
		/**
		 * The counter is incremented before it is compared with this zero limit, so every framing
		 * mismatch clears the whole receive queue at once and the search restarts at offset zero.
		 */
		private static final int PACKET_SEARCH_COUNT = 0;
		
		@Override
		public void run()
		{
			byte [] buffer = new byte [BUFFER_SIZE];
			
			try
			{
				int packet_check_count = 0;
				
				while(bLoopPacketizerThread)
				{	
					boolean bComplted = false;
					int len;
					int packet_length;
					
					synchronized (mQueue) 
					{
						// get fills buffer with up to BUFFER_SIZE bytes starting
						// packet_check_count bytes into the queue. With fewer than three bytes the
						// length field is not yet available, so the pass does nothing and waits
						// for more data.
						len = mQueue.get(buffer, packet_check_count, BUFFER_SIZE);
						if(len >= 3)
						{
							if(buffer[0] == 0x7f)
							{
								// The length field at bytes 1–2 counts everything after it, so the
								// whole frame is packet_length + 3 bytes; for example, a frame
								// with a 2-byte body is 9 bytes long and carries 6 here.
								packet_length = XUtility.twoBytesToInt_ServerToAndroid(buffer, 1);
								
								if(packet_length + 3 <= len)
								{
									// pop is called only once the whole frame fits in what get
									// returned. Its result becomes len, and the frame is accepted
									// only if its last byte is the 0xf7 end marker.
									len = mQueue.pop(buffer, packet_check_count, packet_length + 3);
									if(buffer[len - 1] == (byte) 0xf7)
									{
										bComplted = true;
									}
									else
									{
										packet_check_count++;
										
										if(packet_check_count >= PACKET_SEARCH_COUNT)
										{
											mQueue.clear();
											
											packet_check_count = 0;
										}
									}
								}
								else if(packet_length + 3 > BUFFER_SIZE)
								{
									packet_check_count++;
									
									if(packet_check_count >= PACKET_SEARCH_COUNT)
									{
										mQueue.clear();
										
										packet_check_count = 0;
									}
								}
							}
							else
							{
								// The first byte is not the start flag, so the stream is out of
								// step; with the zero limit the queue is dropped.
								packet_check_count++;
								
								if(packet_check_count >= PACKET_SEARCH_COUNT)
								{
									mQueue.clear();
									
									packet_check_count = 0;
								}
							}
						}
					}
					
					/*
					 * 완성된 packet은 mPacketQueue에 넣고, 실제 packet 처리는 별도의 thread(ProcessThread)에서 수행한다.
					 */					
					byte [] packet;
					// Copies exactly len bytes so the next pass can reuse buffer. Appending at the
					// tail of mPacketQueue keeps arrival order.
					if(bComplted)
					{
						packet = new byte [len];
						System.arraycopy(buffer, 0, packet, 0, len);

						// queue 제일 뒤에 packet data를 inserting한다.
						synchronized (mPacketQueue) 
						{
							mPacketQueue.add(packet);
						}	

						packet_check_count = 0;
					}					
					
					// At most one frame is extracted per 100 ms pass, so a burst of small frames
					// drains at that rate.
					sleep(100);
				}
			}
			catch (InterruptedException e) 
			{
				XUtility.log_Debug("PacketizerThread InterruptedExcepiton : " + e.getMessage());
			}
			
			XUtility.log_Info("PacketizerThread end");
		}
	}
	
	/************************************************************************/
	/*                        Class variable area                           */
	/************************************************************************/
	private static final int CONNECTION_TIME_OUT = 10000;                       /**< 서버 접속시 시도 타임아웃 */
	private static final int RECONNECTION_DELAY = 30000;                        /**< 접속이 끊겼을때 재접속을 하기위한 지연 시간 */
	private static final int QUEUE_SIZE = 65536;                    			/**< circular queue의 size */
	private static final int NO_RESPONSE_SERVER_TIME = 60;                      /**< 서버로부터 수신이 없을 때 접속 종료로 판단하는 시간(초) */
	
	/**
	 * Message codes for MyHandler: TRY_TO_CONNECT_TO_SERVER starts a ConnectionThread,
	 * LOGIN_SUCCESS_CHECK fires the login timeout, POLLING_DEVICE runs one polling step and
	 * CHECK_DEVICE_INFO_CHUNK runs the chunk-stall check.
	 */
	static final int TRY_TO_CONNECT_TO_SERVER = 0;
	
	static final int CHOICE_LOGIN = 1;
	private static final int LOGIN_SUCCESS_CHECK_DELAY = 30000;                 /**< 로그인 요청후 limit까지 응답받지 못하면 disconnect시키기 위한 지연 시간 */
	static final int LOGIN_SUCCESS_CHECK = 2;
	
	static final int POLLING_DEVICE = 3;
	static final int CHECK_DEVICE_INFO_CHUNK = 4;
	
	//threads
	private volatile boolean bLoopRecvThread = false;
	private volatile boolean bLoopPacketizerThread = false;
	private volatile boolean bLoopProcThread = false;
		
	private Socket socket;                          /**< socket class */
	private InputStream in;                         /**< input stream으로 데이터를 받아들이게 된다.*/
	private OutputStream out;                       /**< output stream으로 데이터를 전송한다. */
	/**
	 * Raw byte stream filled by RecvThread and cut into frames by PacketizerThread; both lock on
	 * the queue object itself.
	 */
	CircularQueue mQueue;                          /**< 데이터 수신 queue */
	/**
	 * Complete frames waiting for ProcessThread; the producer and the consumer both lock on this
	 * list.
	 */
	ArrayList<byte[]> mPacketQueue;
	private ProcessThread procThread;
	private PacketizerThread packetizerThread;
	private RecvThread recvThread;/**< 데이터 수신 thread */
	private Date mLastAliveRecv;                   /**< 서버로 부터 최종 수신 시간 */
	
	private final IBinder mBinder = new ClientServiceBinder();                  /**< 서비스 바인더 */
	NotificationManager mNotiManager;                                           /**< NotificationManager instance */
	
	/**
	 * 0 means no session, 1 means the login request was written, and 2 means the login was
	 * accepted and the device list was requested. Only state 2 makes the connectivity receiver
	 * react.
	 */
	private int mLoginStatus = 0;
	
	private String mUserName;		// login 성공후 Server가 반환한 user name
	private byte mUserAuth;         // login 성공후 Server가 반환한 user auth level
	/**
	 * Device-list chunks in arrival order. The list is cleared on each login success and joined by
	 * BuildDeviceStructure when the last chunk arrives.
	 */
	private ArrayList<byte []> mDeviceInfoBuffer;                               /**< device info packet 수신시 임시 보관용 */
	private int mUserSN;                                                        /**< user SN */
		
	/**
	 * protocol key별 ProtocolItem (현재 사용되지 않음)
	 */
	public HashMap<String, ProtocolItem> mProductItems;   
	
	/**
	 * Receiver for live data. ProcessThread calls sendData and sendCDUData after the controller's
	 * recent_data has been updated, and calls replyTrend for both trend replies and alive packets,
	 * so implementations run off the main thread.
	 */
	public interface ICallback 
	{
		public void sendData(Controller controller, byte [] data, int packet_length);
		public void sendCDUData(Controller controller, byte [] data, int packet_length, byte cdu_index);
		public void replyTrend(byte[] buffer, int length);                      /**< trend를 요청한것에대한 서버의 응답 */
	}
	
	/**< Update요청에 대한 callback interface object */
	private ICallback mCallback;
	
	String mIP;                                                                 /**< 서버 주소를 resolve한 IP */
	String mLastErrorMessage;
	
	private boolean bScreenOn = true;		// ACTION_SCREEN_ON, ACTION_SCREEN_OFF 관련해서 testing 하는 boolean값
	/*
	 * 경보 처리 관련 변수들. 
	 */
	boolean mIsWarningOccured = false;
	String mWarningString = "";
	
	/**
	 * Taken from the application object in onCreate, so device changes made here are seen
	 * elsewhere in the app and clearDeviceInfos empties the app-wide converter map.
	 */
	SparseArray<Converter> mConverters;
	SparseArray<MCU7000T> mMCUs;
	/**
	 * Polling plan mapping each converter id to the list of its controller ids, rebuilt by
	 * CreatePollingData; converter_pointer and controller_pointer walk it one controller per step.
	 */
	SparseArray<ArrayList<Integer>> mPollings;
	int converter_pointer = 0;
	int controller_pointer = 0;
	/**
	 * While either manual flag is set, every polling step requests only the chosen controller or
	 * CDU, and the round-robin position stays where it was.
	 */
	boolean bSetPointPolling = false;	
	boolean bSetCDUPointPolling = false;	
	boolean bCDUPolling = false;
	
	/*
	 * Set Point Polling 관련
	 */
	int point_polling_converter_id = 0;
	int point_polling_controller_id = 0;
	
	/*
	 * CDU Polling 관련
	 */
	int cdu_max = 0;
	
	/*
	 * device info request를 WiFi 송수신 상태를 감안하여 check 하는 변수들
	 */
	byte chunk_number = 0;
	/**
	 * chunk_number is the last chunk index received and total_chunk_count the total announced by
	 * the server. chunk_check_count counts one-second checks without progress, and
	 * last_sensing_chunk_number is the chunk number seen at the previous check.
	 */
	byte total_chunk_count = 0;
	byte chunk_check_count = 0;
	byte last_sensing_chunk_number = 0;
	
	
	/*
	 * event 변수들은 현재 사용하지 않음. chiller, req_cdu_index는 CDU polling에 사용.
	 */
	ManualResetEvent evMain = null;
	ManualResetEvent evCDU = null;
	ManualResetEvent evPoint = null;
	/**
	 * During CDU polling, chiller is the controller whose CDUs are being walked and req_cdu_index
	 * is the next CDU to request; in manual CDU mode they name the fixed target.
	 */
	Controller chiller = null;
	Controller pointController = null;
	byte req_cdu_index = 0;	
	
	boolean bConverterPollingLoop = true;
	boolean bMCUPollingLoop = true;	
	
	SYSnetXApp mApp;
	
	@Override
	public void onCreate() 
	{
		super.onCreate();

		/////////////////////////////////////////
		// 화면 On/Off Event를 처리하기 위해..
		IntentFilter intentFilter = new IntentFilter();
		 
		// Screen state decides whether warnings become broadcasts or notifications, and
		// connectivity changes trigger a reconnect while a session is logged in.
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);	// wifi on/off, netwrok 변경시
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);	// 화면 켜지는 것을 확인하기 위해.
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);	// 화면 꺼지는 것을 확인하기 위해.
		
		registerReceiver(mBR, intentFilter);
		XUtility.log_Debug("CONNECTIVITY_ACTION registration");
		/////////////////////////////////////////
			
		mDeviceInfoBuffer = new ArrayList<byte[]>();
		mUserSN = 0;
		mPacketQueue = new ArrayList<byte[]>();
		mQueue = new CircularQueue(QUEUE_SIZE);
		mProductItems = new HashMap<String, ProtocolItem>();		
		
		mNotiManager = (NotificationManager) this.getSystemService(Service.NOTIFICATION_SERVICE);		
		mPollings = new SparseArray<ArrayList<Integer>>();
		
		// The device maps belong to the application, so they survive this service; findConverter
		// also returns null if mConverters was never set.
		mApp = (SYSnetXApp) this.getApplication();
		if(mApp != null)
		{
			mConverters = mApp.mConverters;
			mMCUs = mApp.mMCUs;
		}
		
		XUtility.log_Debug("ClientService::onCreate()");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		super.onStartCommand(intent, flags, startId);
		
		XUtility.log_Debug("ClientService::onStartCommand()");
		
		// START_STICKY asks the system to recreate the service after it is killed. No connection
		// is opened here; that happens through connectToServer or a TRY_TO_CONNECT_TO_SERVER
		// message.
		return START_STICKY;
	}
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		return mBinder;
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();

		// Pending reconnects and chunk checks are dropped first, so the handler does not start a
		// new connection after the service is gone.
		mHandler.removeMessages(ClientService.TRY_TO_CONNECT_TO_SERVER);
		mHandler.removeMessages(ClientService.CHECK_DEVICE_INFO_CHUNK);
		
		try
		{
			// unregisterReceiver throws if the receiver is not registered; the exception is only
			// logged, so the disconnect below still runs.
			unregisterReceiver(mBR);
		}
		catch(Exception ex)
		{
			XUtility.log_Debug("onDestroy unregisterReceiver step - " + ex.getMessage());
		}
		
		disconnectToServer();
	}

	/**
	 * 재접속, 로그인 응답 확인, device polling, device info chunk 확인을 Handler message로 처리한다.
	 */
	MyHandler mHandler = new MyHandler(this);
	/**
	 * Holds the service weakly so queued messages do not keep a destroyed service alive, and each
	 * case checks the reference first. It is created by a field initialiser, so it uses the looper
	 * of the thread that constructs the service, which for an Android service is the main thread.
	 */
	static class MyHandler extends Handler
	{
		WeakReference<ClientService> mService;
		
		MyHandler(ClientService service)
		{
			mService = new WeakReference<ClientService>(service);
		}
		
		@Override
		public void handleMessage(Message msg) 
		{
			switch(msg.what)
			{
			case TRY_TO_CONNECT_TO_SERVER:
			{
				ClientService service = mService.get();
				if(service != null)
					service.connectToServer();
			}
			break;
			case LOGIN_SUCCESS_CHECK:
			{
				ClientService service = mService.get();
				if(service != null)
					service.NoReponseForLoginRequest();
			}
			break;
			case POLLING_DEVICE:
			{
				ClientService service = mService.get();
				if(service != null)
					service.PollingDevices();
			}
			break;
			case CHECK_DEVICE_INFO_CHUNK:
			{
				XUtility.log_Debug("CHECK_DEVICE_INFO_CHUNK");
				
				ClientService service = mService.get();
				if(service == null)
					break;
				
				// Progress is measured by chunk_number changing between one-second checks. For
				// example, if it stays at 3 for six checks after the last change, the count passes
				// 5, the request for chunk 3 is sent again and counting restarts. The message
				// reposts itself every second until BuildDeviceStructure or onDestroy removes it.
				if(service.last_sensing_chunk_number != service.chunk_number)
				{
					service.last_sensing_chunk_number = service.chunk_number;					
					service.chunk_check_count = 0;					
				}				
				else
				{
					service.chunk_check_count++;
					
					if(service.chunk_check_count > 5)
					{						
						byte req_body[] = {service.chunk_number};						
						service.makeNSendPacket(req_body, Define.PACKET_REQUEST_DEVICE_LIST_CHUNK);
						
						service.chunk_check_count = 0;
					}
				}
				
				sendEmptyMessageDelayed(CHECK_DEVICE_INFO_CHUNK, 1000);
			}
			break;
			}
		}
	}
	
	/************************************************************************/
	/*                        Polling Devices                               */
	/************************************************************************/
	
	/**
	 * Chiller manual setpoint 조작
	 * @param converter_id
	 * @param controller_id
	 */
	public void SetPointPolling(int converter_id, int controller_id)
	{
		// Switches each polling step to request only this controller every 500 ms until
		// ResetPointPolling clears the flag; the round-robin pointers are left as they are and
		// resume afterwards.
		point_polling_converter_id = converter_id;
		point_polling_controller_id = controller_id;
		
		bSetPointPolling = true;
	}
	
	/**
	 * CDU Manual setpoint 조작
	 * @param chiller
	 * @param cdu_index
	 */
	public void SetPointCDUPolling(Controller chiller, byte cdu_index)
	{
		// Like SetPointPolling, but for one CDU of a chiller. It overwrites chiller and
		// req_cdu_index, which the automatic CDU walk also uses.
		point_polling_converter_id = chiller.ConverterID;
		point_polling_controller_id = chiller.ID;
		this.chiller = chiller;
		req_cdu_index = cdu_index;
		
		bSetCDUPointPolling = true;
	}
	
	public void ResetPointPolling()
	{
		bSetPointPolling = false;
		bSetCDUPointPolling = false;
	}
	
	private void PollingDevices()
	{
		// Priority per step: manual controller, then manual CDU, then a CDU walk after a chiller,
		// then round robin over mPollings. Each path queues the next step 500 ms later, except
		// when a converter slot holds a null controller list.
		if(bSetPointPolling)
		{
			Controller controller = findController(point_polling_converter_id, point_polling_controller_id);
			RequestControllerData(controller);
			
			mHandler.sendEmptyMessageDelayed(POLLING_DEVICE, 500);
		}
		else if(bSetCDUPointPolling)
		{
			RequestCDUData(chiller, req_cdu_index);
			mHandler.sendEmptyMessageDelayed(POLLING_DEVICE, 500);
		}
		else if(bCDUPolling)
		{
			if(chiller != null)
			{
				// The CDU count is read from slot 63 of the chiller's recent_data, which
				// UpdateRecentData fills from the chiller's own reply. For example, a value of 3
				// sends requests for CDUs 0, 1 and 2 on successive steps and then ends the walk.
				cdu_max = chiller.recent_data[63];
				
				if(cdu_max > req_cdu_index)
				{
					RequestCDUData(chiller, req_cdu_index);
					req_cdu_index++;
				}
				else
				{
					chiller = null;
					req_cdu_index = 0;
					bCDUPolling = false;
				}
			}
			else
			{
				bCDUPolling = false;
			}
			
			mHandler.sendEmptyMessageDelayed(POLLING_DEVICE, 500);
		}		
		else
		{
			if(mPollings.size() > converter_pointer)
			{	
				// One controller request per step. For example, two converters with 2 and 1
				// controllers give (c0,0), (c0,1), advance, (c1,0), advance, then a wrap with a
				// rebuilt plan, with 500 ms between steps.
				ArrayList<Integer> controllers = mPollings.valueAt(converter_pointer);
				if(controllers != null)
				{	
					Controller controller;
					if(controllers.size() > controller_pointer)
					{					
						controller = findController(mPollings.keyAt(converter_pointer), controllers.get(controller_pointer));
						RequestControllerData(controller);
						
						// When a chiller has just been requested, the following steps walk its
						// CDUs before round robin continues.
						if(controller != null && controller.ProtocolKey.equalsIgnoreCase(Protocol.CT_CHILLER))
						{
							chiller = controller;
							bCDUPolling = true;
							req_cdu_index = 0;
						}
						
						mHandler.sendEmptyMessageDelayed(POLLING_DEVICE, 500);					
						controller_pointer++;
					}
					else
					{
						converter_pointer++;
						controller_pointer = 0;
						
						mHandler.sendEmptyMessageDelayed(POLLING_DEVICE, 500);
					}
				}
			}
			else
			{
				converter_pointer = 0;
				controller_pointer = 0;
				
				CreatePollingData();
				
				mHandler.sendEmptyMessageDelayed(POLLING_DEVICE, 500);
			}
		}
	}
	
	/**
	 * Rebuilds the plan from the current mConverters, so added or removed devices are picked up at
	 * the next wrap. Every converter gets an entry even if it has no controllers, and the order
	 * follows SparseArray's ascending keys.
	 */
	private void CreatePollingData()
	{
		int i;
		
		for(i = 0; i < mPollings.size(); i++)
		{
			ArrayList<Integer> controllers = mPollings.valueAt(i);
			controllers.clear();
		}
		
		mPollings.clear();
		
		for(i = 0; i < mConverters.size(); i++)
		{
			ArrayList<Integer> controllers = new ArrayList<Integer>();
			mPollings.append(mConverters.keyAt(i), controllers);	
			
			Converter converter = mConverters.valueAt(i);
			if(converter != null)
			{
				for(int j = 0; j < converter.Controllers.size(); j++)
				{
					controllers.add(converter.Controllers.keyAt(j));
				}
			}
		}
	}
	
	private void RequestControllerData(Controller controller)
	{
		if(controller != null)
		{
			// The body is the converter id and the controller id, each cut to one byte.
			byte request_body[] = {(byte)controller.ConverterID, (byte)controller.ID}; 
			makeNSendPacket(request_body, Define.PACKET_COMMON_REQUEST_CONTROLLER_DATA);
		}
	}
	
	private void RequestCDUData(Controller controller, byte req_cdu_index)
	{
		if(controller != null)
		{
			// Same two id bytes as a controller request, followed by the CDU index.
			byte request_body[] = {(byte)controller.ConverterID, (byte)controller.ID, req_cdu_index}; 
			makeNSendPacket(request_body, Define.PACKET_COMMON_REQUEST_CDU_DATA);
		}
	}
	
	/************************************************************************/
	/*                     Screen On/Off Broadcast receiver                 */
	/************************************************************************/
	/**
	 * CONNECTIVITY_ACTION, ACTION_SCREEN_ON, ACTION_SCREEN_OFF를 받아서 처리. 
	 * 
	 */
	BroadcastReceiver mBR = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{				
			// Network changes matter only while logged in (status 2). disconnectToServer resets
			// the status to 0, so later events before the reconnect are ignored, and the
			// hasMessages check keeps at most one reconnect pending.
			if(intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION))
			{
				if(mLoginStatus == 2)
				{
					sendBR(Define.BR_NETWORK_CHANGED);
					
					if(!mHandler.hasMessages(ClientService.TRY_TO_CONNECT_TO_SERVER))
					{
						disconnectToServer();
						
						XUtility.log_Debug("CONNECTIVITY_ACTION");
						
						Message msg = Message.obtain(mHandler, ClientService.TRY_TO_CONNECT_TO_SERVER);
						mHandler.sendMessageDelayed(msg, RECONNECTION_DELAY);
					}
				}
			}
			else if(intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_OFF))
			{
				bScreenOn = false;
			}
			else if(intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_ON))
			{
				bScreenOn = true;
			}
		}   
	};
	
	public boolean isScreenOn()
	{
		return bScreenOn;
	}
	
	/**
	 * Runs 30 s after login() if no login reply has removed LOGIN_SUCCESS_CHECK.
	 */
	public void NoReponseForLoginRequest()
	{
		disconnectToServer();
		
		sendBR(Define.BR_NO_RESPONSE_FOR_LOGIN_REQ);
	}
	
	/**
	 * 사용자의 권한을 반환한다.
	 * @return 서버로 부터 응답받은 사용자의 권한관련 byte
	 */
	public byte getUserAuth() 
	{
		return mUserAuth;
	}
	
	/**
	 * disconnectToServer sets socket to null, so this is false after a disconnect; otherwise it
	 * reports that connect succeeded, not that the peer is still reachable.
	 */
	public boolean isConnected()
	{
		if(socket == null)
			return false;
		
		return socket.isConnected();
	}
	
	/**
	 * Connecting runs on a daemon thread because the DNS lookup and connect block. Each call
	 * starts a new thread and does not check whether one is already running.
	 */
	public void connectToServer()
	{
		// step 1. makes thread for connect to server
		ConnectionThread conThread = new ConnectionThread();
		conThread.setDaemon(true);
		conThread.start();
	}
	
	class ConnectionThread extends Thread
	{
		@Override
		public void run() 
		{
			XUtility.log_Info("ConnectionThread run step 1");
			
			// Resets the silence timer before RecvThread starts, so the 60-second timeout counts
			// from this attempt and not from an old session.
			mLastAliveRecv = Calendar.getInstance().getTime();
			
			sendBR(Define.BR_TRYING_TO_CONNECT);
			
			try
			{
				// Each failed setting check records mLastErrorMessage and reports through
				// reconnectForFailed without opening a socket.
				if(GlobalSetupValue.ServerAddress == null || GlobalSetupValue.ServerAddress.length() == 0)
				{
					mLastErrorMessage = "Invalid server address";
					reconnectForFailed();
				}
				else if(GlobalSetupValue.ServerPort == 0)
				{
					mLastErrorMessage = "Invalid server port";
					reconnectForFailed();
				}
				else if(GlobalSetupValue.ID == null || GlobalSetupValue.ID.length() == 0)
				{
					mLastErrorMessage = "Invalid user id";
					reconnectForFailed();
				}
				else if(GlobalSetupValue.Password == null || GlobalSetupValue.Password.length() == 0)
				{
					mLastErrorMessage = "Invalid user password";
					reconnectForFailed();
				}
				else
				{		
					XUtility.log_Info("ConnectionThread run step 2");
					
					//connect to server
					InetAddress address = InetAddress.getByName(GlobalSetupValue.ServerAddress);
					mIP = address.getHostAddress();	
					
					XUtility.log_Info("ConnectionThread run step 2-1");
					
					SocketAddress sock_addr = new InetSocketAddress(mIP, GlobalSetupValue.ServerPort);
					socket = new Socket();
					// connect waits up to CONNECTION_TIME_OUT (10 s); a timeout is a subclass of
					// IOException and takes that catch path.
					socket.connect(sock_addr, CONNECTION_TIME_OUT);                                	//서버에 연결
										
					XUtility.log_Info("ConnectionThread run step 3");
					
					in = socket.getInputStream();                                                  	//input stream 생성
					out = socket.getOutputStream();
					
					// The consumer threads start before RecvThread, so frames are drained as soon
					// as bytes arrive. Each loop flag is set before start so the new thread does
					// not exit at once.
					procThread = new ProcessThread();
					procThread.setDaemon(true);
					bLoopProcThread = true;
					procThread.start();
					
					packetizerThread = new PacketizerThread();
					packetizerThread.setDaemon(true);
					bLoopPacketizerThread = true;
					packetizerThread.start();
					
					recvThread = new RecvThread();
					recvThread.setDaemon(true);
					bLoopRecvThread = true;
					recvThread.start();
					
					XUtility.log_Info("ConnectionThread run step 4");
					
					// login only reports whether the request was written; the server's answer
					// arrives later through packetProc.
					if(login())
					{
						// 정상적으로 서버에 접속하고 로그인 요청도 전송 성공할 경우
						mHandler.removeMessages(ClientService.TRY_TO_CONNECT_TO_SERVER);						
					}
					else
					{
						disconnectToServer();
						Intent intent = new Intent();
						intent.setAction(Define.BR_LOGIN_FAILED);
						sendBroadcast(intent);
						
						XUtility.log_Debug("Login failed");
					}
				}
			}
			catch (UnknownHostException e) 
			{
				// Every failure path tears down any threads and streams already started before
				// reporting the failure.
				XUtility.log_Debug("connectToServer(UnknownHostException) : " + e.getMessage());
				
				mLastErrorMessage = e.getMessage();
				
				disconnectToServer();
				reconnectForFailed();
			}
			catch (IOException e) 
			{
				XUtility.log_Debug("connectToServer(IOException) : " + e.getMessage());
				
				mLastErrorMessage = e.getMessage();
				
				disconnectToServer();
				reconnectForFailed();
			}
			catch (Exception e) 
			{
				XUtility.log_Debug("connectToServer(Exception) : " + e.getMessage());
				
				mLastErrorMessage = e.getMessage();
				
				disconnectToServer();
				reconnectForFailed();
			}
		}
	}
	
	/**
	 * Stops the pipeline from producer to consumer, waiting up to 2 s for each thread, then closes
	 * the streams and the socket. It is called from the main thread, the handler and ProcessThread
	 * through packetProc.
	 */
	public void disconnectToServer()
	{		
		try
		{
			bLoopRecvThread = false;
			if(recvThread != null)
				recvThread.join(2000);
			
			bLoopPacketizerThread = false;
			if(packetizerThread != null)
				packetizerThread.join(2000);
			
			bLoopProcThread = false;
			if(procThread != null)
				procThread.join(2000);
			
			if(in != null)
			{
				in.close();
			}
			
			if(out != null)
			{
				out.close();
			}
			
			if(socket != null)
			{
				socket.close();
			}
			
			// The reset status and the emptied shared converter map mean a later login starts from
			// an empty device tree.
			mLoginStatus = 0;
			
			socket = null;
			
			clearDeviceInfos();
			
			XUtility.log_Info("disconnectToServer");
		}
		catch (InterruptedException e) 
		{
			XUtility.log_Debug("disconnectToServer(InterruptedException) : " + e.getMessage());
		}	
		catch (IOException e) 
		{
			XUtility.log_Debug("disconnectToServer(IOException) : " + e.getMessage());
		}	
		catch (Exception e) 
		{
			XUtility.log_Debug("disconnectToServer(Exception) : " + e.getMessage());
		}
	}
	
	/**
	 * Frame layout is 0x7f, a two-byte length, flag 2, a two-byte packet code, the body and 0xf7;
	 * the length counts from byte 3 to the end. For example, a 2-byte body gives a 9-byte frame
	 * with length 6, and a null or empty body gives the fixed 7-byte frame with length 4. The
	 * method is synchronized so frames from different threads never interleave on out, and any
	 * exception, including out still null, returns false.
	 */
	public synchronized boolean makeNSendPacket(byte [] body, int packet_type)
	{		
		byte [] packet;
		boolean ret = true;
		
		try
		{
			if(body != null && body.length != 0)
			{
				int packet_length = body.length + 7;
				packet = new byte [packet_length];
			
				packet[0] = 0x7f;      												// PACKET_FLAG_1
				XUtility.intTo2Bytes_AndroidToServer(packet_length - 3, packet, 1);			// Packet length
				packet[3] = 2;                                						// PACKET_FLAG_2
				XUtility.intTo2Bytes_AndroidToServer(packet_type, packet, 4);      	// Packet Code
				System.arraycopy(body, 0, packet, 6, body.length);               	// Packet body
				packet[packet_length - 1] = (byte) 0xf7;                          // PACKET_END
			}
			else
			{
				packet = new byte [7];
				
				packet[0] = 0x7f;      															// PACKET_FLAG_1
				XUtility.intTo2Bytes_AndroidToServer(4, packet, 1);									// Packet length
				packet[3] = 2;                                									// PACKET_FLAG_2
				XUtility.intTo2Bytes_AndroidToServer(packet_type, packet, 4);      				// Packet Code
				packet[6] = (byte) 0xf7;                                          				// PACKET_END
			}
		
			if(packet != null)
			{
				out.write(packet);
				out.flush();
			}
		}
		catch(Exception ex)
		{
			XUtility.log_Debug("makeNSendPacket(Exception) : " + ex.getMessage());
			ret = false;
		}
		
		return ret;
	}
		
	/**
	 * 사용자 로그인을 수행한다.
	 * @return 서버로 로그인 패킷 전송 성공 여부
	 */
	public boolean login()
	{
		// JSONObject.quote escapes and quotes both values, so the credentials cannot break the
		// JSON. Status 1 and the 30-second timeout are set only after the write succeeds.
		boolean ret = false;
		
		if(out != null)
		{
			try
			{
				XUtility.log_Info("Login req start");
				
				String json_login = String.format("{\"ID\":%s,\"PW\":%s}", JSONObject.quote(GlobalSetupValue.ID), JSONObject.quote(GlobalSetupValue.Password));
				
				byte [] json_body = json_login.getBytes();
				if(!makeNSendPacket(json_body, Define.PACKET_COMMON_LOGIN))
					return false;
				mLoginStatus = 1;
				
				Message msg = mHandler.obtainMessage(LOGIN_SUCCESS_CHECK);
				mHandler.sendMessageDelayed(msg, LOGIN_SUCCESS_CHECK_DELAY);
				ret = true;
				
				XUtility.log_Info("Login requesting");
			}
			catch (Exception e) 
			{
				XUtility.log_Debug("login(Exception) : " + e.getMessage());
				
				mLastErrorMessage = e.getMessage();
			}
		}
		
		return ret;
	}
	
	/**
	 * Only reports the failure: it broadcasts BR_CONNECTION_FAILED and drops a pending login
	 * timeout; it queues no reconnect message.
	 */
	private void reconnectForFailed()
	{
		XUtility.log_Debug(mLastErrorMessage);		
		
		Intent intent = new Intent();
		intent.setAction(Define.BR_CONNECTION_FAILED);
		sendBroadcast(intent);
		
		mHandler.removeMessages(LOGIN_SUCCESS_CHECK);
	}
	
	private void sendBR(String action)
	{
		Intent intent = new Intent();
		intent.setAction(action);
		sendBroadcast(intent);
	}
	
	/**
	 * Runs on ProcessThread. It rejects frames shorter than 7 bytes or lacking the start and end
	 * markers. body_length here is the length field minus 3 (3 for the 9-byte example) and serves
	 * only as a sanity check; each handler reads its own offsets.
	 */
	void packetProc(byte [] buffer, int length)
	{
		// 최소한의 length가 안될 경우
		if(buffer == null || length < 7)
			return;
		
		//check header & tailer
		if(buffer[0] != 0x7f || buffer[length - 1] != (byte)0xf7)
			return;
		
		int packet_code = XUtility.twoBytesToInt_ServerToAndroid(buffer, 4);        	// Packet Code
		int body_length = XUtility.twoBytesToInt_ServerToAndroid(buffer, 1) - 3;     	// body length
		
		if(body_length < 0)
			return;
		
		switch(packet_code)
		{
		/**
		 * 로그인 패킷 관련
		 */
		case Define.PACKET_COMMON_LOGIN_SUCCESS:
			loginSuccessProc(buffer, length);
			XUtility.log_Debug("PACKET_SA_LOGIN_SUCCESS");
			break;
		case Define.PACKET_COMMON_LOGIN_FAILED:
			XUtility.log_Debug("PACKET_SC_LOGIN_FAILED");
			loginFailedProc(buffer, length);
			break;
		case Define.PACKET_SA_ALREADY_LOGGED_IN:
			disconnectToServer();			
			sendBR(Define.BR_ALREADY_LOGGED_IN);
			
			XUtility.log_Debug("PACKET_SA_ALREADY_LOGGED_IN");
			
			mHandler.removeMessages(LOGIN_SUCCESS_CHECK);                      	
			break;
		case Define.PACKET_SC_UNAVAILABLE_CLIENT_VERSION:
			XUtility.log_Debug("PACKET_SC_UNAVAILABLE_CLIENT_VERSION");
			
			mHandler.removeMessages(LOGIN_SUCCESS_CHECK);                      	
			disconnectToServer();
						
			sendBR(Define.BR_UNAVAILABLE_CLIENT_VERSION);
			break;
		case Define.PACKET_SC_DISCONNECT_FOR_OTHER_CONNECTION:
		{
			XUtility.log_Debug("PACKET_SC_DISCONNECT_FOR_OTHER_CONNECTION");			
			disconnectToServer();
			
			// cancel알림
			String title = "Connection closed";
			String text = "Connection closed because other user was connected to server";
			// FLAG_INSISTENT repeats the sound until the notification is cancelled or the
			// notification window is opened.
			Notification noti = new Notification(R.drawable.noti, text, System.currentTimeMillis());
			noti.defaults |= Notification.DEFAULT_SOUND;
			noti.flags |= Notification.FLAG_INSISTENT;
			
			// when select notification
			Intent i = new Intent(this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pi = PendingIntent.getActivity(this, 0, i, 0); 
			noti.setLatestEventInfo(this, title, text, pi);
			
			// show notification
			mNotiManager.notify(Define.NOTI_CONNECTION_CLOSED, noti);
		}
		break;
		
		case Define.PACKET_SC_NOTIFY_ADD_NEW_CONVERTER:
			addNewConverter(buffer, length);
			XUtility.log_Debug("PACKET_SC_NOTIFY_ADD_NEW_CONVERTER");
			break;
		case Define.PACKET_SC_NOTIFY_UPDATE_CONVERTER:
			updateConverter(buffer, length);
			XUtility.log_Debug("PACKET_SC_NOTIFY_UPDATE_CONVERTER");
			break;
		case Define.PACKET_SC_NOTIFY_REMOVE_CONVERTER:
			removeConverter(buffer, length);
			XUtility.log_Debug("PACKET_SC_NOTIFY_REMOVE_CONVERTER");
			break;			
		case Define.PACKET_SC_NOTIFY_ADD_NEW_CONTROLLER:
			XUtility.log_Debug("PACKET_SC_NOTIFY_ADD_NEW_CONTROLLER");
			addNewController(buffer, length);
			break;
		case Define.PACKET_SC_NOTIFY_MODIFY_CONTROLLER:
			XUtility.log_Debug("PACKET_SC_NOTIFY_MODIFY_CONTROLLER");
			updateController(buffer, length);
			break;
		case Define.PACKET_SC_NOTIFY_DELETE_CONTROLLER:
			XUtility.log_Debug("PACKET_SC_NOTIFY_DELETE_CONTROLLER");
			removeController(buffer, length);
			break;
		case Define.PACKET_SC_NOTIFY_NOREPLY_CONTROLLER:
			XUtility. log_Debug("PACKET_SC_NOTIFY_NOREPLY_CONTROLLER");
			noResponseController(buffer, length, true);
			break;
		case Define.PACKET_SC_NOTIFY_NOREPLY_CONTROLLER_RECOVERED:
			XUtility.log_Debug("PACKET_SC_NOTIFY_NOREPLY_CONTROLLER_RECOVERED");
			noResponseController(buffer, length, false);
			break;

		case Define.PACKET_SC_NOTIFY_HARON_STOP_OCCURED:
			XUtility.log_Debug("PACKET_SC_NOTIFY_HARON_STOP_OCCURED");
			break;
		case Define.PACKET_SC_NOTIFY_HARON_STOP_RECOVERED:
			XUtility.log_Debug("PACKET_SC_NOTIFY_HARON_STOP_RECOVERED");
			break;
			
		case Define.PACKET_SC_NOTIFY_WARNING:
			warningDataProc(buffer, length);
			XUtility.log_Debug("PACKET_SC_NOTIFY_WARNING");
			break;

		case Define.PACKET_RESPONSE_DEVICE_LIST_CHUNK:
		{
			XUtility.log_Info("PACKET_RESPONSE_DEVICE_LIST_CHUNK");
			
			// packet buffer에 데이터가 다 담겼을 경우 true가 반환. 반환된 변수를 체크해서 처리함
			if(BuildDeviceStructure(buffer, length))
			{
				Intent intent = new Intent();
				intent.setAction(Define.BR_COMPLETE_TO_DEVICE_INFO_RECEIVING);
				sendBroadcast(intent);
				
				CreatePollingData();
				mHandler.removeMessages(POLLING_DEVICE);
				mHandler.sendEmptyMessageDelayed(POLLING_DEVICE, 2000);
			}
		}
			break;				
		
		case Define.PACKET_COMMON_RESPONSE_CONTROLLER_DATA:
		{
			controllerDataProc(buffer, length);
		}
			break;
		
		case Define.PACKET_COMMON_RESPONSE_CDU_DATA:
		{
			cduDataProc(buffer, length);
		}
			break;
		
		case Define.PACKET_SA_REPLY_TREND:
		{
			XUtility.log_Debug("PACKET_SA_REPLY_TREND");
			if(mCallback != null)
				mCallback.replyTrend(buffer, length);
		}
			break;
		// Alive packets are passed to replyTrend as well; RecvThread has already counted their
		// bytes as traffic for the silence timeout.
		case Define.PACKET_SC_ALIVE:
		{
			XUtility.log_Debug("PACKET_SC_ALIVE");
			
			if(mCallback != null)
				mCallback.replyTrend(buffer, length);
		}
			break;
			
		}
	}
	
	
	/**
	 * The login timeout is cancelled first, before any checks. The chunk counters are reset before
	 * the device list is requested, and status 2 is set only if that request was written.
	 */
	private void loginSuccessProc(byte [] packet, int packet_length)
	{
		mHandler.removeMessages(ClientService.LOGIN_SUCCESS_CHECK);
		
		if(packet == null || packet_length == 0)
			return;
		
		Intent intent = new Intent();
		intent.setAction(Define.BR_LOGIN_SUCCESS);
		sendBroadcast(intent);
		
		/**
		 * Json 처리
		 */
		int body_length = packet_length - 7;
		byte [] body = new byte [body_length];
		// The body is the exact JSON between the 6-byte header and the end marker. packetProc
		// guarantees at least 7 bytes, so body_length is never negative.
		System.arraycopy(packet, 6, body, 0, body_length);
		
		ByteArrayInputStream bis = new ByteArrayInputStream(body);
		StringBuilder sb = new StringBuilder();
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(bis, "UTF-8"));
			String line = null;
			while((line = reader.readLine()) != null) 
			{
				sb.append(line + "\n");
			}
			reader.close();
		} 
		catch (UnsupportedEncodingException e) 
		{
			XUtility.log_Debug("loginSuccessProc::UnsupportedEncodingException : " + e.getMessage());
		}
		catch(IOException e)
		{
			XUtility.log_Debug("loginSuccessProc::IOException : " + e.getMessage());
		}
		String sBody = sb.toString();
		try
		{
			JSONObject objJSON = new JSONObject(sBody);
			mUserName = objJSON.getString("UserName");
			mUserAuth = (byte) objJSON.getInt("Auth");
			
			//unzipping하기 위해서 initialize. device info관련 변수들
			mDeviceInfoBuffer.clear();
			
			chunk_number = 0;
			total_chunk_count = 0;
			chunk_check_count = 0;
			last_sensing_chunk_number = 0;
			
			// 로그인을 성공하면 서버가 가지고있는 설비구성정보를 모두 요청하게된다.
			if(makeNSendPacket(null, Define.PACKET_REQUEST_DEVICE_LIST))
			{
				sendBR(Define.BR_DEVICE_INFO_RECEIVING);
				
				mLoginStatus = 2;
			}

		}
		catch(JSONException e)
		{
			XUtility.log_Debug("loginSuccessProc::JSONException : " + e.getMessage());
		}
	}
	/**
	 * success 아닐때 pakcet 처리.
	 * 
	 * @param packet
	 * @param packet_length
	 */
	private void loginFailedProc(byte [] packet, int packet_length)
	{
		// Disconnects before reading the error, so every failure reply ends the session. The error
		// code is four bytes at index 6, right after the packet code; other codes produce no
		// broadcast.
		mHandler.removeMessages(LOGIN_SUCCESS_CHECK);
		disconnectToServer();                                                       // 서버로의 접속을 끊는다.
		
		if(packet == null || packet_length == 0)
			return;
		
		int body_length = XUtility.twoBytesToInt_ServerToAndroid(packet, 1) - 3;     // body length
		if(body_length <= 0)
			return;
		
		int err_code = XUtility.fourBytesToInt_ServerToAndroid(packet, 6);
		switch(err_code)
		{
		case ErrorCodes.ERR_INVALID_USER:
			sendBR(Define.BR_INVALID_USER_ID);
			break;
		case ErrorCodes.ERR_LOGIN_COMMAND_PARSING_FAILED:
			sendBR(Define.BR_LOGIN_JSON_PARSING_FAILED);
			break;
		}
	}
	
	/**
	 * 0x1005 : Warning설정값을 가지고있는 controller에 경보 발생/해지 시 전송받는 packet을 처리
	 * 
	 * packet flag 부터
	 * 
	 * PacketFlag_1: 0x7F(1)
	 * PacketLength(2)
	 * PacketFlag_2(1)
	 * PacketCode: 0x1005(2)
	 * JSON
	 * {
	 * 	  "Type": 1,
	 * 	  "AgentID": 14,
	 * 	  "ConverterID": 115,
	 * 	  "ControllerID": 4,
	 * 	  "Time": "yyyyMMddHHmmss",
	 * 	  "Warnings": [
	 * 					{"InputTag":220,"Occur":1,"Comment":"\ub1b0\uc0ac\ub3c4\uc778"},
	 * 					{"InputTag":220,"Occur":0,"Comment":"\uc218\uc555\uc9c4\ub2e8"}
	 * 	              ]
	 * }
	 * PacketEnd: 0xF7(1)
	 * 
	 * 
	 * @param packet
	 * @param packet_length
	 */
	private void warningDataProc(byte [] packet, int packet_length)
	{
		// The length field minus 4 is the exact JSON size; for example, a length of 54 copies 50
		// bytes from index 6.
		int body_length = XUtility.twoBytesToInt_ServerToAndroid(packet, 1) - 4;        // PDH+PDC's 4 bytes가 빠진 body length
		if(body_length <= 0)
			return;
		byte [] warning_data = new byte[body_length];
		System.arraycopy(packet, 6, warning_data, 0, body_length);
		
		/**@var ByteArrayInputStream카 Data를 담고있는 class*/
		ByteArrayInputStream bis = new ByteArrayInputStream(warning_data);
		/**@var StringBuider를 이용해서 String 교환 부분 최적화*/
		StringBuilder sb = new StringBuilder();
		try
		{
			/**@var buffer read를 위해서 reader class사용*/
			BufferedReader reader = new BufferedReader(new InputStreamReader(bis, "UTF-8"));
			String line = null;
			while((line = reader.readLine()) != null) 
			{
				sb.append(line + "\n");
			}
			reader.close();
		} 
		catch (UnsupportedEncodingException e) 
		{
			XUtility.log_Debug("warningDataProc::UnsupportedEncodingException : " + e.getMessage());
		}
		catch(IOException e)
		{
			XUtility.log_Debug("warningDataProc::IOException : " + e.getMessage());
		}
		
		String sBody = sb.toString();                                               /**< packet에서 전달받은 데이터를 String으로 변환 */
		try
		{
			JSONObject objJSON = new JSONObject(sBody);                             /**< Json 시작 */
			// Only Type 1 is handled. AgentID is read but not used, and a missing key still throws
			// and ends processing.
			int warning_type = objJSON.getInt("Type");
			objJSON.getInt("AgentID");
			int converter_id = objJSON.getInt("ConverterID");
			int controller_id = objJSON.getInt("ControllerID");
			String time = objJSON.getString("Time");
			
			Converter converter = findConverter(converter_id);
			if(converter == null)
				return;
			
			Controller controller = converter.findController(controller_id);
			if(controller == null)
				return;
			
			// 1: 경보 발생/해지만 처리.
			if(warning_type == 1)
			{
				//둘중 하나라도 있으면 됨
				StringBuilder occur_sb = new StringBuilder();
				StringBuilder clear_sb = new StringBuilder();
				int occur_count = 0;
				int clear_count = 0;
				
				JSONArray ja = objJSON.getJSONArray("Warnings");
				// Occur above zero goes to the raised list and anything else to the cleared list.
				// For example, A(1), B(1), C(0) yield "발생건 - A, B" and "해제건 - C".
				for(int index = 0; index < ja.length(); index++)
				{
					JSONObject object = ja.getJSONObject(index);
					boolean bOccur = object.getInt("Occur") > 0;
					String comment = object.getString("Comment");
					
					if(bOccur)
					{
						occur_count++;
						if(occur_count > 1 )
							occur_sb.append(", ");
						
						occur_sb.append(comment);
					}
					else
					{
						clear_count++;
						if(clear_count > 1)
							clear_sb.append(", ");
						
						clear_sb.append(comment);
					}
				}
				
				// Time is cut by position: characters 0–4 year, 4–6 month, 6–8 day, then hour,
				// minute and second in two-character steps up to index 14.
				String result = String.format("[%s - %s]\n시간:%s/%s/%s %s:%s:%s\n", converter.Name, controller.Name,
														   time.substring(0,4), time.substring(4,6), time.substring(6, 8),
														   time.substring(8, 10), time.substring(10, 12), time.substring(12, 14));
				
				if(occur_count > 0)
					result += String.format("발생건 - %s\n\n", occur_sb.toString());
				
				if(clear_count > 0)
					result += String.format("해제건 - %s\n\n", clear_sb.toString());
					
				// If one of the app's screens is on top and the display is on, the UI gets a
				// broadcast. Otherwise a sound-and-vibrate notification is posted,
				// mIsWarningOccured is set and the text is appended to mWarningString until
				// clearUnconfirmedWarningMessage resets them.
				if(isMainActivityTop() && bScreenOn)
				{
					Intent intent = new Intent();
					intent.setAction(Define.BR_WARNING);
					intent.putExtra("Message", result);
					sendBroadcast(intent);	
				}
				else
				{
					Notification noti = new Notification(R.drawable.noti, result, System.currentTimeMillis());
					noti.defaults |= Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE;
					noti.flags |= Notification.FLAG_AUTO_CANCEL;
					
					// when select notification
					Intent i = new Intent(this, MainActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					PendingIntent pi = PendingIntent.getActivity(this, 0, i, 0);
					
					RemoteViews notiView = new RemoteViews(getPackageName(), R.layout.xnotiview);
					notiView.setTextViewText(R.id.txtNotiTitle, "SYSnet X Warning Notification");
					notiView.setTextViewText(R.id.txtNotiMessage, result);
					
					noti.contentView = notiView;
					noti.contentIntent = pi;
					
					mNotiManager.notify(Define.NOTI_NORMAL_WARNING, noti);
					
					mIsWarningOccured = true;
					mWarningString += result;
				}
			}
		}
		catch(JSONException e)
		{
			XUtility.log_Debug("warningDataProc::JSONException : " + e.getMessage());
		}
	}
	
	void cancelWarningNotification()
	{
		// Removes only the posted notification; the accumulated warning text stays until
		// clearUnconfirmedWarningMessage.
		mNotiManager.cancel(Define.NOTI_NORMAL_WARNING);
	}
	
	void clearUnconfirmedWarningMessage()
	{
		mIsWarningOccured = false;
		mWarningString = "";
	}
	
	/**
	 * MainActivity가 TOP에 있는지 여부에 따라서 알람 처리 방식이 달라진다. TOP에 있으면 broadcast로 알림.
	 * return true: main activity가 top,  false : 아닌경우
	 */
	public boolean isMainActivityTop()
	{
		// Looks only at the most recent task (getRunningTasks(1)) and compares its top activity's
		// full class name against this app's screens.
		boolean ret = false;
		
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);

		Iterator<ActivityManager.RunningTaskInfo> it = info.iterator();
		while(it.hasNext()) 
		{
		     ActivityManager.RunningTaskInfo runningTaskInfo = it.next();
		     
		     XUtility.log_Debug(runningTaskInfo.topActivity.getClassName());
		     
		     if(runningTaskInfo.topActivity.getClassName().equals("com.synorex.chunwoo_mcnex.MainActivity") ||
		    		 runningTaskInfo.topActivity.getClassName().equals("com.synorex.chunwoo_mcnex.DV_AHUActivity") ||
		    		 runningTaskInfo.topActivity.getClassName().equals("com.synorex.chunwoo_mcnex.DV_CDU") ||
		    		 runningTaskInfo.topActivity.getClassName().equals("com.synorex.chunwoo_mcnex.DV_Chilller") ||
		    		 runningTaskInfo.topActivity.getClassName().equals("com.synorex.chunwoo_mcnex.LoginActivity") ||
		    		 runningTaskInfo.topActivity.getClassName().equals("com.synorex.chunwoo_mcnex.NetworkSetupActivity") ||
		    		 runningTaskInfo.topActivity.getClassName().equals("com.synorex.chunwoo_mcnex.ProgramInfoActivity") ||
		    		 runningTaskInfo.topActivity.getClassName().equals("com.synorex.chunwoo_mcnex.SetupActivity"))
		     {
		    	 ret = true;
		    	 break;
		     }
		}
		
		return ret;
	}
	
	/**
	 * 일반적인 Controller들의 정보를 받아서 설비 instance에 Data를 update시켜줌
	 * @param packet
	 * @param packet_length
	 */
	private void controllerDataProc(byte [] packet, int packet_length)
	{
		// In a controller reply the status byte is at 6, the converter id at 7, the controller id
		// at 8 and the values start at 11. IsConnected is set first and then overwritten from the
		// status byte by UpdateStatus; the callback sees the updated object.
		if(packet == null || packet_length == 0 || packet.length == 0)
			return;
		
		int converter_id = packet[7];
		int controller_id = packet[8];
		
		Controller controller = findController(converter_id, controller_id);
		if(controller != null)
		{
			controller.IsConnected = true;
			
			UpdateRecentData(controller, packet, packet_length);
			UpdateStatus(controller, packet, packet_length);
			
			if(mCallback != null)
				mCallback.sendData(controller, packet, packet_length);
		}
	}
	
	private void cduDataProc(byte [] packet, int packet_length)
	{		
		if(packet == null || packet_length == 0 || packet.length == 0)
			return;
		
		// A CDU reply puts the CDU index before the ids: index at 7, converter at 8, controller at
		// 9.
		byte cdu_index = packet[7];
		int converter_id = packet[8];
		int controller_id = packet[9];
		
		Controller controller = findController(converter_id, controller_id);
		if(controller != null)
		{
			UpdateRecentCDUData(controller, packet, packet_length, cdu_index);
			
			if(mCallback != null)
				mCallback.sendCDUData(controller, packet, packet_length, cdu_index);
		}
	}
	
	private void UpdateRecentData(Controller controller, byte [] packet, int packet_length)
	{
		if(controller == null || packet == null || packet_length <= 0)
			return;
		
		// Reads (LengthInBytes − 5) / 2 unsigned 16-bit values starting at packet index 11. For
		// example, LengthInBytes 25 gives 10 values from bytes 11–30 into recent_data[0..9].
		int loopCount = (controller.LengthInBytes - 5) / 2;
		int offset = 8;      
		
		for(int i = 0; i < loopCount; i++)
		{
			controller.recent_data[i] = XUtility.twoBytesToUShort(packet, i * 2 + 3 + offset);
		}
	}	
	
	private void UpdateRecentCDUData(Controller controller, byte [] packet, int packet_length, byte cdu_index)
	{
		if(controller == null || packet == null || packet_length <= 0)
			return;
		
		int loopCount = 53;
		int offset = 9;      //cdu_index + conv id + ctrl id
		// Each CDU gets a 100-slot block starting at index 200: CDU 0 fills 200–252 and CDU 1
		// fills 300–352. The values are read two bytes each from packet index 12 onward.
		int recent_data_index = 100 * cdu_index + 200;
		
		for(int i = 0; i < loopCount; i++)
		{
			controller.recent_data[recent_data_index + i] = XUtility.twoBytesToUShort(packet, i * 2 + 3 + offset);			
		}
	}
	
	private void UpdateStatus(Controller controller, byte [] packet, int packet_length)
	{
		if(controller == null || packet == null || packet_length <= 0)
		{
			return;
		}
		
		try
		{
			byte status = packet[6];
			
			// Status byte bits: 4 means connected, 2 means running and 1 means warning.
			controller.IsConnected = ((status & 4) > 0);
			controller.IsRunning = (status & 2) > 0;
			controller.IsWarning = (status & 1) > 0;
		}
		catch(Exception ex)
		{
			XUtility.log_Debug("UpdateStatus Exception : " + ex.getMessage());
		}
	}
	
	/************************************************************************/
	/*                   Structure of Converter & Controllers               */
	/************************************************************************/
	public void clearDeviceInfos()
	{
		if(mConverters != null)
		{
			mConverters.clear();
		}
	}
	
	public Converter findConverter(int id)
	{
		if(mConverters == null)
			return null;
		
		// SparseArray.get returns null for an unknown id, and callers check for it.
		return mConverters.get(id);
	}
	
	public Controller findController(int converter_id, int controller_id)
	{
		Converter converter = findConverter(converter_id);
		if(converter == null)
			return null;
		
		return converter.findController(controller_id);
	}
	
	/**
	 * 제어기가 응답이 없을 경우와 응답이 다시 생겼을때의 조건을 처리하기 위한 방법 구현 
	 * @param bOccur : true - 응답 없음, false - 응답 있음.
	 */
	private void noResponseController(byte [] packet, int packet_length, boolean bOccur)
	{
		if(packet == null || packet_length == 0)
			return;
		
		int body_length = XUtility.twoBytesToInt_ServerToAndroid(packet, 1) - 3;     // body length
		if(body_length <= 0)
			return;
		
		int offset = 6;
		
		// Layout: converter id in two bytes at 6, controller id at 8, year in two bytes at 9, then
		// month, day, hour, minute and second one byte each at 11–15. Only a broadcast is sent,
		// and unknown devices are ignored.
		int converter_id = XUtility.twoBytesToInt_ServerToAndroid(packet, offset);
		int controller_id = packet[offset+2];
		int year = XUtility.twoBytesToInt_ServerToAndroid(packet, offset+3);
		int month = packet[offset+5];
		int day = packet[offset+6];
		int hour = packet[offset+7];
		int minute = packet[offset+8];
		int second = packet[offset + 9];
				
		Converter converter = findConverter(converter_id);
		Controller controller = findController(converter_id, controller_id);
		
		if(converter != null && controller != null)
		{
			String result = String.format("[%s - %s]\nTime:%s/%s/%s %s:%s:%s\n%s\n\n", converter.Name, controller.Name,
					                                                                       year, month, day,
					                                                                       hour, minute, second,
					                                                                       bOccur ? "No response" : "Communication recovery");
			Intent intent = new Intent();
			intent.setAction(Define.BR_WARNING);
			intent.putExtra("Message", result);
			sendBroadcast(intent);	
		}
	}
	
	/**
	 * Converter 목록이 추가되었을 시 받는 packet 처리 방법
	 * 
	 * @param packet
	 * @param packet_length
	 */
	private void addNewConverter(byte [] packet, int packet_length)
	{		
		if(packet == null || packet_length == 0)
			return;
		
		int body_length = XUtility.twoBytesToInt_ServerToAndroid(packet, 1) - 3;     // body length
		if(body_length <= 0)
			return;
		
		// The body starts with a four-byte size of the JSON that follows; copyDeviceInfo returns
		// null when the sizes disagree and the handler stops. Each converter is put under its id,
		// replacing any existing entry, and one broadcast is sent per converter.
		int device_info_length = XUtility.fourBytesToInt_ServerToAndroid(packet, 6);
		
		// packet[10]부터 body_length -4 (json_data_length 4 byte제거)만큼 복사
		byte [] buffer = copyDeviceInfo(packet, packet_length, body_length, device_info_length);
		if(buffer == null)
			return;
		
		/**@var ByteArrayInputStream카 Data를 담고있는 class*/
		ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
		/**@var StringBuider를 이용해서 String 교환 부분 최적화*/
		StringBuilder sb = new StringBuilder();
		try
		{
			/**@var buffer read를 위해서 reader class사용*/
			BufferedReader reader = new BufferedReader(new InputStreamReader(bis, "UTF-8"));
			String line = null;
			while((line = reader.readLine()) != null) 
			{
				sb.append(line + "\n");
			}
			reader.close();
		} 
		catch (UnsupportedEncodingException e) 
		{
			XUtility.log_Debug("addNewConverter::UnsupportedEncodingException : " + e.getMessage());
		}
		catch(IOException e)
		{
			XUtility.log_Debug("addNewConverter::IOException : " + e.getMessage());
		}
		
		
		String sBody = sb.toString();                                        /**< packet에서 전달받은 데이터를 String으로 변환 */
		try
		{
			JSONArray ja = new JSONArray(sBody);                            /**< Json 시작 */
			
			/**@var converter json 항목들 다 iterator를 돌려서 parsing한다.*/
			for(int i = 0; i < ja.length(); i++)
			{
				JSONObject object = ja.getJSONObject(i);
				int id = object.getInt("ID");
				Converter converter = new Converter(id, object.getString("Name"), object.getString("Rem"));
				
				if(converter != null)
				{
					XUtility.log_Debug("AddNewConverter - " + converter.Name);
					mConverters.put(id, converter);
					
					Intent intent = new Intent();
					intent.setAction(Define.BR_CHANGED_CONVERTER);
					intent.putExtra("ChangedType", Define.ADD_NEW_CONVERTER);
					intent.putExtra("ConverterID", id);
					sendBroadcast(intent);
				}
			}
		}
		catch(JSONException e)
		{
			XUtility.log_Debug("addNewConverter::JSONException : " + e.getMessage());
		}
		
	}
	
	/**
	 * Converter 목록이 update되었을 시 받는 packet 처리 방법
	 * @param packet
	 * @param packet_length
	 */
	private void updateConverter(byte [] packet, int packet_length)
	{
		if(packet == null || packet_length == 0)
			return;
		
		int body_length = XUtility.twoBytesToInt_ServerToAndroid(packet, 1) - 3;     // body length
		if(body_length <= 0)
			return;
		
		int device_info_length = XUtility.fourBytesToInt_ServerToAndroid(packet, 6);
		
		// packet[10]부터 body_length -4 (json_data_length 4 byte제거)만큼 복사
		byte [] buffer = copyDeviceInfo(packet, packet_length, body_length, device_info_length);
		if(buffer == null)
			return;
		
		/**@var ByteArrayInputStream카 Data를 담고있는 class*/
		ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
		/**@var StringBuider를 이용해서 String 교환 부분 최적화*/
		StringBuilder sb = new StringBuilder();
		try
		{
			/**@var buffer read를 위해서 reader class사용*/
			BufferedReader reader = new BufferedReader(new InputStreamReader(bis, "UTF-8"));
			String line = null;
			while((line = reader.readLine()) != null) 
			{
				sb.append(line + "\n");
			}
			reader.close();
		} 
		catch (UnsupportedEncodingException e) 
		{
			XUtility.log_Debug("updateConverter::UnsupportedEncodingException : " + e.getMessage());
		}
		catch(IOException e)
		{
			XUtility.log_Debug("updateConverter::IOException : " + e.getMessage());
		}
		
		
		String sBody = sb.toString();                                        /**< packet에서 전달받은 데이터를 String으로 변환 */
		try
		{
			JSONArray ja = new JSONArray(sBody);                            /**< Json 시작 */
			
			/**@var converter json 항목들 다 iterator를 돌려서 parsing한다.*/
			for(int i = 0; i < ja.length(); i++)
			{
				JSONObject object = ja.getJSONObject(i);
				int id = object.getInt("ID");
				// Only converters already in the map are changed; unknown ids are skipped without
				// a broadcast.
				Converter converter = findConverter(id);
				
				if(converter != null)
				{
					converter.Name = object.getString("Name");
					converter.Remark = object.getString("Rem");
				
					Intent intent = new Intent();
					intent.setAction(Define.BR_CHANGED_CONVERTER);
					intent.putExtra("ChangedType", Define.UPDATE_CONVERTER);
					intent.putExtra("ConverterID", id);
					sendBroadcast(intent);
				}
			}
		}
		catch(JSONException e)
		{
			XUtility.log_Debug("updateConverter::JSONException : " + e.getMessage());
		}
	}
	
	/**
	 * Converter 목록이 삭제되었을 시 받는 packet 처리 방법
	 * @param packet
	 * @param packet_length
	 */
	private void removeConverter(byte [] packet, int packet_length)
	{
		if(packet == null || packet_length == 0)
			return;
		
		int body_length = XUtility.twoBytesToInt_ServerToAndroid(packet, 1) - 3;     // body length
		if(body_length <= 0)
			return;
		
		// The converter id is two bytes at 6; the removal broadcast is sent whether or not the id
		// was present.
		int converter_id = XUtility.twoBytesToInt_ServerToAndroid(packet, 6);
		mConverters.remove(converter_id);
		
		Intent intent = new Intent();
		intent.setAction(Define.BR_CHANGED_CONVERTER);
		intent.putExtra("ChangedType", Define.REMOVE_CONVERTER);
		intent.putExtra("ConverterID", converter_id);
		sendBroadcast(intent);
	}
	
	private static byte [] copyDeviceInfo(byte [] packet, int packet_length, int body_length, int device_info_length)
	{
		// copy_length is body_length minus the four-byte size field. The declared size must be at
		// least copy_length and at most the frame length, and index 10 + copy_length must stay
		// inside the array. For example, a length field of 30 gives body_length 27 and copy_length
		// 23, needing a frame of at least 33 bytes and a declared size of 23–33. The buffer has
		// the declared size, so bytes past copy_length stay zero.
		int copy_length = body_length - 4;
		if(copy_length < 0 || device_info_length < copy_length || device_info_length > packet_length)
			return null;
		if(10 + copy_length > Math.min(packet_length, packet.length))
			return null;
		
		byte [] buffer = new byte[device_info_length];
		System.arraycopy(packet, 10, buffer, 0, copy_length);
		return buffer;
	}
	
	/**
	 * 새로운 제어기 목록이 있을 시 처리
	 * @param packet
	 * @param packet_length
	 */
	private void addNewController(byte [] packet, int packet_length)
	{
		if(packet == null || packet_length == 0)
			return;
		
		int body_length = XUtility.twoBytesToInt_ServerToAndroid(packet, 1) - 3;     // body length
		if(body_length <= 0)
			return;
		
		int device_info_length = XUtility.fourBytesToInt_ServerToAndroid(packet, 6);
		
		// packet[10]부터 body_length -4 (json_data_length 4 byte제거)만큼 복사
		byte [] buffer = copyDeviceInfo(packet, packet_length, body_length, device_info_length);
		if(buffer == null)
			return;
		
		/**@var ByteArrayInputStream카 Data를 담고있는 class*/
		ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
		/**@var StringBuider를 이용해서 String 교환 부분 최적화*/
		StringBuilder sb = new StringBuilder();
		try
		{
			/**@var buffer read를 위해서 reader class사용*/
			BufferedReader reader = new BufferedReader(new InputStreamReader(bis, "UTF-8"));
			String line = null;
			while((line = reader.readLine()) != null) 
			{
				sb.append(line + "\n");
			}
			reader.close();
		} 
		catch (UnsupportedEncodingException e) 
		{
			XUtility.log_Debug("addNewController::UnsupportedEncodingException : " + e.getMessage());
		}
		catch(IOException e)
		{
			XUtility.log_Debug("addNewController::IOException : " + e.getMessage());
		}
		
		
		String sBody = sb.toString();                                        /**< packet에서 전달받은 데이터를 String으로 변환 */
		try
		{
			JSONArray ja = new JSONArray(sBody);                            /**< Json 시작 */
			
			/**@var converter json 항목들 다 iterator를 돌려서 parsing한다.*/
			for(int i = 0; i < ja.length(); i++)
			{
				JSONObject object = ja.getJSONObject(i);
				// Type and ProtocolKey are read first, so a missing key throws and stops the rest
				// of the array. Controllers whose converter is unknown are skipped without a
				// broadcast.
				object.getInt("Type");
				object.getString("ProtocolKey");
				
				int converter_id = object.getInt("ConverterID");
				int controller_id = object.getInt("ID");
				
				Controller controller = new Controller(object.getString("ProtocolKey"), object.getString("Name"), 
                                                       object.getInt("ConverterID"), object.getInt("ID"), 
                                                       object.getInt("StartAddress"), object.getInt("EndAddress"), 
                                                       object.getString("Rem"), object.getBoolean("SMSSend"));
				
				Converter converter = findConverter(controller.ConverterID);
				if(converter == null)
					continue;
				
				converter.addController(controller);
				
				Intent intent = new Intent();
				intent.setAction(Define.BR_CHANGED_CONTROLLER);
				intent.putExtra("ChangedType", Define.ADD_NEW_CONTROLLER);
				intent.putExtra("ConverterID", converter_id);
				intent.putExtra("ControllerID", controller_id);                                                       
				sendBroadcast(intent);                                              
			}
		}
		catch(JSONException e)
		{
			XUtility.log_Debug("addNewController::JSONException : " + e.getMessage());
		}
	}
	
	/**
	 * 제어기 목록이 update되었을 시 처리
	 * @param packet
	 * @param packet_length
	 */
	private void updateController(byte [] packet, int packet_length)
	{
		if(packet == null || packet_length == 0)
			return;
		
		int body_length = XUtility.twoBytesToInt_ServerToAndroid(packet, 1) - 3;     // body length
		if(body_length <= 0)
			return;
		
		int device_info_length = XUtility.fourBytesToInt_ServerToAndroid(packet, 6);
		
		XUtility.log_Debug("updateController : " + device_info_length);
		
		// packet[10]부터 body_length -4 (json_data_length 4 byte제거)만큼 복사
		byte [] buffer = copyDeviceInfo(packet, packet_length, body_length, device_info_length);
		if(buffer == null)
			return;
		
		/**@var ByteArrayInputStream카 Data를 담고있는 class*/
		ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
		/**@var StringBuider를 이용해서 String 교환 부분 최적화*/
		StringBuilder sb = new StringBuilder();
		try
		{
			/**@var buffer read를 위해서 reader class사용*/
			BufferedReader reader = new BufferedReader(new InputStreamReader(bis, "UTF-8"));
			String line = null;
			while((line = reader.readLine()) != null) 
			{
				sb.append(line + "\n");
			}
			reader.close();
		} 
		catch (UnsupportedEncodingException e) 
		{
			XUtility.log_Debug("updateController::UnsupportedEncodingException : " + e.getMessage());
		}
		catch(IOException e)
		{
			XUtility.log_Debug("updateController::IOException : " + e.getMessage());
		}
		
		
		String sBody = sb.toString();                                        /**< packet에서 전달받은 데이터를 String으로 변환 */
		try
		{
			JSONArray ja = new JSONArray(sBody);                            /**< Json 시작 */
			
			/**@var converter json 항목들 다 iterator를 돌려서 parsing한다.*/
			for(int i = 0; i < ja.length(); i++)
			{
				JSONObject object = ja.getJSONObject(i);
				int device_type = object.getInt("Type");
				object.getString("ProtocolKey");
				int converter_id = object.getInt("ConverterID");
				int controller_id = object.getInt("ID");
				
				// A controller is matched by converter and controller id; its protocol key is
				// never changed here.
				Controller controller = findController(converter_id, controller_id);
				if(controller == null)
					continue;
				
				controller.Name = object.getString("Name");
				controller.StartTagAddress = object.getInt("StartAddress");
				controller.EndTagAddress = object.getInt("EndAddress");
				controller.Remark = object.getString("Rem");
				controller.IsSMSSend = object.getBoolean("SMSSend");
				
				Intent intent = new Intent();
				intent.setAction(Define.BR_CHANGED_CONTROLLER);
				intent.putExtra("ChangedType", Define.UPDATE_CONTROLLER);
				intent.putExtra("DeviceType", device_type);
				intent.putExtra("ConverterID", converter_id);
				intent.putExtra("ControllerID", controller_id);                                                       
				sendBroadcast(intent); 	
			}
		}
		catch(JSONException e)
		{
			XUtility.log_Debug("addNewController::JSONException : " + e.getMessage());
		}
	}
	
	/** 
	 * 제어기 삭제
	 * @param packet
	 * @param packet_length
	 */
	private void removeController(byte [] packet, int packet_length)
	{
		if(packet == null || packet_length == 0)
			return;
		
		int body_length = XUtility.twoBytesToInt_ServerToAndroid(packet, 1) - 3;     // body length
		if(body_length <= 0)
			return;
		
		// The converter id is two bytes at 6 and the controller id one byte at 8; the broadcast is
		// sent only when the converter is known.
		int converter_id = XUtility.twoBytesToInt_ServerToAndroid(packet, 6);
		int controller_id = packet[8];
		
		Converter converter = findConverter(converter_id);
		if(converter != null)
		{
			converter.deleteController(controller_id);
			
			Intent intent = new Intent();
			intent.setAction(Define.BR_CHANGED_CONTROLLER);
			intent.putExtra("ChangedType", Define.REMOVE_CONTROLLER);
			intent.putExtra("ConverterID", converter_id);
			intent.putExtra("ControllerID", controller_id);                                                       
			sendBroadcast(intent);
		}
	}
	
	/**
	 * Devices Information chunk를 받을때마다 모아두고, 모두 받으면 실제 구조로 구성하는 method
	 * @param buffer - 수신한 device list chunk packet (압축된 data)
	 * @return 구성이 끝났거나 받을 chunk가 없으면 true, 다음 chunk를 기다리거나 실패하면 false
	 */
	private boolean BuildDeviceStructure(byte [] buffer, int length)
	{
		boolean ret = true;
		
		if(buffer == null)
			return false;
		if(length == 0)
			return false;
				
		// The length field minus 4 is the exact body, which here starts with the chunk number at 6
		// and the total at 7; the data after them starts at 8, so the chunk is two bytes shorter.
		int body_length = XUtility.twoBytesToInt_ServerToAndroid(buffer, 1) - 4;
		if(body_length <= 0)
		{
			return false;
		}
		
		chunk_number = buffer[6];
		total_chunk_count = buffer[7];
		
		// Integer progress percentage: chunk 3 of 4 gives 75. An announced total of 0 returns true
		// below before anything is stored.
		int rate = (int)(((double)chunk_number / (double)total_chunk_count) * 100);	
		Intent rateIntent = new Intent();
		rateIntent.setAction(Define.BR_PROGRESS_DEVICE_INFO);
		rateIntent.putExtra("Rate", rate);
		sendBroadcast(rateIntent);
		
		XUtility.log_Debug("num/total : " + chunk_number + "/" + total_chunk_count);
		
		if(total_chunk_count == 0)
			return true;
		
		byte [] chunk = new byte [body_length - 2];                                            //packet number(1 byte) + total packet count(1 byte)
		System.arraycopy(buffer, 8, chunk, 0, body_length - 2);
		mDeviceInfoBuffer.add(chunk);
		
		// Completion is decided by chunk_number equalling the total. Any other chunk leads to a
		// request carrying the current number and a false result; the stall checker is started
		// once, on chunk 1.
		if(chunk_number == total_chunk_count)
		{	
			//all packet receiving complete
			int total_di_packet_length = 0;
			
			for(byte [] arr : mDeviceInfoBuffer)
			{
				if(arr != null)
					total_di_packet_length += arr.length;
			}
			
			// Chunks that add up to no data report a receive failure and return false.
			if(total_di_packet_length <= 0)
			{
				Intent intent = new Intent();
				intent.setAction(Define.BR_DEVICE_INFO_RECV_FAILED);
				sendBroadcast(intent);
				
				ret = false;
			}
			else
			{
				// The last chunk has arrived, so the one-second stall checker is stopped.
				mHandler.removeMessages(CHECK_DEVICE_INFO_CHUNK);
				
				//모든 패킷 받음
				int offset = 0;
				byte [] completed_di_packet = new byte [total_di_packet_length];
				
				for(byte [] arr : mDeviceInfoBuffer)
				{
					if(arr != null)
					{
						System.arraycopy(arr, 0, completed_di_packet, offset, arr.length);
						offset += arr.length;
					}
				}
				
				ByteArrayInputStream bis = new ByteArrayInputStream(completed_di_packet);
				
				StringBuilder sb = new StringBuilder();
				
				try
				{
					BufferedReader reader =  new BufferedReader(new InputStreamReader(bis, "UTF-8"));
					String line = null;
					while((line = reader.readLine()) != null) 
					{
						// Lines are joined without line breaks before the text is handed to
						// XUtility.decompression.
						sb.append(line);
					}
					reader.close();	
				}					
				catch (UnsupportedEncodingException e) 
				{
					XUtility.log_Debug("BuildDeviceStructure::UnsupportedEncodingException : " + e.getMessage());
				}
				catch(IOException e)
				{
					XUtility.log_Debug("BuildDeviceStructure::IOException : " + e.getMessage());
				}
				
				// The decompressed text must be a JSON object with CONVERTERS and MCUS arrays.
				// getJSONArray throws on a missing key, which ends the build with whatever was
				// added so far while the method still returns true.
				String sBody = XUtility.decompression(sb.toString());
					
				try
				{                                                  
					JSONObject jsonObj = new JSONObject(sBody);
					if(jsonObj != null)
					{
						JSONArray arrConverter = jsonObj.getJSONArray("CONVERTERS");
						if(arrConverter != null)
						{
							for(int i = 0; i < arrConverter.length(); i++)
							{
								JSONObject objConverter = arrConverter.getJSONObject(i);
								if(objConverter != null)
								{	
									int converter_id = objConverter.getInt("ID");									
									String converter_name = objConverter.getString("NAME");
									String converter_desc = objConverter.getString("DESC");
									
									Converter newConverter = new Converter(converter_id, converter_name, converter_desc);
									// Each converter goes into the shared map before its
									// controllers are added; controllers built here start with SMS
									// sending off.
									mConverters.put(converter_id, newConverter);
									
									JSONArray arrController = objConverter.getJSONArray("CONTROLLERS");
									if(arrController != null)
									{
										for(int j = 0; j < arrController.length(); j++)
										{
											JSONObject objController = arrController.getJSONObject(j);
											if(objController != null)
											{
												int controller_id = objController.getInt("ID");												
												String controller_name = objController.getString("NAME");
												String controller_desc = objController.getString("DESC");
												String controller_protocolKey = objController.getString("ProtocolKey");
												
												int start_addr = objController.getInt("StartAddr");
												int end_addr = objController.getInt("EndAddr");
												
												
												Controller newController = new Controller(controller_protocolKey, controller_name, converter_id, controller_id, start_addr, end_addr, controller_desc, false);  
												newConverter.addController(newController);
												
											}
										}
									}
								}
							}
						}
						
						JSONArray arrMCU = jsonObj.getJSONArray("MCUS");
						if(arrMCU != null)
						{
							for(int i = 0; i < arrMCU.length(); i++)
							{
								JSONObject objMCU = arrMCU.getJSONObject(i);
								if(objMCU != null)
								{	
									int mcu_id = objMCU.getInt("ID");									
									String mcu_name = objMCU.getString("NAME");
									String mcu_desc = objMCU.getString("DESC");	
									byte mcu_zone_pos = (byte)objMCU.getInt("ZonePosition");
									MCU7000T newMCU = new MCU7000T(mcu_id, mcu_name, mcu_desc, mcu_zone_pos);
									
									mMCUs.put(mcu_id, newMCU);									
									
									JSONArray arrSYScom4 = objMCU.getJSONArray("SYScom4s");
									if(arrSYScom4 != null)
									{
										for(int j = 0; j < arrSYScom4.length(); j++)
										{
											JSONObject objSYScom4 = arrSYScom4.getJSONObject(j);
											if(objSYScom4 != null)
											{
												int syscom4_id = objSYScom4.getInt("ID");												
												String syscom4_name = objSYScom4.getString("NAME");
												String syscom4_desc = objSYScom4.getString("DESC");
												
												SYScom4 newSYScom4 = newMCU.AddSYScom4(syscom4_id, syscom4_name, syscom4_desc);
												
												JSONArray arrChannel = objSYScom4.getJSONArray("Channels");
												if(arrChannel != null)
												{
													for(int k = 0; k < arrChannel.length(); k++)
													{
														JSONObject objChannel = arrChannel.getJSONObject(k);
														if(objChannel != null)
														{
															int channel = objChannel.getInt("ID");
															String ch_name = objChannel.getString("NAME");
															String ch_desc = objChannel.getString("DESC");
															int ch_group_number = objChannel.getInt("GroupNumber");
															
															SYScom4Channel newChannel = newSYScom4.AddSYScom4Channel(channel, ch_name, ch_desc, ch_group_number);
															
															JSONArray arrFFU = objChannel.getJSONArray("FFUs");
															if(arrFFU != null)
															{
																for(int l = 0; l < arrFFU.length(); l++)
																{
																	JSONObject objFFU = arrFFU.getJSONObject(l);
																	if(objFFU != null)
																	{
																		int ffu_id = objFFU.getInt("ID");
																		String ffu_name = objFFU.getString("NAME");
																		String ffu_desc = objFFU.getString("DESC");																		

																		// Each FFU is filed under the channel just added,
																		// with the MCU id, SYScom4 id and group number from
																		// the enclosing loops passed along.
																		FFU newFFU = new FFU("", ffu_name, channel, ffu_id, 0, 0, ffu_desc, false, mcu_id, syscom4_id, ch_group_number);
																		newChannel.AddFFU(newFFU);
																	}
																}
															}															
														}
													}
												}												
											}
										}
									}								
								}
							}
						}						
					}
				}
				catch(JSONException e)
				{
					XUtility.log_Debug("BuildDeviceStructure::JSONException : " + e.getMessage());
				}
			}
		}
		else
		{
			byte [] req = new byte[1];
			req[0] = chunk_number;
			
			makeNSendPacket(req, Define.PACKET_REQUEST_DEVICE_LIST_CHUNK);
			
			if(chunk_number == 1)
				mHandler.sendEmptyMessageDelayed(CHECK_DEVICE_INFO_CHUNK, 1000);
		
			ret = false;
		}
		
		return ret;
	}
	
	/************************************************************************/
	/*                      Callback Register area                          */
	/************************************************************************/
	/**
	 * 서버 응답에 대한 callback interface 등록
	 * @param cb - callback interface object
	 */
	public void registerCallback(ICallback cb)
	{
		// Holds a single callback: a new registration replaces the previous one, and null stops
		// callbacks.
		this.mCallback = cb;
	}
	
	/************************************************************************/
	/*                        public Method Area                            */
	/************************************************************************/
	public int getLoginStatus()
	{
		// Returns 0, 1 or 2 as described at mLoginStatus.
		return mLoginStatus;
	}
	
	
	/**
	 * 지정된 제어기의 설정값을 Update 시킨다.
	 * @param converter_id - update하기 위한 대상 제어기가 속한 Converter의 id 값
	 * @param controller_id - update하기 위한 대상 제어기의 id 값
	 * @param address - 변경할 설정값의 tag address
	 * @param value - 변경할 값
	 * @param itemName - 변경된 설정값의 title text
	 * @param itemUnit - 변경된 설정값의 unit text
	 * @param multiply - 변경된 설정값의 multiply 값
	 * @param set_type - 설정 종류
	 * @return packet 전송 성공 여부
	 */
	public boolean changeControllerSetup_normal(int converter_id, int controller_id, int address, double value, String itemName, String itemUnit, double multiply, byte set_type)
	{
		boolean ret = false;
		
		try
		{
			// Locale.US keeps '.' as the decimal separator in the %f values, and the text fields
			// go through JSONObject.quote.
			String json_setup = String.format(Locale.US, "{\"ConverterID\":%d,\"ControllerID\":%d,\"SetType\":%d,\"Name\":%s,\"Unit\":%s,\"Address\":%d,\"Value\":%f,\"Multiply\":%f,\"UID\":%s}",
					converter_id, controller_id, set_type, JSONObject.quote(itemName), JSONObject.quote(itemUnit), address, value, multiply, JSONObject.quote(GlobalSetupValue.ID));
			
			byte [] json_body = json_setup.getBytes();
			ret = makeNSendPacket(json_body, Define.PACKET_CS_CONTROLLER_SETUP_VALUE);
		}
		catch (Exception e) 
		{
			XUtility.log_Debug("changeControllerSetup_normal : " + e.getMessage());
		}
		
		return ret;
	}
	
	/**
	 * 검색조건 패킷 전송
	 * 
	 * @param device_type 설비 종류
	 * @param controller_id 설비 고유번호
	 * @param year
	 * @param month
	 * @param day
	 * @return success/fail
	 */
	public boolean searchTrend(int device_type, int controller_id, int year, int month, int day)
	{
		boolean ret = false;
		
		XUtility.log_Info(String.valueOf(year));
		XUtility.log_Info(String.valueOf(month));
		XUtility.log_Info(String.valueOf(day));
		
		try
		{
			// The year is sent as its offset from 2000 so it fits in one byte, and the body ends
			// with its own 0xf7 byte before the frame's end marker.
			byte [] body = {(byte)device_type, (byte)controller_id, (byte)(year - 2000), (byte)month, (byte)day, (byte)0xf7};
			ret = makeNSendPacket(body, Define.PACKET_AS_REQUEST_TREND);
			
			XUtility.log_Info("searchTrend");
		}
		catch (Exception e) 
		{
			XUtility.log_Debug("searchTrend : " + e.getMessage());
		}
		
		return ret;
	}
	
	/************************************************************************/
	/*                    Binder class for ClientService                    */
	/************************************************************************/
	public class ClientServiceBinder extends Binder
	{
		/**
		 * Gives bound clients the running instance, so their calls share the threads, queues and
		 * state above.
		 */
		ClientService getService()
		{
			return ClientService.this;
		}
	}
}
