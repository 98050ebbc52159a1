/*
 * A byte FIFO over a fixed array, with separate read and write positions that wrap to 0 at
 * capacity. One slot always stays empty, so equal positions mean empty and capacity minus 1 bytes
 * are usable. read and write copy as much as fits, return the count, and return 0 when there is
 * nothing to do.
 */
package com.dorrodor.chudian.module.media;

import android.util.Log;

public class RingBuffer {

    private byte[] buffer;
    private int capacity;
    private int writePos;
    private int readPos;

    public RingBuffer(int size) {

        this.capacity = size;

        this.buffer = new byte[size];

        writePos = 0;
        readPos = 0;
    }

    private int getAvailable(boolean forWrite) {
        if(forWrite) {
            if(writePos > readPos) {
                // With capacity 8, writePos 5 and readPos 2, writing has 8-5+2-1 = 4 free slots
                // and reading has 3 bytes.
                return (capacity - writePos + readPos - 1);
            } else if (writePos < readPos) {
                return (readPos - writePos - 1);
            } else {
                // When empty, capacity minus 1 bytes can be written, never the full capacity.
                return capacity - 1;
            }
        }else {
            if(writePos > readPos) {
                return writePos - readPos;
            } else if(writePos < readPos) {
                return capacity - readPos + writePos;
            } else {
                return 0;
            }
        }
    }

    public int read(byte[] externalBuffer, int size) {
        int available = getAvailable(false);
        if(available == 0) {
            Log.d(RingBuffer.class.getSimpleName(), "No data");
            return 0;
        }else {
            // Short reads are normal; the caller's array must hold at least the returned count,
            // starting at index 0.
            if(size > available) {
                size = available;
            }
            for(int i=0; i<size; i++) {
                externalBuffer[i] = buffer[readPos++];
                // Wraps to the start of the array so reading continues past the end.
                if(readPos == capacity) {
                    readPos = 0;
                }
            }
            return size;
        }
    }

    public int write(byte[] externalBuffer, int size) {
        int available = getAvailable(true);
        // A full buffer drops the whole write and a nearly full one drops the excess bytes, so the
        // caller must check the returned count.
        if(available == 0) {
            Log.e(RingBuffer.class.getSimpleName(), "Buffer overrun. Data will not be written");
            return 0;
        }else {
            if(size > available) {
                size = available;
            }

            for(int i=0; i<size; i++) {
                buffer[writePos++] = externalBuffer[i];
                if(writePos == capacity) {
                    writePos = 0;
                }
            }
            return size;
        }
    }
}
