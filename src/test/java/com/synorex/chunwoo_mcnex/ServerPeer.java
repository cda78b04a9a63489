package com.synorex.chunwoo_mcnex;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * The tests' own socket peer in the server's place: it answers login, the device list and
 * controller and CDU polls from its registers, stores set values, records every packet it gets
 * and sends what a test asks it to.
 */
final class ServerPeer implements Closeable {

	static final String AHU = "AHUDDC470V100001";
	static final String CHILLER = "CHDDC470V110001";
	/** AHU 1 on converter 1, chiller 6 on converter 2. */
	static final String PLANT = "{\"CONVERTERS\":["
			+ "{\"ID\":1,\"NAME\":\"Conv A\",\"DESC\":\"\",\"CONTROLLERS\":[{\"ID\":1,\"NAME\":\"EVCM AHU\",\"DESC\":\"\","
			+ "\"ProtocolKey\":\"" + AHU + "\",\"StartAddr\":200,\"EndAddr\":380}]},"
			+ "{\"ID\":2,\"NAME\":\"Conv B\",\"DESC\":\"\",\"CONTROLLERS\":[{\"ID\":6,\"NAME\":\"VCM Chiller\",\"DESC\":\"\","
			+ "\"ProtocolKey\":\"" + CHILLER + "\",\"StartAddr\":200,\"EndAddr\":319}]}],\"MCUS\":[]}";

	static class Packet {
		final int code;
		final byte[] body;

		Packet(int code, byte[] body) {
			this.code = code;
			this.body = body;
		}

		String text() {
			return new String(body, StandardCharsets.UTF_8);
		}
	}

	final ServerSocket server;
	final List<Packet> received = new CopyOnWriteArrayList<>();
	final Map<Integer, int[]> registers = new ConcurrentHashMap<>();
	volatile OutputStream out;
	volatile boolean closedByClient;
	volatile boolean silent;
	volatile int auth = 1;
	volatile int warning;
	String password = "pw";
	String[] chunks;

	ServerPeer() throws IOException {
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::serve);
		t.setDaemon(true);
		t.start();
		GlobalSetupValue.ServerAddress = InetAddress.getLoopbackAddress().getHostAddress();
		GlobalSetupValue.ServerPort = server.getLocalPort();
		set(1, 1, 244, 1);
		set(2, 6, 244, 1);
	}

	/** Register address of controller conv-ctrl; a chiller's CDU k register i is 400 + 100k + i. */
	void set(int conv, int ctrl, int address, int value) {
		registers.computeIfAbsent(conv * 256 + ctrl, k -> new int[1500])[address - 200] = value;
	}

	int get(int conv, int ctrl, int address) {
		return registers.get(conv * 256 + ctrl)[address - 200];
	}

	private void serve() {
		try {
			while (true) {
				Socket socket = server.accept();
				out = socket.getOutputStream();
				closedByClient = false;
				DataInputStream in = new DataInputStream(socket.getInputStream());
				try {
					while (true) {
						in.readUnsignedByte();
						byte[] rest = new byte[in.readUnsignedByte() | in.readUnsignedByte() << 8];
						in.readFully(rest);
						Packet p = new Packet((rest[1] & 0xFF) | (rest[2] & 0xFF) << 8, java.util.Arrays.copyOfRange(rest, 3, rest.length - 1));
						received.add(p);
						if (!silent) answer(p);
					}
				} catch (Exception e) {
					closedByClient = true;
				}
			}
		} catch (IOException e) {
			// closed
		}
	}

	private void answer(Packet p) throws Exception {
		switch (p.code) {
		case 1:
			if (p.text().contains("\"PW\":\"" + password + "\""))
				send(3, "{\"UserName\":\"Tester\",\"Auth\":" + auth + "}");
			else
				send(4, new byte[] {1, 0, 0, 0});
			break;
		case 8193:
			String text = Base64.getEncoder().encodeToString(gzip(PLANT));
			chunks = new String[] {text.substring(0, text.length() / 2), text.substring(text.length() / 2)};
			sendChunk(0);
			break;
		case 8195:
			sendChunk(p.body[0]);
			break;
		case 8:
		case 18: {
			int[] r = registers.computeIfAbsent(p.body[0] * 256 + p.body[1], k -> new int[1500]);
			boolean cdu = p.code == 18;
			int from = cdu ? 200 + 100 * p.body[2] : 0, count = cdu ? 53 : (p.body[1] == 6 ? 120 : 181);
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			b.write(4 | ((r[44] & 1) != 0 ? 2 : 0) | warning);
			if (cdu) b.write(p.body[2]);
			b.write(p.body, 0, 2);
			b.write(new byte[2], 0, 2);
			for (int i = 0; i < count; i++) {
				b.write(r[from + i] >> 8);
				b.write(r[from + i]);
			}
			send(cdu ? 19 : 9, b.toByteArray());
			break;
		}
		case 11: {
			JSONObject set = new JSONObject(p.text());
			double value = set.getDouble("Value") * (set.getInt("SetType") == 0 ? set.getDouble("Multiply") : 1);
			set(set.getInt("ConverterID"), set.getInt("ControllerID"), set.getInt("Address"), (short) Math.round(value));
			break;
		}
		}
	}

	private void sendChunk(int index) throws IOException {
		byte[] text = chunks[index].getBytes(StandardCharsets.US_ASCII);
		byte[] body = new byte[text.length + 2];
		body[0] = (byte) (index + 1);
		body[1] = (byte) chunks.length;
		System.arraycopy(text, 0, body, 2, text.length);
		send(8194, body);
	}

	void send(int code, String json) throws IOException {
		send(code, json.getBytes(StandardCharsets.UTF_8));
	}

	synchronized void send(int code, byte[] body) throws IOException {
		out.write(frame(code, body));
		out.flush();
	}

	/** Sends the packet in two writes, the second once the app has had time to look at the first. */
	synchronized void sendSplit(int code, byte[] body, int at) throws Exception {
		byte[] p = frame(code, body);
		out.write(p, 0, at);
		out.flush();
		Thread.sleep(400);
		out.write(p, at, p.length - at);
		out.flush();
	}

	static byte[] frame(int code, byte[] body) {
		byte[] p = new byte[body.length + 7];
		p[0] = 0x7F;
		p[1] = (byte) (p.length - 3);
		p[2] = (byte) ((p.length - 3) >> 8);
		p[3] = 1;
		p[4] = (byte) code;
		p[5] = (byte) (code >> 8);
		System.arraycopy(body, 0, p, 6, body.length);
		p[p.length - 1] = (byte) 0xF7;
		return p;
	}

	/** The last packet of this code the app sent, or null. */
	Packet last(int code) {
		Packet found = null;
		for (Packet p : received)
			if (p.code == code) found = p;
		return found;
	}

	static byte[] gzip(String s) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (GZIPOutputStream g = new GZIPOutputStream(b)) {
			g.write(s.getBytes(StandardCharsets.UTF_8));
		}
		return b.toByteArray();
	}

	@Override
	public void close() throws IOException {
		server.close();
	}
}
