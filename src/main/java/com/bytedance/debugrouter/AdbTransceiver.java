/*
 * Serves a length-prefixed text protocol over a local TCP server socket, as a transport for debug
 * messages. The constructor starts a server thread that binds the first free port from 8901 upward
 * and accepts clients one at a time, and each accepted socket gets a reader, a writer and a
 * dispatcher thread. The reader parses frames into mIncomingMessages, the dispatcher hands them to
 * the state listener, and the writer drains mOutgoingMessages, which send fills. A quit token put
 * into the queues stops the writer and the dispatcher, and mLatch, shared by all three threads,
 * lets disconnect wait for them to end.
 */
package com.bytedance.debugrouter;

import android.text.TextUtils;

import com.bytedance.debugrouter.log.LLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AdbTransceiver implements MessageTransceiver {
  private static final String TAG = "AdbTransceiver";

  /** 消息的服务端口. */
  private static final int PORT = 8901;

  /** 允许服务端默认占用的端口变化范围。 */
  private static final int MAX_PORT_OFFSET = 20;

  /** 消息类型：设备信息. */
  private static final int PTFrameTypeDeviceInfo = 100;

  /** 消息类型：文本数据. */
  private static final int PTFrameTypeTextMessage = 101;

  /** 帧头长度. */
  private static final int FRAME_HEADER_LEN = 16;

  /**
   * Width of the big-endian payload length that follows the 16-byte frame header.
   */
  private static final int PAYLOAD_SIZE_LEN = 4;

  /**
   * Token offered to the queues to make the writer and the dispatcher leave their loops.
   */
  private static final String MESSAGE_QUIT = "quit";

  /**
   * Buffer size of the writer's output stream; every frame is still flushed on its own.
   */
  private static final int TX_BUFFER_SIZE = 1024 * 1024 * 2;

  /**
   * Upper bound for one payload read and for the initial payload buffer, so a large declared
   * length is not allocated in full before its bytes arrive.
   */
  private static final int RX_CHUNK_SIZE = 8192;

  /**
   * Both queues are unbounded. Incoming is filled by the reader and drained by the dispatcher;
   * outgoing is filled by send and drained by the writer.
   */
  private final BlockingQueue<String> mIncomingMessages = new LinkedBlockingQueue<>();
  private final BlockingQueue<String> mOutgoingMessages = new LinkedBlockingQueue<>();

  /** 服务端SocketServer，默认的端口是PORT. */
  private ServerSocket mServer;

  /** 当前与Server建立连接的client. */
  private Socket mActiveClient;

  /** 消息的监听器. */
  private MessageTransceiverStateListener mStateListener;

  /** 控制线程同步退出. */
  private CountDownLatch mLatch;

  /** 当前启动的Server的端口，只有在启动Server之后，才会被设成正确的值. */
  private int mPort = -1;

  /**
   * The server thread starts at once, so getPort may still return -1 just after construction.
   */
  public AdbTransceiver() {
    startServer();
  }

  @Override
  public boolean connect(final String server) {
    return false;
  }

  @Override
  public void disconnect() {
    if (mLatch != null) {
      mIncomingMessages.offer(MESSAGE_QUIT);
      mOutgoingMessages.offer(MESSAGE_QUIT);
      try {
        LLog.i(TAG, "waiting for threads exit");
        mLatch.await();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    mIncomingMessages.clear();
    mOutgoingMessages.clear();
    mLatch = null;
    LLog.i(TAG, "disconnected from adb transceiver");
  }

  @Override
  public void send(String msg) {
    mOutgoingMessages.offer(msg);
  }

  @Override
  public void setStateListener(MessageTransceiverStateListener listener) {
    this.mStateListener = listener;
  }

  /** Starts Server to listen on predefined or next port. */
  private void startServer() {
    new Thread(
            new Runnable() {
              public void run() {
                //noinspection InfiniteLoopStatement
                while (true) {
                  // mServer stays null until a bind succeeds. Ports 8901 to 8920 are tried in
                  // order, and a busy port throws, which moves on to the next one.
                  if (mServer == null) {
                    int portOffset = 0;
                    while (portOffset < MAX_PORT_OFFSET) {
                      int portNumber = PORT + portOffset;
                      try {
                        mServer = new ServerSocket(portNumber);
                        mPort = portNumber;
                        LLog.i(TAG, "server start, listen on " + portNumber);
                        break;
                      } catch (IOException e) {
                        LLog.w(TAG, e.getMessage());
                        portOffset++;
                      }
                    }
                    // Reaching the limit means no port could be bound, so the thread ends and no
                    // client can ever connect.
                    if (portOffset == MAX_PORT_OFFSET) {
                      LLog.e(TAG, "server start failed, unable to support usb debugging");
                      return;
                    }
                  }
                  try {
                    // Blocks until a client arrives; the loop then comes back here, so a newly
                    // accepted client replaces the current session.
                    Socket client = mServer.accept();
                    LLog.i(TAG, "new client: " + client.getRemoteSocketAddress().toString());
                    // onOpen fires before mActiveClient is set and before the session threads
                    // start.
                    if (mStateListener != null) {
                      LLog.i(TAG, "onOpen");
                      mStateListener.onOpen(AdbTransceiver.this);
                    }
                    mActiveClient = client;
                    startCommunication(client);
                  } catch (IOException e) {
                    LLog.e(TAG, "server exit: " + e.getMessage());
                    // An accept failure ends the server thread for good and leaves mServer null.
                    mServer = null;
                    return;
                  }
                }
              }
            },
            "CDPServer")
        .start();
  }

  /**
   * A new session first tears down a previous one that is still running, which blocks the server
   * thread until those three threads have ended.
   */
  private void startCommunication(final Socket client) {
    if (client == null) {
      return;
    }
    if (mLatch != null && mLatch.getCount() > 0) {
      disconnect();
    }
    // Drops one stale quit token so the new writer does not stop at once.
    mOutgoingMessages.remove(MESSAGE_QUIT);
    // The count of 3 matches the reader, writer and dispatcher, and each counts down once when it
    // ends.
    mLatch = new CountDownLatch(3);
    startReader(client);
    startWriter(client);
  }

  private void startReader(final Socket socket) {
    LLog.i(TAG, "start reader thread");

    // The dispatcher starts first so that frames the reader queues already have a consumer.
    startMessageDispatcher(socket);

    new Thread(
            new Runnable() {
              @Override
              public void run() {
                DataInputStream dataInput = null;
                BufferedInputStream in = null;
                try {
                  in = new BufferedInputStream(socket.getInputStream());
                  dataInput = new DataInputStream(in);
                  byte[] headerByteArray = new byte[FRAME_HEADER_LEN];
                  byte[] headerPayloadSizeArray = new byte[PAYLOAD_SIZE_LEN];
                  int readHeaderSize;
                  int readHeaderPayloadSize;
                  int payloadSizeInt;
                  // Each frame is 16 header bytes, whose contents are ignored, then a 4-byte
                  // length, then that many payload bytes; a 2-byte payload therefore arrives as 22
                  // bytes.
                  while (!socket.isClosed()) {
                    // 读取帧头
                    readHeaderSize =
                        readSpecificSizeFromInputStream(
                            dataInput, headerByteArray, FRAME_HEADER_LEN);
                    // A short read means the stream ended before a full header, which ends the
                    // session as a normal close.
                    if (readHeaderSize < FRAME_HEADER_LEN) {
                      LLog.w(
                          TAG,
                          "readHeaderSize < FRAME_HEADER_LEN: readHeaderSize: "
                              + readHeaderSize
                              + " content: "
                              + new String(headerByteArray));
                      break;
                    }
                    // 帧头之后的四个字节是负载长度
                    readHeaderPayloadSize =
                        readSpecificSizeFromInputStream(
                            dataInput, headerPayloadSizeArray, PAYLOAD_SIZE_LEN);
                    if (readHeaderPayloadSize < PAYLOAD_SIZE_LEN) {
                      LLog.w(
                          TAG,
                          "readHeaderPayloadSize < PAYLOAD_SIZE_LEN: readHeaderPayloadSize: "
                              + readHeaderPayloadSize
                              + " content: "
                              + new String(headerPayloadSizeArray));
                      break;
                    }
                    // ByteBuffer reads big-endian by default, matching DataOutputStream.writeInt
                    // on the sending side, so bytes 00 00 00 05 give 5.
                    payloadSizeInt = ByteBuffer.wrap(headerPayloadSizeArray).getInt(); // byteArray转int
                    // A length with its top bit set decodes as negative and ends the session.
                    if (payloadSizeInt < 0) {
                      LLog.w(TAG, "invalid payloadSizeInt: " + payloadSizeInt);
                      break;
                    }
                    // 根据负载长度来读取帧数据
                    int readPayloadSize;
                    byte[] payloadByteArray = readPayloadFromInputStream(dataInput, payloadSizeInt);
                    readPayloadSize = payloadByteArray.length;
                    // Fewer bytes than declared means the stream ended mid-payload.
                    if (readPayloadSize < payloadSizeInt) {
                      LLog.w(
                          TAG,
                          "readPayloadSize < payloadSizeInt: readPayloadSize: "
                              + readPayloadSize
                              + " payloadSizeInt: "
                              + payloadSizeInt);
                      break;
                    }
                    // Decoded with the platform default charset, the same one the writer's
                    // getBytes uses.
                    String payloadString = new String(payloadByteArray);
                    LLog.d(TAG, "[RX]" + payloadString);
                    mIncomingMessages.offer(payloadString);
                  }
                  LLog.i(TAG, "reader thread finished");
                  // Leaving the loop without an exception is reported to the listener as a close
                  // with CLOSE_MANUALLY.
                  if (mStateListener != null) {
                    LLog.i(TAG, "onClosed, code: " + ErrorCodes.CLOSE_MANUALLY + ", reason: reader thread finished");
                    mStateListener.onClose(
                        AdbTransceiver.this, ErrorCodes.CLOSE_MANUALLY, "reader thread finished");
                  }
                } catch (IOException e) {
                  // An I/O failure is reported as an error, and the socket is closed so the
                  // writer's next write fails too.
                  if (mStateListener != null) {
                    LLog.i(TAG, "onError: reader thread exit");
                    mStateListener.onError(AdbTransceiver.this, e);
                  }
                  try {
                    socket.close();
                  } catch (Throwable throwable) {
                    throwable.printStackTrace();
                  }
                } finally {
                  // Quit tokens stop the dispatcher and the writer however the reader ended, so
                  // all three threads finish and the latch reaches zero.
                  mIncomingMessages.offer(MESSAGE_QUIT);
                  mOutgoingMessages.offer(MESSAGE_QUIT);

                  try {
                    if (in != null) {
                      // Closing a socket's stream also closes the socket itself.
                      in.close();
                    }
                    if (dataInput != null) {
                      dataInput.close();
                    }
                  } catch (IOException e) {
                    e.printStackTrace();
                  }

                  if (mLatch != null) {
                    mLatch.countDown();
                  }
                }
              }
            },
            "reader")
        .start();
  }

  /**
   * Reads up to size bytes in pieces of at most 8192 and returns fewer only when the stream ends.
   * For example, size 20000 needs at least three reads (8192, 8192, 3616), and size 0 returns an
   * empty array without reading.
   */
  private byte[] readPayloadFromInputStream(DataInputStream dataInput, int size)
      throws IOException {
    ByteArrayOutputStream payload = new ByteArrayOutputStream(Math.min(size, RX_CHUNK_SIZE));
    byte[] chunk = new byte[Math.min(size, RX_CHUNK_SIZE)];
    int remaining = size;
    while (remaining > 0) {
      int readSize = dataInput.read(chunk, 0, Math.min(remaining, chunk.length));
      if (readSize < 0) {
        // 读到了结尾
        break;
      }
      payload.write(chunk, 0, readSize);
      remaining -= readSize;
    }
    return payload.toByteArray();
  }

  /**
   * Fills targetBuffer from offset 0 and returns the bytes read, which is less than size only when
   * the stream ended.
   */
  private int readSpecificSizeFromInputStream(
      DataInputStream dataInput, byte[] targetBuffer, int size) throws IOException {
    int totalReadSize = 0;
    while (totalReadSize < size) {
      int readSize = dataInput.read(targetBuffer, totalReadSize, size - totalReadSize);
      if (readSize < 0) {
        // 读到了结尾
        break;
      }
      totalReadSize += readSize;
    }
    return totalReadSize;
  }

  private void startWriter(final Socket socket) {
    LLog.i(TAG, "start writer thread");

    new Thread(
            new Runnable() {
              @Override
              public void run() {
                DataOutputStream dataOutput = null;
                BufferedOutputStream out = null;
                try {
                  out = new BufferedOutputStream(socket.getOutputStream(), TX_BUFFER_SIZE);
                  dataOutput = new DataOutputStream(out);

                  while (true) {
                    String msg = null;
                    try {
                      // Waits up to 1000 seconds. A timeout or an interrupt yields null, which is
                      // skipped, and the wait starts again.
                      msg = mOutgoingMessages.poll(1000, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                      e.printStackTrace();
                    }
                    // The quit token ends the loop, and the listener gets a close with
                    // CLOSE_MANUALLY.
                    if (TextUtils.equals(msg, MESSAGE_QUIT)) {
                      LLog.d(TAG, "writer thread finished");
                      if (mStateListener != null) {
                        LLog.i(TAG, "onClosed, code: " + ErrorCodes.CLOSE_MANUALLY + ", reason: writer thread finished");
                        mStateListener.onClose(
                            AdbTransceiver.this, ErrorCodes.CLOSE_MANUALLY, "writer thread finished");
                      }
                      break;
                    }
                    if (msg != null) {
                      LLog.d(TAG, "[TX]:");
                      LLog.d(TAG, msg);
                      // The length fields count encoded bytes, not characters.
                      byte[] msgByteArray = msg.getBytes();
                      int msgCount = 0;

                      // 帧: callId - frameType - frameNum - frameSize - payloadSize - payload
                      //     每个字段4-bytes
                      dataOutput.writeInt(msgCount); // 虚拟的callid，占了一位
                      dataOutput.writeInt(PTFrameTypeTextMessage);
                      dataOutput.writeInt(msgCount); // 帧编号0
                      dataOutput.writeInt(
                          FRAME_HEADER_LEN + PAYLOAD_SIZE_LEN + msgByteArray.length); // header + payload size
                      dataOutput.writeInt(msgByteArray.length); // payloadSize
                      dataOutput.write(msgByteArray); // payload
                      // Flushing each frame sends it even when the 2 MiB buffer is far from full.
                      dataOutput.flush();
                    }
                  }
                } catch (IOException e) {
                  // A write failure is reported as an error, and the socket is closed, which also
                  // makes a reader blocked on it fail.
                  if (mStateListener != null) {
                    LLog.e(TAG, "onError: writer thread exit");
                    mStateListener.onError(AdbTransceiver.this, e);
                  }
                  try {
                    socket.close();
                  } catch (Throwable throwable) {
                    throwable.printStackTrace();
                  }
                } finally {
                  try {
                    if (out != null) {
                      out.close();
                    }
                    if (dataOutput != null) {
                      dataOutput.close();
                    }
                  } catch (IOException e) {
                    e.printStackTrace();
                  }

                  if (mLatch != null) {
                    mLatch.countDown();
                  }
                }
              }
            },
            "writer")
        .start();
  }

  @Override
  public long queueSize() {
    return 0;
  }

  /**
   * Calls the listener's onMessage on its own thread, in the order the reader queued the messages.
   * Messages that arrive while no listener is set are dropped.
   */
  private void startMessageDispatcher(final Socket socket) {
    new Thread(
            new Runnable() {
              @Override
              public void run() {
                //noinspection InfiniteLoopStatement
                while (true) {
                  String msg = null;
                  try {
                    // Waits up to 1000 seconds; a null from a timeout or an interrupt is skipped.
                    msg = mIncomingMessages.poll(1000, TimeUnit.SECONDS);
                  } catch (InterruptedException e) {
                    e.printStackTrace();
                  }
                  // The quit token makes this thread count down mLatch once and end.
                  if (TextUtils.equals(msg, MESSAGE_QUIT)) {
                    LLog.i(TAG, "message dispatcher finished");
                    if (mLatch != null) {
                      mLatch.countDown();
                    }
                    return;
                  }
                  if (msg != null && mStateListener != null) {
                    mStateListener.onMessage(AdbTransceiver.this, msg);
                  }
                }
              }
            })
        .start();
  }

  /**
   * Returns -1 until a bind succeeds, and it stays -1 if all twenty ports fail.
   */
  public int getPort() {
    return mPort;
  }
}
