package com.bixolon.commonlib.queue;

import com.bixolon.commonlib.common.BXLHelper;

import java.util.Arrays;

/**
 * Byte FIFO backed by one array. The first bufferLen bytes are data, and maxSize is how much
 * pushBack fills before it grows the array. Arrays that are thrown away are zero-filled first.
 */
public class BXLQueue {

    private int maxSize;
    private int bufferLen;

    private byte[] buffer = null;

    public BXLQueue() {
        init(64);
    }

    public BXLQueue(int maxSize) {
        init(maxSize);
    }

    /**
     * The new size is exactly bufferLen + _addSize. The copy must come before remove(), because
     * remove() zero-fills the old array and nulls it.
     */
    public void Increase(int _addSize) {
        byte[] buf = new byte[bufferLen + _addSize];
        Arrays.fill(buf, (byte)0x00);
        System.arraycopy(buffer, 0, buf, 0, bufferLen);
        remove();
        buffer = buf;
    }

    public void clearQueue() {
        init(64);
    }

    public byte[] copy() {
        return BXLHelper.Copy(buffer, bufferLen);
    }

    /**
     * Returns 0 both for an empty queue and for an index at or past the end, so a stored zero byte
     * looks the same as no data.
     */
    public byte getAt(int _index) {
        if (bufferLen == 0) {
            return 0;
        }

        if (_index < bufferLen) {
            return buffer[_index];
        }

        return 0;
    }

    public byte[] getBuffer() {
        return BXLHelper.Copy(buffer, bufferLen);
    }

    /**
     * Reads from the front without removing anything. A _len of 0 means the whole content. Asking
     * for more than is held returns null.
     */
    public byte[] getData(int _len) {
        if (bufferLen == 0) return null;
        if (_len == 0) _len = bufferLen;

        byte[] tmp = null;
        if (bufferLen >= _len) {
            tmp = BXLHelper.Copy(buffer, _len);
        }

        return tmp;
    }

    public void init(int maxSize) {
        if (buffer != null) {
            remove();
        }

        buffer = new byte[maxSize];
        bufferLen = 0;
        this.maxSize = maxSize;
    }

    // Gets all of the data in the queue and clears the data in the queue.
    public byte[] popAll() {
        // Returns null, not an empty array, when nothing is queued. The reset below also drops
        // capacity back to 64, whatever it had grown to.
        if (bufferLen == 0) return null;

        byte[] _data = BXLHelper.Copy(buffer, bufferLen);
        // Clear Queue Data.
        init(64);
        return _data;
    }

    //////////////////////////////////////////////////////////////////////////
    // PopData ()    Function
    //
    // Input values    : Whole length
    // Return values    : data
    //////////////////////////////////////////////////////////////////////////
    public byte[] popData(int _len) {
        // Returns null when empty. Asking for more than is held returns everything and resets the
        // queue to capacity 64.
        if (bufferLen == 0) return null;

        byte[] tmp = buffer;

        // If data is missing from the queue, Return data and Clear Queue Data.
        if (bufferLen < _len) {
            byte[] dat = BXLHelper.Copy(tmp, bufferLen);
            clearQueue();
            return dat;
        }

        // Example: with 10 bytes held and _len 4, bytes 0–3 are returned and the array is replaced
        // by the 6 bytes that started at index 4.
        byte[] dat = BXLHelper.Copy(tmp, bufferLen);
        byte[] _data = BXLHelper.Copy(dat, _len);

        bufferLen -= _len;

        // clear Queue Data.
        Arrays.fill(buffer, (byte)0x00);
        buffer = BXLHelper.Copy(dat, dat.length, _len, bufferLen);
        maxSize = bufferLen;
        // delete memory.
        Arrays.fill(dat, (byte)0x00);

        return _data;
    }

    ///////////////////////////////////////////////////////////////////////////
    //    PushBack() Function
    //
    //    Input values    : data, size of data
    //    return values    : size of pushed data
    ///////////////////////////////////////////////////////////////////////////
    public int pushBack(byte _data) {
        return pushBack(new byte[]{ _data });
    }

    public int pushBack(byte[] _data) {
        if (_data == null) return 0;
        return pushBack(_data, _data.length);
    }

    /**
     * Copies the first inSize bytes of _data, so inSize must not exceed _data.length. When the
     * data does not fit, the array grows by exactly inSize and maxSize becomes the new length. For
     * example, capacity 64 with 60 held plus 10 pushed gives 70, so the next push grows again.
     */
    public int pushBack(byte[] _data, int inSize) {
        if (_data == null || inSize <= 0) return 0;

        if (maxSize >= bufferLen + inSize) {
            System.arraycopy(_data, 0, buffer, bufferLen, inSize);
            bufferLen += inSize;
            return inSize;
        }

        Increase(inSize);

        System.arraycopy(_data, 0, buffer, bufferLen, inSize);
        maxSize = bufferLen += inSize;
        return inSize;
    }

    /**
     * Appends _queue's current content. _queue itself is not popped.
     */
    public int pushBack(BXLQueue _queue) {
        return pushBack(_queue.getBuffer());
    }

    //////////////////////////////////////////////////////////////////////////////////
    //    PushFront() Function
    //
    //    Input values    : incoming data
    //    return values    : size of queue data
    //////////////////////////////////////////////////////////////////////////////////
    public int pushFront(byte[] data) {
        // Unlike pushBack, this returns the new total length, not the pushed size. Null or empty
        // data returns 0 even when the queue holds bytes.
        if (data == null) return 0;

        byte[] buf;
        int datalen = data.length;
        if (datalen == 0) return 0;

        // buf holds the new data followed by the old content. It is built before the reallocation
        // because remove() below nulls buffer.
        buf = new byte[bufferLen + datalen];
        Arrays.fill(buf, (byte)0x00);

        // first, Leaving the front part of the received data.
        System.arraycopy(data, 0, buf, 0, datalen);
        // Make the rest behind the data received.
        System.arraycopy(buffer, 0, buf, datalen, bufferLen);

        // If the length of the data is insufficient,
        // First, remove the data and reallocate it as much as necessary.
        if (maxSize < bufferLen + datalen) {
            remove();
            buffer = new byte[bufferLen + datalen];
        }

        Arrays.fill(buffer, (byte)0x00);
        System.arraycopy(buf, 0, buffer, 0, bufferLen + datalen);
        bufferLen += datalen;

        if (maxSize < bufferLen + datalen) {
            maxSize = bufferLen;
        }

        Arrays.fill(buf, (byte)0x00);

        return bufferLen;
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    // Remove() Function
    //
    // delete memory.
    ///////////////////////////////////////////////////////////////////////////////
    public void remove() {
        // Methods that read buffer fail after this until init() assigns a new array.
        if (buffer != null) {
            Arrays.fill(buffer, (byte)0x00);
            buffer = null;
        }
    }

    public int size() {
        return bufferLen;
    }
}
