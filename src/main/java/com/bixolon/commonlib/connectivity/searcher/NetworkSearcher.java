package com.bixolon.commonlib.connectivity.searcher;

import com.bixolon.commonlib.log.LogService;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches for network printers connected over Ethernet, Wi-Fi or IPv6.
 */
public final class NetworkSearcher {
	/**
	 * Ethernet printer network based search.
	 */
	public static final byte SEARCH_ETHERNET = 1 << 1;
	/**
	 * Based search Wi-Fi printer network.
	 */
	public static final byte SEARCH_WIFI = 1;
	/**
	 * Bit value 4. The search types combine by OR, e.g. SEARCH_ETHERNET | SEARCH_IPV6 is 6.
	 */
	public static final byte SEARCH_IPV6 = 1 << 2;

	private static final String IPV6_MULTICAST_ADDRESS = "ff02::1";
	private static final int IPV6_LOCAL_PORT = 0xBE8E;
	private static final int IPV6_REMOTE_PORT = 0xBE8F;

	private static final String WIRED_SEARCH_REQUEST = "FIND";
	private static final String WIRED_SEARCH_RESPONSE = "IMIN";
	private static final String WIRED_SET_REQUEST = "SETT";
	private static final int WIRED_LOCAL_PORT = 0xBE8C;
	private static final int WIRED_REMOTE_PORT = 0xBE8D;

	private static final String WIRELESS_SEARCH_REQUEST = "__[I_F]__[PRT_REG]";
	private static final String WIRELESS_SEARCH_RESPONSE = "__[I_F]__[REG_RSP]";
	private static final String WIRELESS_SET_REQUEST = "__[I_F]__[PRT_SET]";
	private static final int WIRELESS_LOCAL_PORT = 0x2328;
	private static final int WIRELESS_REMOTE_PORT = 0xD09;

	private static final String TAG = "NetworkSearcher";

	private static final int SLEEP_TIME = 500;
	private static final int SET_BROADCAST_REPEAT_TIME = 5;

