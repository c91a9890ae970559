/*
 * Runs a LAN link between this app and a peer that uses the same device id. UDP broadcasts to port
 * 9002 announce the device. A TCP server socket, bound in the constructor to the first free port
 * from 9867 downward, receives commands and files on a background thread. Each command is a JSON
 * object sent over its own short connection. A file transfer is a header connection naming the
 * file, then a second connection with the raw bytes, which the receiver takes with its next
 * accept. Peer addresses live in ServerIPAddress and ClientIPAddress, and progress text goes to an
 * optional Handler and to PRClien push messages.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.gallery.filesynchronize.server;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.prirara.publiclib.model.table.DeviceBean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UDPManager {

	/**
	 * Message what codes posted through SendMessage: GET_CLIENT_IP carries the bound port,
	 * GET_RECEIVE_MSG log text, GET_RECEIVE_FINISH the end of a transfer and GET_RECEIVE_FILE_MSG
	 * a saved file's name.
	 */
	private static final int GET_CLIENT_IP = 2;
	private static final int GET_RECEIVE_MSG = 3;
	private static final int GET_RECEIVE_FINISH = 4;
	private static final int GET_RECEIVE_FILE_MSG = 6;
	/**
	 * Address of the peer that outgoing commands target, sent as toip; set from a broadcast's
	 * sender in receiveBroadcastMsg or from the content of a received type 1 command.
	 */
	public String ServerIPAddress;
	/**
	 * This device's own address, set from outside; sent as fromip and used by receiveBroadcastMsg
	 * to tell its own echoed broadcast from a peer's.
	 */
	public String ClientIPAddress;
	private Handler receivehandler = null;
	public static int MSG_PORT = 9867;
	public static int MSG_PORT_TEST = 9859;
	public static int BROADCAST_PORT = 9002;
	private ServerSocket server;
	/**
	 * Volatile because release runs on a different thread from the receive loop that reads it.
	 */
	public volatile boolean isReceive = true;
	public boolean isSound = false;
	private Handler mHandle = null;
	/**
	 * Field initializers, including receiveFileThread, have already run here, so the thread exists
	 * but starts only after binding. Ports 9867 down to 9001 are tried; if 9867 and 9866 are
	 * taken, the loop ends bound to 9865.
	 */
	public UDPManager() {
		int po = MSG_PORT;
		// try ports downward until one can be bound
		while (server == null && po>9000) {
			try {
				server = new ServerSocket(po);
			} catch (Exception e) {
				po--;
			}
		}
		// Reports the port actually bound, since it may be below MSG_PORT.
		SendMessage(GET_CLIENT_IP, po);
		receiveFileThread.start();
	}

	/**
	 * Serves one incoming connection per pass; the loop ends once release clears isReceive and the
	 * pending accept returns or fails.
	 */
	Thread receiveFileThread = new Thread(new Runnable() {

		@Override
		public void run() {
			while (isReceive) {
				ReceiveMsgToDeviceTel();
			}
		}
	});


	/**
	 * Clearing isReceive before closing the socket matters: the close makes a blocked accept
	 * throw, and the thread then sees the cleared flag and leaves its loop instead of waiting for
	 * another connection.
	 */
	public void release()  {
		try {
			isReceive = false;
			if (server!=null){
				server.close();
				server = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts to the handler when one is set and drops the message otherwise; arg1 is always 0.
	 */
	void SendMessage(int what, Object obj) {
		if (mHandle != null) {
			Message msg = mHandle.obtainMessage();
			msg.obj = obj;
			msg.what = what;
			msg.arg1 = 0;
			mHandle.sendMessage(msg);
		}
	}
	/**
	 * 终端向其他设备发送UDP广播
	 */
	public void sendBroadCastReceiveToTel() {
		// 获取本机的Wi-Fi服务，为了获取本机的IP地址
		WifiManager wifi = (WifiManager) MainApplication.getInstance()
				.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifi.getConnectionInfo();
		int ip = wifiInfo.getIpAddress();
		// 为系统提供广播lan地址--格式为xx.xx.xx.255
		ip = ip | 0xff000000;
		InetAddress local = null;
		String msg = "";
		DatagramSocket dp = null;
		try {
			local = InetAddress.getByName(Formatter.formatIpAddress(ip));
		  dp = new DatagramSocket();
		 
				// One datagram per call; the socket is closed in finally even when send throws,
				// and the log line is posted before sending.
				msg = sendBrocastMsg();
				DatagramPacket packet = new DatagramPacket(msg.getBytes(),
						msg.length(), local, BROADCAST_PORT);
				SendMessage(GET_RECEIVE_MSG, "address：" + packet.getAddress().toString() + "port:" + packet.getPort() + "data：" + msg);
				// 发送数据包
				dp.send(packet);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (dp != null) {
				dp.close();
			}
		}
		
	}

	/**
	 * Payload that a peer's analysisBroadcastMsg accepts: it needs the same deviceid and exactly
	 * this msg value. A JSONException keeps the keys already put, so the result is never null.
	 */
	public String sendBrocastMsg() {
		JSONObject json = new JSONObject();
		try {
			json.put("deviceid", MainApplication.getInstance().getmDeviceBean()
					.getDeviceId());
			json.put("msg", "udp_broadcast_receive_cmd");
			json.put("code", 1);
			json.put("fromType", "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 终端向其他设备发送UDP广播
	 */
	public void sendBookBroadCastReceiveToTel() {
		// 获取本机的Wi-Fi服务，为了获取本机的IP地址
		WifiManager wifi = (WifiManager) MainApplication.getInstance()
				.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Same steps as sendBroadCastReceiveToTel; only the payload from sendBOOKBrocastMsg
		// differs.
		WifiInfo wifiInfo = wifi.getConnectionInfo();
		int ip = wifiInfo.getIpAddress();
		// 为系统提供广播lan地址--格式为xx.xx.xx.255
		ip = ip | 0xff000000;
		InetAddress local = null;
		String msg = "";
		DatagramSocket dp = null;
		try {
			local = InetAddress.getByName(Formatter.formatIpAddress(ip));
		 dp = new DatagramSocket();
				msg = sendBOOKBrocastMsg();
				DatagramPacket packet = new DatagramPacket(msg.getBytes(),
						msg.length(), local, BROADCAST_PORT);
				SendMessage(GET_RECEIVE_MSG, "address：" + packet.getAddress().toString() + "port:" + packet.getPort() + "data：" + msg);
				// 发送数据包
				dp.send(packet);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (dp != null) {
				dp.close();
			}
		}
		
	}

	/**
	 * Differs from sendBrocastMsg only in msg; analysisBroadcastMsg in this class accepts just
	 * udp_broadcast_receive_cmd, so a receiver using it skips this packet.
	 */
	public String sendBOOKBrocastMsg() {
		JSONObject json = new JSONObject();
		try {
			json.put("deviceid", MainApplication.getInstance().getmDeviceBean().getDeviceId());
			json.put("msg", "udp_broadcast_receive_book_cmd");
			json.put("code", 1);
			json.put("fromType", "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	

	/**
	 * 音乐同步专用
	 */
	public void sendMusicBroadCastReceiveToTel() {
		// 获取本机的Wi-Fi服务，为了获取本机的IP地址
		WifiManager wifi = (WifiManager) MainApplication.getInstance()
				.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Same steps as the other broadcast methods, with the payload from sendMusicBroadcastMsg.
		WifiInfo wifiInfo = wifi.getConnectionInfo();
		int ip = wifiInfo.getIpAddress();
		// 为系统提供广播lan地址--格式为xx.xx.xx.255
		ip = ip | 0xff000000;
		InetAddress local = null;
		String msg = "";
		DatagramSocket dp = null;
		try {
			local = InetAddress.getByName(Formatter.formatIpAddress(ip));
		 dp = new DatagramSocket();
								msg = sendMusicBroadcastMsg();
				DatagramPacket packet = new DatagramPacket(msg.getBytes(),
						msg.length(), local, UDPManager.BROADCAST_PORT);
				SendMessage(GET_RECEIVE_MSG, "address：" + packet.getAddress().toString() + "port:" + packet.getPort() + "data：" + msg);
				// 发送数据包
				dp.send(packet);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (dp != null) {
				dp.close();
			}
			
		}
		
		
	}

	public String sendMusicBroadcastMsg() {
		JSONObject json = new JSONObject();
		try {
			json.put("deviceid", MainApplication.getInstance().getmDeviceBean().getDeviceId());
			json.put("msg", "udp_broadcast_sych_phone_music_cmd");
			json.put("code", 1);
			json.put("fromType", "android");
			// music_name is always sent empty here.
			json.put("music_name", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Blocks its calling thread for good, so it needs a thread of its own; it returns only when
	 * port 9002 can't be bound. One 1024-byte buffer and packet are reused, and a longer datagram
	 * is cut to the buffer size by DatagramSocket.
	 */
	public void receiveBroadcastMsg() {
		DatagramSocket dp = null;
		try {
			int server_port = BROADCAST_PORT;
			byte[] message = new byte[1024];
			dp = new DatagramSocket(server_port);
			DatagramPacket p = new DatagramPacket(message, message.length);
			while (true) {
				try {
					dp.receive(p);
					String receive_msg = new String(p.getData(), 0,
							p.getLength(), "UTF-8");
					// skip packets that are not ours
					if (!analysisBroadcastMsg(receive_msg)) {
						continue;
					}
					String ipAddress = getIPAddress(p.getAddress()
							.toString());
					// This device's own broadcast also passes analysisBroadcastMsg, carrying the
					// same id and command; comparing with ClientIPAddress keeps it from
					// overwriting the peer address. While ClientIPAddress is null, no address is
					// stored.
					if (getClientIPAddress() != null
							&& !getClientIPAddress().equals(ipAddress)) {
						setServerIPAddress(ipAddress);
					}
					SendMessage(GET_RECEIVE_MSG, "address : " + ipAddress
							+ ", port : " + p.getPort() + ", content : "
							+ receive_msg);
				} catch (IOException e) {

					e.printStackTrace();
				}

			}
		} catch (SocketException e) {

			e.printStackTrace();
		} finally {
			if (dp != null) {
				dp.close();
			}
		}
	}

	/**
	 * 分析接收的广播数据包，判断是不是自己的包
	 */
	public boolean analysisBroadcastMsg(String msg) {
		// True only for parsable JSON whose deviceid equals this device's id and whose msg is
		// udp_broadcast_receive_cmd; malformed text yields false.
		try {
			JSONObject root = new JSONObject(msg);
			if (root.has("deviceid") && root.has("msg")) {
				String sourceId = root.getString("deviceid");
				String type = root.getString("msg");
				if (sourceId.equals(MainApplication.getInstance()
						.getmDeviceBean().getDeviceId())) {
					if (type.equals("udp_broadcast_receive_cmd")) {
						return true;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Types 1, 2, 5 and 6 send only the JSON from sendMsgJson over one connection; 3 and 8 go to
	 * SendFile with both lists, which must match in length and order. Other types send nothing,
	 * and errors go to PRClien rather than being thrown.
	 */
	public void SendMsgToDeviceTel(int type, String ip, int port,
			ArrayList<String> filename, ArrayList<String> filepath, String msg) {
		if (type == 1 || type == 2 || type == 5 || type == 6) {
			try {

				String msg_json = sendMsgJson(type, msg);
				Socket client = new Socket(ip, port);
				try {
					OutputStream send_out = client.getOutputStream();
					OutputStreamWriter send_write = new OutputStreamWriter(send_out);
					BufferedWriter send_buff = new BufferedWriter(send_write);
					// No newline is written; the peer's readLine returns the whole text when this
					// connection closes.
					send_buff.write(msg_json);

					// Closing the BufferedWriter flushes it; the JSON only reaches the socket at
					// this point.
					send_buff.close();
					send_write.close();
					send_out.close();
				} finally {
					client.close();
				}
				PRClien.getInstance().sendPushMessage(
						'\u3002', "发送消息"
								+ msg_json);
			} catch (Exception e) {

				PRClien.getInstance().sendPushMessage(
						'\u3002',
						"发送错误:\n" + e.getMessage());
			}
		} else if (type == 3 || type == 8) {

			SendFile(type, filename, filepath, ip, port);
		}

	}

	/**
	 * Builds the command header: type 3 puts msg in content, type 8 in music_name, types 1, 2 and
	 * 4 use fixed contents, and 5, 6 or any other type give the empty object "{}".
	 */
	public String sendMsgJson(int type, String msg) {
		JSONObject json = new JSONObject();
		if (type == 1) {
			try {
				json.put("deviceid", MainApplication.getInstance()
						.getmDeviceBean().getDeviceId());
				json.put("msg", "udp_msg_send_cmd");
				json.put("fromip", getClientIPAddress());
				json.put("toip", getServerIPAddress());
				json.put("content", "");
				json.put("type", type);
			} catch (JSONException e) {

				e.printStackTrace();
			}
		} else if (type == 2) {
			try {
				json.put("deviceid", MainApplication.getInstance()
						.getmDeviceBean().getDeviceId());
				json.put("msg", "udp_msg_send_cmd");
				json.put("fromip", getClientIPAddress());
				json.put("toip", getServerIPAddress());
				json.put("content", "发送文本信息");
				json.put("type", type);
			} catch (JSONException e) {

				e.printStackTrace();
			}

		} else if (type == 3) {
			try {
				json.put("deviceid", MainApplication.getInstance()
						.getmDeviceBean().getDeviceId());
				json.put("msg", "udp_msg_send_cmd");
				json.put("fromip", getClientIPAddress());
				json.put("toip", getServerIPAddress());
				json.put("content", msg);
				json.put("type", type);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (type == 4) {
			try {
				json.put("deviceid", MainApplication.getInstance()
						.getmDeviceBean().getDeviceId());
				json.put("msg", "udp_msg_send_cmd");
				json.put("fromip", getClientIPAddress());
				json.put("toip", getServerIPAddress());
				json.put("content", "finish");
				json.put("type", type);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (type == 5 || type == 6) {

		} else if (type == 8) {
			try {
				json.put("deviceid", MainApplication.getInstance()
						.getmDeviceBean().getDeviceId());
				json.put("msg", "udp_msg_send_cmd");
				json.put("toip", getServerIPAddress());
				json.put("music_name", msg);
				json.put("type", type);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}

	/**
	 * For each index i, sends a header from sendMsgJson(type, filename.get(i)) on one connection,
	 * then streams filepath.get(i) in 1024-byte chunks on a second; the receiver pairs them by
	 * accepting the data connection right after reading the header. The first failure stops the
	 * remaining files and skips the finish push; empty lists send no file but still push finish.
	 */
	public void SendFile(int type, ArrayList<String> filename,
			ArrayList<String> filepath, String ip, int port) {
		try {
			for (int i = 0; i < filename.size(); i++) {

				String msg_json = sendMsgJson(type, filename.get(i));
				Socket client = new Socket(ip, port);
				try {
					OutputStream send_out = client.getOutputStream();
					OutputStreamWriter send_write = new OutputStreamWriter(send_out);
					BufferedWriter send_buff = new BufferedWriter(send_write);
					send_buff.write(msg_json);

					send_buff.close();
					send_write.close();
					send_out.close();
				} finally {
					client.close();
				}

				PRClien.getInstance().sendPushMessage(
						'\u3002',
						"正在发送" + filename.size());

				Socket fileClient = new Socket(ip, port);
				FileInputStream inputFile = null;
				try {
					OutputStream file_send_out = fileClient.getOutputStream();
					inputFile = new FileInputStream(
							filepath.get(i));
					byte[] bufferFlie = new byte[1024];
					int file_num = 0;
					while ((file_num = inputFile.read(bufferFlie, 0, bufferFlie.length)) != -1) {
						file_send_out.write(bufferFlie, 0, file_num);
					}

					// No length is sent; closing the output ends the stream, which is how the
					// receiver's read loop knows the file is complete.
					file_send_out.close();
				} finally {
					if (inputFile != null) {
						inputFile.close();
					}
					fileClient.close();
				}
				PRClien.getInstance().sendPushMessage(
						'\u3002',
						filename.get(i) + "  发送完成");

			}
			PRClien.getInstance().sendPushMessage(
					'\u3003', "finish");
		} catch (Exception e) {

			PRClien.getInstance().sendPushMessage(
					'\u3002',
					"发送错误:\n" + e.getMessage());
		}

	}

	/** Sends the narration chosen on MySoundActivity: its folder under the book's directory. */
	public void SendRecordFileToevice() {
		SendRecordFileToevice(Environment.getExternalStorageDirectory().getPath() + "/proschoolrobot/" + MainApplication.getInstance().getmDeviceBean().getDeviceId() + "/" + PRClien.getInstance().getmBookItem().getId() + "/" + PRClien.getInstance().getmSoundItem().getSoundTitle() + "/");
	}

	/** Sends every file of a recording directory to the robot that answered the broadcast, as SendFile does. */
	public void SendRecordFileToevice(String filePath) {
		ArrayList<String> names = new ArrayList<String>(), paths = new ArrayList<String>();
		// listFiles gives null for a missing directory; the null check turns that into empty
		// lists. Its order is not guaranteed, so files may go out in any order.
		File[] files = new File(filePath).listFiles();
		if (files != null) for (File f : files) { names.add(f.getName()); paths.add(f.getPath()); }
		SendFile(8, names, paths, getServerIPAddress(), MSG_PORT);
	}

	/**
	 * 接收消息
	 */
	public void ReceiveMsgToDeviceTel() {
		try {
			// Blocks until a peer connects; after release closes the socket this throws, and the
			// error text goes to the handler.
			Socket cilent = server.accept();
			String msg;
			try {
				InputStream send_in = cilent.getInputStream();
				InputStreamReader send_read = new InputStreamReader(send_in);
				BufferedReader send_resin = new BufferedReader(send_read);
				// Only the first line is read; the sender writes one line of JSON and closes.
				msg = send_resin.readLine();

				send_resin.close();
				send_read.close();
				send_in.close();
			} finally {
				cilent.close();
			}
			SendMessage(GET_RECEIVE_MSG, "接收:" + msg);
			// For a type 3 header this call accepts the next connection itself, so the file bytes
			// are read before the loop accepts another command.
			analysisReceiveMsg(msg);
		} catch (Exception e) {

			SendMessage(GET_RECEIVE_MSG, "接收错误:\n" + e.getMessage());
		}
	}

	/**
	 * 接收分析消息指令
	 */

	public boolean analysisReceiveMsg(String msg) {
		// Returns false when deviceid, msg or type is missing or the JSON can't be read. Once they
		// parse, it returns true even if the id differs, the command is unhandled or a type 3
		// receive fails.
		try {
			JSONObject root = new JSONObject(msg);
			if (root.has("deviceid") && root.has("msg") && root.has("type")) {

				int type = root.getInt("type");
				String toId = root.getString("deviceid");

				String cmd = root.getString("msg");
				DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
				if (toId.equals(deviceBean.getDeviceId())) {
					if (cmd.equals("udp_msg_send_cmd")) {
						if (type == 1) {
							// A type 1 command's content becomes ServerIPAddress, the target of
							// later sends.
							String client_ip = root.getString("content");
							SendMessage(GET_RECEIVE_MSG, "获取IP地址："
									+ client_ip);
							if (client_ip != null) {
								setServerIPAddress(client_ip);
							}
							PRClien.getInstance().sendPushMessage(
									'\u3004',
									client_ip);
						} else if (type == 3) {
							String filename = root.getString("content");
							try {

								// The data connection SendFile opens right after its header;
								// taking it on this thread means no other command is accepted in
								// between.
								Socket fileCilent = server.accept();
								InputStream fileIn = fileCilent
										.getInputStream();

								File musicfile = saveFile(
										Environment.getExternalStorageDirectory().getPath()+("/proschoolrobot/filesynchronize/"+ deviceBean
												.getDeviceId() + "/"),
										 filename);
								// saveFile returns null for a name that resolves outside the
								// target directory, such as "../x", or on an error; the data
								// connection is then closed unread and the failure reported.
								if (musicfile == null) {
									fileIn.close();
									fileCilent.close();
									throw new IOException("invalid file name: " + filename);
								}
								FileOutputStream fileOut = null;
								boolean received = false;
								try {
									fileOut = new FileOutputStream(
											musicfile);
									byte[] fileByte = new byte[1024];
									int fileNum = 0;
									while ((fileNum = fileIn.read(fileByte)) != -1) {

										fileOut.write(fileByte, 0, fileNum);
									}
									// Set only after the full copy, so the finally deletes a
									// partly written file when reading or writing throws.
									received = true;
								} finally {
									if (fileOut != null) {
										fileOut.close();
									}
									fileIn.close();
									fileCilent.close();
									if (!received) {
										musicfile.delete();
									}
								}
								SendMessage(GET_RECEIVE_FILE_MSG, filename + "接收完成");

								return true;
							} catch (Exception e) {

								SendMessage(GET_RECEIVE_MSG,
										"接收错误:\n" + e.getMessage());

							}

						} else if (type == 4) {
							SendMessage(GET_RECEIVE_FINISH, "文件传输完成:\n");
						} else if (type == 5) {
							String TxtReceive = root.getString("content");
							PRClien.getInstance().sendPushMessage(
									'\u3005',
									TxtReceive);
						} else if (type == 6) {
							String filename = root.getString("content");
							PRClien.getInstance().sendPushMessage(
									'\u3006',
									filename);
						}
					}

				}
				return true;

			} else {
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return false;
	}

	/**
	 * Creates the directory if needed and returns the target file, deleting any existing one so
	 * new data replaces it. Comparing canonical paths against the directory plus a separator
	 * rejects names such as "../a.mp3" or "sub/../../a.mp3" with null; any exception also gives
	 * null.
	 */
	public File saveFile(String path, String filename) {
		File map_file = null;
		try {
			File fileMap = new File(path);
			if (!fileMap.exists()) {
				fileMap.mkdirs();
			}
			File target = new File(path, filename);
			if (!target.getCanonicalPath().startsWith(
					fileMap.getCanonicalPath() + File.separator)) {
				return null;
			}
			map_file = target;
			if (map_file.exists()) {
				map_file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map_file;
	}

	public String getIPAddress(String str) {
		if (str.contains("/")) {
			return str.substring(1, str.length());
		} else {
			return str;
		}
	}

	public void setServerIPAddress(String IP) {
		this.ServerIPAddress = IP;
	}

	public String getServerIPAddress() {
		return this.ServerIPAddress;
	}

	public String getClientIPAddress() {
		return this.ClientIPAddress;
	}

	public void setClientIPAddress(String IP) {
		this.ClientIPAddress = IP;
	}

	public Handler getmHandle() {
		return mHandle;
	}

	public void setmHandle(Handler mHandle) {
		this.mHandle = mHandle;
	}

	public boolean isSound() {
		return isSound;
	}

	public void setSound(boolean isSound) {
		this.isSound = isSound;
	}
}