	/**
	 * Identify the network printer connected.
	 * 
	 * @param timeout
	 *            Identifying the network printer is connected based on the
	 *            timeout value. If you specify 0 or less, than the default
	 *            5000millisecond (5sec) until the timeout value is set.
	 * @param searchType
	 *            Identify the type to printers with a bitwise operator
	 *            specified. Ethernet connected printers are detected with
	 *            SEARCH_ETHERNET, wireless network connected printers with
	 *            SEARCH_WIFI.
	 * @return Identifying network printer connected to the IP address set.
	 * @throws InterruptedException
	 *             if interrupted while waiting for the search
	 */
	public Set<CharSequence> search(int timeout, byte searchType) throws InterruptedException {
		final TimeUnit unit = TimeUnit.MILLISECONDS;

		List<Callable<Void>> runnableList = new LinkedList<Callable<Void>>();
		final Set<CharSequence> result;
		// The Ethernet and Wi-Fi tasks both append to this one list.
		final List<SearchResponse> responses = new LinkedList<SearchResponse>();
		final List<IPv6SearchResponse> ipv6Responses = new LinkedList<IPv6SearchResponse>();

		byte[] searchPacket = WIRED_SEARCH_RESPONSE.getBytes();

		if (timeout <= 0)
			timeout = 5000;

		if ((searchType & SEARCH_ETHERNET) == SEARCH_ETHERNET) {
			runnableList.add(new BroadcastThread("0.0.0.0", WIRED_LOCAL_PORT, "255.255.255.255", WIRED_REMOTE_PORT,
					timeout, SEARCH_ETHERNET, searchPacket, responses));
		}

		if ((searchType & SEARCH_WIFI) == SEARCH_WIFI) {
			byte[] searchPacket2 = WIRELESS_SEARCH_RESPONSE.getBytes();
			runnableList.add(new BroadcastThread("0.0.0.0", WIRELESS_LOCAL_PORT, "255.255.255.255",
					WIRELESS_REMOTE_PORT, timeout, SEARCH_WIFI, searchPacket2, responses));
		}

		if ((searchType & SEARCH_IPV6) == SEARCH_IPV6) {
			try {
				runnableList.add(new IPv6NetworkSearcherCallable(IPV6_LOCAL_PORT, IPV6_REMOTE_PORT, timeout,
						InetAddress.getByName(IPV6_MULTICAST_ADDRESS), ipv6Responses));
			} catch (UnknownHostException e) {
				LogService.LogW(2, TAG, e.toString());
			}
		}

		ExecutorService executor = Executors.newCachedThreadPool();
		try {
			// invokeAll blocks for at most timeout milliseconds, after which
			// the
			// remaining task are cancelled
			List<Future<Void>> futureList = executor.invokeAll(runnableList, timeout, unit);
			Set<CharSequence> testSet = new HashSet<CharSequence>();
			// call get on each (completed or cancelled) future
			for (Future<Void> future : futureList) {
				try {
					// A cancelled or failed task is only logged. The result is built from whatever
					// the lists hold.
					future.get();
				} catch (CancellationException | ExecutionException e) {
					LogService.LogW(2, TAG, e.toString());
				}
			}

			final List<SearchResponse> responseSnapshot = snapshot(responses);
			final List<IPv6SearchResponse> ipv6Snapshot = snapshot(ipv6Responses);
			// Sized for the case of no duplicate addresses. Slots past the last unique address
			// keep 0.
			int[] port = new int[responseSnapshot.size() + ipv6Snapshot.size()], time = new int[responseSnapshot.size()
					+ ipv6Snapshot.size()];
			int x = 0;

			for (SearchResponse response : responseSnapshot) {
				// The first response seen for an address wins, and IPv4 responses are taken before
				// IPv6 ones.
				if (testSet.add(response.getIpAddress())) {
					port[x] = response.getPort();
					time[x] = response.getInactivityTime();
					x++;
				}
			}
			for (IPv6SearchResponse response : ipv6Snapshot) {
				// One IPv6 response can carry several addresses. Each new address gets that
				// response's port and inactivity time.
				for (String address : response.getIpAddresses()) {
					if (testSet.add(address)) {
						port[x] = response.getPrinterPort();
						time[x] = response.getInactivityTime();
						x++;
					}
				}
			}

			BXLNetwork.setSearchedAddress(testSet);
			BXLNetwork.setSearchedPort(port);
			BXLNetwork.setSearchedInactivityTime(time);

			result = Collections.unmodifiableSet(testSet);
		} finally {
			executor.shutdown();
			// wait for all tasks to finish
			boolean terminated = false;
			// Waits in timeout-sized rounds until every task has ended. An interrupt ends the wait
			// early and is only logged.
			while (!terminated) {
				try {
					terminated = executor.awaitTermination(timeout, unit);
				} catch (InterruptedException e) {
					LogService.LogW(2, TAG, e.getMessage());
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Used to identify the Ethernet connected network printer information.
	 * 
	 * @param timeout
	 *            Identifying the network printer is connected based on the
	 *            timeout value. If you specify 0 or less, than the default
	 *            5000millisecond (5sec) until the timeout value is set.
	 * @return Identifying the network printer is an ethernet connected search
	 *         response information
	 * @throws InterruptedException
	 *             if interrupted while waiting for the search
	 */
	public List<SearchResponse> searchEthernetPrinter(int timeout) throws InterruptedException {
		List<Callable<Void>> runnableList = new LinkedList<Callable<Void>>();
		List<SearchResponse> responses = new LinkedList<SearchResponse>();
		byte[] searchPacket = WIRED_SEARCH_RESPONSE.getBytes();
		int time = 0;

		if (timeout <= 0)
			timeout = 5000;
		time = timeout;

		runnableList.add(new BroadcastThread("0.0.0.0", WIRED_LOCAL_PORT, "255.255.255.255", WIRED_REMOTE_PORT,
				timeout, SEARCH_ETHERNET, searchPacket, responses));

		final TimeUnit unit = TimeUnit.MILLISECONDS;
		ExecutorService executor = Executors.newCachedThreadPool();
		// invokeAll blocks for at most timeout milliseconds, after which
		// the
		// remaining task are cancelled
		List<Future<Void>> futureList = executor.invokeAll(runnableList, time, unit);
		// call get on each (completed or cancelled) future
		for (Future<Void> future : futureList) {
			try {
				future.get();
			} catch (CancellationException | ExecutionException e) {
				LogService.LogE(2, TAG, e.toString());
			}
		}
		executor.shutdown();
		// wait for all tasks to finish
		boolean terminated = false;
		while (!terminated) {
			try {
				terminated = executor.awaitTermination(time, unit);
			} catch (InterruptedException e) {
				LogService.LogE(2, TAG, e.getMessage());
				break;
			}
		}

		return responses;
	}

	public List<IPv6SearchResponse> searchIPv6Printer(int timeout) throws InterruptedException {
		final List<IPv6SearchResponse> result = new LinkedList<IPv6SearchResponse>();

		ExecutorService executor = Executors.newSingleThreadExecutor();

		try {
			final int time;
			if (timeout <= 0)
				time = 5000;
			else
				time = timeout;

			try {
				Future<Void> future = executor.submit(new IPv6NetworkSearcherCallable(IPV6_LOCAL_PORT,
						IPV6_REMOTE_PORT, time, InetAddress.getByName(IPV6_MULTICAST_ADDRESS), result));
				// get has no deadline here, so the wait is bounded only by the searcher's own
				// timeout.
				future.get();
			} catch (UnknownHostException | ExecutionException e) {
				LogService.LogE(2, TAG, e.toString());
			}
		} finally {
			executor.shutdown();
		}

		// On an unknown host or a failed search, the list holds only what was added before the
		// failure.
		return result;
	}

	/**
	 * Identifies the connected network printers and returns their information
	 * as comma separated JSON objects.
	 * 
	 * @param timeout
	 *            Identifying the network printer is connected is based on the
	 *            timeout value. If you specify 0 or less, than the default
	 *            5000millisecond (5sec) until the timeout value is set.
	 * @param searchType
	 *            SEARCH_ETHERNET searches Ethernet printers only, SEARCH_WIFI
	 *            searches Wi-Fi printers only, SEARCH_ETHERNET | SEARCH_WIFI
	 *            searches both; the types are combined by OR.
	 * @return network JSon connected to the printer information (JSon format)
	 * @throws InterruptedException
	 *             if interrupted while waiting for the search
	 */
	public String searchNetworkPrinter(int timeout, byte searchType) throws InterruptedException {
		final TimeUnit unit = TimeUnit.MILLISECONDS;

		List<Callable<Void>> runnableList = new LinkedList<Callable<Void>>();
		final List<SearchResponse> responses = new LinkedList<SearchResponse>();
		final List<IPv6SearchResponse> ipv6Responses = new LinkedList<IPv6SearchResponse>();
		byte[] searchPacket = WIRED_SEARCH_RESPONSE.getBytes();

		if (timeout <= 0)
			timeout = 5000;

		if ((searchType & SEARCH_ETHERNET) == SEARCH_ETHERNET) {
			runnableList.add(new BroadcastThread("0.0.0.0", WIRED_LOCAL_PORT, "255.255.255.255", WIRED_REMOTE_PORT,
					timeout, SEARCH_ETHERNET, searchPacket, responses));
		}

		if ((searchType & SEARCH_WIFI) == SEARCH_WIFI) {
			byte[] searchPacket2 = WIRELESS_SEARCH_RESPONSE.getBytes();
			runnableList.add(new BroadcastThread("0.0.0.0", WIRELESS_LOCAL_PORT, "255.255.255.255",
					WIRELESS_REMOTE_PORT, timeout, SEARCH_WIFI, searchPacket2, responses));
		}

		if ((searchType & SEARCH_IPV6) == SEARCH_IPV6) {
			try {
				InetAddress address = InetAddress.getByName(IPV6_MULTICAST_ADDRESS);
				runnableList.add(new IPv6NetworkSearcherCallable(IPV6_LOCAL_PORT, IPV6_REMOTE_PORT, timeout, address,
						ipv6Responses));
			} catch (UnknownHostException e) {
				LogService.LogW(2, TAG, e.toString());
			}
		}

		JSONObject jsonObject;
		String ip;

		ExecutorService executor = Executors.newCachedThreadPool();
		try {
			// invokeAll blocks for at most timeout milliseconds, after which
			// the
			// remaining task are cancelled
			List<Future<Void>> futureList = executor.invokeAll(runnableList, timeout, unit);

			// call get on each (completed or cancelled) future
			for (Future<Void> future : futureList) {
				try {
					future.get();
				} catch (CancellationException | ExecutionException e) {
					LogService.LogE(2, TAG, e.toString());
				}
			}

			// The output is JSON objects joined by commas with no enclosing brackets. It is empty
			// when nothing was found.
			StringBuilder sb = new StringBuilder();
			final List<SearchResponse> responseSnapshot = snapshot(responses);
			for (int i = 0; i < responseSnapshot.size(); i++) {
				try {
					jsonObject = new JSONObject();
					SearchResponse r = responseSnapshot.get(i);
					jsonObject.put("macAddress", r.getMacAddress());
					jsonObject.put("address", r.getIpAddress());
					// The port is written as a string, not as a JSON number.
					jsonObject.put("portNumber", Short.toString(r.getPort()));
					jsonObject.put("systemName", r.getSystemName());

					ip = jsonObject.toString();
					// An object whose exact text already appears in the output is skipped. Two
					// replies differing in any field are both kept.
					if (sb.indexOf(ip) == -1) {
						if (sb.length() > 0)
							sb.append(",");
						sb.append(ip);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			final List<IPv6SearchResponse> ipv6Snapshot = snapshot(ipv6Responses);
			for (IPv6SearchResponse response : ipv6Snapshot) {
				try {
					for (String address : response.getIpAddresses()) {
						jsonObject = new JSONObject();
						jsonObject.put("macAddress", response.getMacAddress());
						jsonObject.put("address", address);
						jsonObject.put("portNumber", Short.toString(response.getPrinterPort()));
						jsonObject.put("systemName", response.getSystemName());
						ip = jsonObject.toString();
						if (!sb.toString().contains(ip)) {
							if (sb.length() > 0)
								sb.append(",");
							sb.append(ip);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The finally block still shuts the executor down and waits for the tasks before this
			// value reaches the caller.
			return sb.toString();
		} finally {
			executor.shutdown();
			// wait for all tasks to finish
			boolean terminated = false;
			while (!terminated) {
				try {
					terminated = executor.awaitTermination(timeout, unit);
				} catch (InterruptedException e) {
					LogService.LogE(2, TAG, e.getMessage());
					break;
				}
			}
		}

	}

	/**
	 * Used to identify the Wi-Fi connected network printer information.
	 * 
	 * @param timeout
	 *            Identifying the network printer is connected based on the
	 *            timeout value. If you specify 0 or less, than the default
	 *            5000millisecond (5sec) until the timeout value is set.
	 * @return Identifying the network printer is connected to the Wi-Fi search
	 *         response information
	 * @throws InterruptedException
	 *             if interrupted while waiting for the search
	 */
	public List<SearchResponse> searchWirelessPrinter(int timeout) throws InterruptedException {
		List<Callable<Void>> runnableList = new LinkedList<Callable<Void>>();
		List<SearchResponse> responses = new LinkedList<SearchResponse>();
		byte[] searchPacket = WIRELESS_SEARCH_RESPONSE.getBytes();
		int time = 0;

		if (timeout <= 0)
			timeout = 5000;
		time = timeout;

		runnableList.add(new BroadcastThread("0.0.0.0", WIRELESS_LOCAL_PORT, "255.255.255.255", WIRELESS_REMOTE_PORT,
				timeout, SEARCH_WIFI, searchPacket, responses));

		final TimeUnit unit = TimeUnit.MILLISECONDS;
		ExecutorService executor = Executors.newCachedThreadPool();
		// invokeAll blocks for at most timeout milliseconds, after which
		// the
		// remaining task are cancelled
		List<Future<Void>> futureList = executor.invokeAll(runnableList, time, unit);

		// call get on each (completed or cancelled) future
		for (Future<Void> future : futureList) {
			try {
				future.get();
			} catch (CancellationException | ExecutionException e) {
				LogService.LogE(2, TAG, e.toString());
			}
		}
		executor.shutdown();

		// wait for all tasks to finish
		boolean terminated = false;
		while (!terminated) {
			try {
				terminated = executor.awaitTermination(time, unit);
			} catch (InterruptedException e) {
				LogService.LogE(2, TAG, e.getMessage());
				break;
			}
		}

		return responses;
	}

	/**
	 * Sends a set command with new network settings to a connected network
	 * printer and waits for its response.
	 * 
	 * @param timeout
	 *            How long to wait for the set response of the network printer.
	 * @param searchType
	 *            The network type whose settings are changed: SEARCH_ETHERNET
	 *            or SEARCH_WIFI.
	 * @param newNetworkInfo
	 *            Presets configured to network printer ID (MAC address)
	 * @return 0 if the printer confirmed the settings, 1004 if newNetworkInfo
	 *         is not available, -1 on timeout or failure.
	 * @throws InterruptedException
	 *             if interrupted while waiting for the response
	 */
	public int sendSetNetWorkPrintersCmd(int timeout, byte searchType, SearchResponse newNetworkInfo)
			throws InterruptedException {
		ExecutorService executor = Executors.newCachedThreadPool();

		Callable<Integer> callable = new SendSetNetworkPrinterCallable(searchType, newNetworkInfo, timeout, TAG);

		Future<Integer> sendPresetsRequest = executor.submit(callable);

		// The result stays -1 if the task throws or is cancelled.
		int result = -1;

		try {
			try {
				// get has no deadline, so the wait is bounded only by the callable's own receive
				// timeout.
				result = sendPresetsRequest.get();

				if (result == 0) {
					executor.shutdown();
				}
			} catch (CancellationException | ExecutionException e) {
				LogService.LogE(2, TAG, e.toString());
			}
		} finally {
			executor.shutdown();
		}

		return result;
	}

	/**
	 * Broadcasts the search request for one network type until the timeout elapses, adding each
	 * parsed reply from a new IP address to a list shared with the other tasks.
	 */
	public class BroadcastThread implements Callable<Void> {
		private final String localIp;
		private final String remoteIp;
		private final int localPort;
		private final int remotePort;
		private final int timeout;
		private final int searchType;
		List<SearchResponse> searchResponseList;
		byte[] searchResponse;

		public BroadcastThread(final String localIp, final int localPort, final String remoteIp, final int remotePort,
				final int timeout, final int searchType, final byte[] searchResponse,
				final List<SearchResponse> searchResponseList) {
			this.localIp = localIp;
			this.localPort = localPort;
			this.remoteIp = remoteIp;
			this.remotePort = remotePort;
			this.timeout = timeout;
			this.searchType = searchType;
			this.searchResponse = searchResponse;
			this.searchResponseList = searchResponseList;
		}

		@Override
		public Void call() {
			long startTime = 0, endTime = 0;
			DatagramSocket socket = null;
			try {
				// Binding a fixed local port means two searches of the same type cannot run at
				// once. The bind then throws, and the task ends with no responses.
				socket = new DatagramSocket(localPort);
				socket.setBroadcast(true);
				if (!socket.getReuseAddress())
					socket.setReuseAddress(true);

				// With a 1 s receive timeout, the request is broadcast again about once a second
				// while no reply comes. It is also sent again after every packet received.
				socket.setSoTimeout(1000);

				final String command = (searchType == NetworkSearcher.SEARCH_ETHERNET) ? WIRED_SEARCH_REQUEST
						: WIRELESS_SEARCH_REQUEST;

				// command.length() is used as the byte count, which holds because both request
				// strings are ASCII.
				DatagramPacket sendPacket = new DatagramPacket(command.getBytes(), command.length(),
						InetAddress.getByName(remoteIp), remotePort);
				byte[] recvBuf = new byte[1024];

				startTime = System.currentTimeMillis();
				do {
					socket.send(sendPacket);
					try {
						DatagramPacket recvPacket = new DatagramPacket(recvBuf, recvBuf.length);
						socket.receive(recvPacket);
						final int length = recvPacket.getLength();
						if (length > 0) {
							LogService.LogD(2, TAG,
									"RecvPacket : " + ((searchType == NetworkSearcher.SEARCH_WIFI) ? "WI-FI" : "ETHERNET"));

							byte[] data = new byte[length];
							// Only the received bytes are copied. The 1024-byte buffer is reused
							// and longer datagrams are truncated.
							System.arraycopy(recvPacket.getData(), recvPacket.getOffset(), data, 0, length);

							SearchResponse response = new SearchResponse();
							if (response.parser(data, searchType)) {
								synchronized (searchResponseList) {
								boolean isNew = true;
								// A reply whose IP address is already in the shared list is
								// dropped, so the first reply from each printer is kept.
								for (SearchResponse resp : searchResponseList) {
									if (resp.getIpAddress().equals(response.getIpAddress())) {
										isNew = false;
										break;
									}
								}
								if (isNew) {
									searchResponseList.add(response);
									LogService.LogD(2, TAG,
											"SearchResponse: " + response.getIpAddress() + ":" + response.getPort());
								}
								}
							}
						}
					} catch (SocketTimeoutException e) {
						// no answer within the receive timeout; broadcast again
					}
					// The loop ends only when the timeout has elapsed, not on the first reply, so
					// later printers are still collected.
					endTime = System.currentTimeMillis();
				} while ((endTime - startTime) < timeout && !Thread.currentThread().isInterrupted());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (socket != null) {
					socket.disconnect();
					socket.close();
				}
			}
			// The elapsed time is 0 if setup failed before the first broadcast.
			LogService.LogD(2, TAG, "BroadcastThread END(" + searchType + ") : " + (endTime - startTime));

			return null;
		}
	}

	static class SendSetNetworkPrinterCallable implements Callable<Integer> {
		final int remotePort;
		final int localPort;
		final int searchType;
		final SearchResponse newNetworkInfo;
		final int timeout;
		final String logTag;

		public SendSetNetworkPrinterCallable(int searchType, SearchResponse newNetworkInfo, int timeout,
				String logTag) {
			this.searchType = searchType;
			this.newNetworkInfo = newNetworkInfo;
			this.timeout = timeout;
			this.logTag = logTag;
			// Any type other than SEARCH_ETHERNET uses the Wi-Fi ports and, in
			// mapToSendDataByteArray, the Wi-Fi command and info layout.
			if (searchType == NetworkSearcher.SEARCH_ETHERNET) {
				this.remotePort = NetworkSearcher.WIRED_REMOTE_PORT;
				this.localPort = NetworkSearcher.WIRED_LOCAL_PORT;
			} else {
				this.remotePort = NetworkSearcher.WIRELESS_REMOTE_PORT;
				this.localPort = NetworkSearcher.WIRELESS_LOCAL_PORT;
			}
		}

		private ByteBuffer mapToSendDataByteArray(SearchResponse data) {
			final String command;
			final ByteBuffer buffer;

			if (searchType == NetworkSearcher.SEARCH_ETHERNET) {
				command = NetworkSearcher.WIRED_SET_REQUEST;
				buffer = data.getEthernetInfoToByteBuffer();
			} else {
				command = NetworkSearcher.WIRELESS_SET_REQUEST;
				buffer = data.getWirelessInfoToByteBuffer();
			}

			// The packet is the ASCII command followed by the whole info buffer, e.g. "SETT" (4
			// bytes) plus a 40-byte buffer gives 44 bytes. The buffer is read from index 0 up to
			// its capacity, ignoring its position and limit.
			ByteBuffer temp_buffer = ByteBuffer.allocate(command.length() + buffer.capacity());
			temp_buffer.put(command.getBytes(), 0, command.length());
			// array() requires a heap buffer with an accessible backing array.
			temp_buffer.put(buffer.array(), 0, buffer.capacity());

			return temp_buffer;
		}

		@Override
		public Integer call() throws IOException {
			int ret;
			long startTime, endTime;
			final SearchResponse newNetworkPrintersInfo;
			// The 1004 result is returned before any socket is opened.
			if (newNetworkInfo.available()) {
				newNetworkPrintersInfo = newNetworkInfo;
			} else {
				// the given network info cannot be sent
				return 1004;
			}

			final String printerMacAddress = newNetworkPrintersInfo.getMacAddress();

			SetNetworkPrinterResponse setNetworkPrintersResponse = null;
			DatagramSocket socket = null;
			ret = -1;
			try {
				socket = new DatagramSocket(localPort);
				socket.setBroadcast(true);
				if (!socket.getReuseAddress())
					socket.setReuseAddress(true);

				// temp_buffer is allocated to the exact packet size, so its backing array holds
				// nothing extra.
				final byte[] setPacketByte = mapToSendDataByteArray(newNetworkInfo).array();

				DatagramPacket sendPacket = new DatagramPacket(setPacketByte, setPacketByte.length,
						InetAddress.getByName("255.255.255.255"), remotePort);
				// The set request is sent once. Only the receive side waits until the timeout.
				socket.send(sendPacket);
				startTime = System.currentTimeMillis();
				endTime = startTime;

				do {
					// Each receive waits only for the time left, e.g. timeout 3000 with 1200 ms
					// gone gives 1800 ms.
					socket.setSoTimeout(Math.max(1, timeout - (int) (endTime - startTime)));
					byte[] recvBuf = new byte[1024];
					DatagramPacket recvPacket = new DatagramPacket(recvBuf, recvBuf.length);

					final boolean bAPPISsuccess;

					// A receive timeout is not caught here: SocketTimeoutException leaves call()
					// as an IOException, reaches the caller as an ExecutionException, and
					// sendSetNetWorkPrintersCmd then returns -1.
					socket.receive(recvPacket);
					final int length = recvPacket.getLength();
					if (length > 0) {
						LogService.LogD(2, logTag,
								"RecvPacket : " + ((searchType == NetworkSearcher.SEARCH_WIFI) ? "WI-FI" : "ETHERNET"));

						byte[] data = new byte[length];
						System.arraycopy(recvPacket.getData(), recvPacket.getOffset(), data, 0, length);

						setNetworkPrintersResponse = new SetNetworkPrinterResponse();
						bAPPISsuccess = setNetworkPrintersResponse.parser(data, searchType);

						// An Ethernet reply is matched by the MAC address it carries, a Wi-Fi
						// reply by its sender IP against the IP in the settings. Replies from
						// other printers are skipped and the wait goes on.
						final boolean bPrinterChecker = (searchType == NetworkSearcher.SEARCH_ETHERNET
								&& setNetworkPrintersResponse.getMacAddress().equals(printerMacAddress))
								|| (searchType == NetworkSearcher.SEARCH_WIFI && newNetworkPrintersInfo.getIpAddress()
										.equals(recvPacket.getAddress().getHostAddress()));

						// Only a parsed reply from the targeted printer ends the wait with 0.
						// Anything else leaves ret at -1.
						if (bAPPISsuccess && bPrinterChecker) {
							ret = 0;
							break;
						}
					}
					endTime = System.currentTimeMillis();
				} while ((endTime - startTime) < timeout && !Thread.interrupted());

			} finally {
				if (socket != null) {
					socket.disconnect();
					socket.close();
				}
			}

			return ret;
		}
	}

	/** A copy of a list that search tasks may still be adding to, taken under the list's lock. */
	private static <T> List<T> snapshot(List<T> list) {
		synchronized (list) {
			return new LinkedList<T>(list);
		}
	}
}
