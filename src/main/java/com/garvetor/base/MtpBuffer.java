/*
 * A growable byte array with a separate count of valid bytes, used to append, insert, overwrite,
 * delete and search raw data and to serialize it with a length prefix. Capacity is kept in
 * multiples of BUF_GROW_LEN and never shrinks except through release, while m_nDataLen marks how
 * many leading bytes are meaningful. Every mutator asserts a positive length, and insert, write
 * and delete clamp their start position into range. getData returns the internal array itself, so
 * callers must stop at getDataLen.
 */
package com.garvetor.base;

import java.io.IOException;

public class MtpBuffer implements MtpStreamObjectEx {
    public static final int BUF_GROW_LEN = 1024 * 4;
    public static final int MAX_BUFFER_SIZE = 1024 * 1024 * 4;
    private byte[] m_buffer = null;
    private int m_nBufSize = 0;    //缓冲区长度
    private int m_nDataLen = 0;    //数据长度

    public MtpBuffer() {
    }

    /**
     * Allocates at least the source's capacity and copies only its valid bytes into a new array of
     * its own.
     */
    public MtpBuffer(MtpBuffer buffer) {
        setBufferSize(buffer.getBufferSize());
        if (buffer.getDataLen() > 0) {
            System.arraycopy(buffer.getData(), 0, m_buffer, 0, (buffer.getDataLen()));
        }
        m_nDataLen = buffer.getDataLen();
    }

    public MtpBuffer(byte[] buffer, int offset, int len) {
        setBufferSize(len);
        System.arraycopy(buffer, offset, m_buffer, 0, len);
        m_nDataLen = len;
    }

    /**
     * Drops the array as well as the length, unlike clean, which keeps the capacity for reuse.
     */
    void release() {
        m_buffer = null;
        m_nBufSize = 0;
        m_nDataLen = 0;
    }

    void clean() {
        m_nDataLen = 0;
    }

    public byte[] getData() {
        return m_buffer;
    }

    //获集有效数据长度
    public int getDataLen() {
        return m_nDataLen;
    }

    //获集缓池实际长度
    public int getBufferSize() {
        return m_nBufSize;
    }

    /**
     * 设置缓冲池大小.允许用户修改内缓大小

     * @param bufferSize 需要调整的缓冲池大小
     * @return
     */
    public boolean setBufferSize(int bufferSize) {
        MtpAssert.isTrue(m_nBufSize >= 0);

        // A request no larger than the current capacity changes nothing. A larger one is rounded
        // up and the old data copied across; for example, asking for 5000 gives
        // ((4999/4096)+1)*4096 = 8192.
        if (bufferSize > m_nBufSize) {
            //必须是BUF_GROW_LEN的倍数
            m_nBufSize = ((bufferSize - 1) / BUF_GROW_LEN + 1) * BUF_GROW_LEN;

            //重新分配缓冲区大小
            byte[] pBufTemp;
            pBufTemp = new byte[m_nBufSize];

            //如原来的buffer有数据存在
            if (m_buffer != null && m_nDataLen > 0) {
                System.arraycopy(m_buffer, 0, pBufTemp, 0, m_nDataLen);
            }

            m_buffer = pBufTemp;
        }

        return true;
    }

    //在数据末尾追加数据
    public boolean appendData(byte[] lpBuf, int nOffset, int nDataLen) {
        MtpAssert.isTrue(lpBuf != null && nDataLen > 0);
        // Capacity must cover the old plus the new bytes before the copy; for example, 4090 held
        // plus 10 appended grows 4096 to 8192.
        setBufferSize(m_nDataLen + nDataLen);
        System.arraycopy(lpBuf, nOffset, m_buffer, m_nDataLen, nDataLen);
        m_nDataLen += nDataLen;
        return true;
    }

    public boolean appendData(MtpBuffer pBuf) {
        // An empty source buffer fails the positive-length assertion.
        return appendData(pBuf.getData(), 0, pBuf.getDataLen());
    }
    /**
    //在指定位置插入数据
    //nStart 将要插入的起始位置
    //lpBuf 是被插入的数据的指针
    //nDataLen 被插入的数据长度
    */
    public boolean insertData(int nStart, byte[] lpBuf, int nOffset, int nDataLen) {
        MtpAssert.isTrue(nDataLen > 0);

        // Start is clamped to the range from 0 to the data length, so an insert past the end acts
        // as an append.
        if (nStart < 0) {
            nStart = 0;
        }

        if (nStart > m_nDataLen) {
            nStart = m_nDataLen;
        }

        if (m_buffer == null) {
            setBufferSize(nDataLen);
        }

        //重新计算数据长度
        m_nDataLen += nDataLen;

        // The length is already raised here, so the tail of m_nDataLen - nStart - nDataLen bytes
        // is shifted right in place. For example, inserting 3 bytes at position 4 of 10 moves 6
        // bytes from 4 to 7.
        if (m_nDataLen <= m_nBufSize) {
            //缓冲区不用重新分配

            //数据往后移
            System.arraycopy(m_buffer,  nStart,
                             m_buffer, nStart + nDataLen, m_nDataLen - nStart - nDataLen);

            //添加数据到buffer中
            System.arraycopy(lpBuf, nOffset, m_buffer, nStart, nDataLen);
        } else {
            //重新设置缓冲区大小
            m_nBufSize = ((m_nDataLen - 1) / BUF_GROW_LEN + 1) * BUF_GROW_LEN;

            // When capacity is short, a new array is built from the head, then the inserted bytes,
            // then the old tail.
            byte[] pBufTemp;

            //分配内存
            pBufTemp = new byte[m_nBufSize];

            //把原来问题拷贝到新buffer中
            System.arraycopy(m_buffer, 0, pBufTemp, 0, nStart);
            //添加数据到buffer中
            System.arraycopy(lpBuf, nOffset, pBufTemp, nStart, nDataLen);
            System.arraycopy(m_buffer,  nStart,
                             pBufTemp, nStart + nDataLen, m_nDataLen - nStart - nDataLen);

            m_buffer = pBufTemp;
        }

        return true;
    }

    public boolean insertData(int nStart, MtpBuffer pBuf) {
        return insertData(nStart, pBuf.getData(), 0, pBuf.getDataLen());
    }

    /**
     * Any length up to capacity is accepted, not just the bytes actually written. Out-of-range
     * values return false and leave the length unchanged.
     */
    public boolean setDataLen(int nLen) {
        if( nLen >= 0 && nLen <= m_nBufSize ) {
            m_nDataLen = nLen;
            return true;
        }
        else
            return false;
    }

    /**
     * 用于增加当前数据长度
     * @param nLen 需要增加的长度
     * @return
     */
    public boolean appendDataLen(int nLen) {
        //重新计算数据长度
        int nNewLen = m_nDataLen + nLen;
        // A negative nLen shortens the data, and the same capacity bounds apply.
        return setDataLen(nNewLen);
    }

    public boolean  deleteData(int nStart, int nDelLen) {
        MtpAssert.isTrue(nDelLen > 0);
        //删除字符
        if (nStart < 0) {
            nStart = 0;
        }

        // A start at or past the data end deletes nothing and returns false, and an overlong
        // delete is cut at the end. For example, deleting 5 at position 8 of 10 bytes removes 2
        // and leaves 8.
        if (nStart < m_nDataLen) {
            //如果要删除的长度比剩余的长度还大，改要删除的长度
            if (nStart + nDelLen > m_nDataLen) {
                nDelLen = m_nDataLen - nStart;
            }

            System.arraycopy(m_buffer, nStart + nDelLen, m_buffer, nStart, m_nDataLen - nDelLen - nStart);
            m_nDataLen -= nDelLen;
            return true;
        }

        return false;
    }

    /**
    //向指定位置写数据
    //nStart 将要写数据的起始位置
    //lpBuf 是被插入的数据的指针
    //nDataLen 被插入的数据长度
    */
    public boolean writeData(int nStart, byte[] lpBuf, int nOffset, int nDataLen) {
        MtpAssert.isTrue(nDataLen > 0);
        if (nStart < 0) {
            nStart = 0;
        }

        if (nStart > m_nDataLen) {
            nStart = m_nDataLen;
        }

        if (m_buffer == null) {
            setBufferSize(nDataLen);
        }

        //重新计算数据长度
        if (nDataLen + nStart > m_nDataLen) {
            m_nDataLen = nDataLen + nStart;
        }

        if (m_nDataLen <= m_nBufSize) {
            //缓冲区不用重新分配
            //写数据
            System.arraycopy(lpBuf, nOffset, m_buffer, nStart, nDataLen);

        } else {
            //重新设置缓冲区大小
            m_nBufSize = ((m_nDataLen - 1) / BUF_GROW_LEN + 1) * BUF_GROW_LEN;

            // Growth happens only when the write reaches the new end, so keeping just the head
            // before nStart loses nothing.
            byte[] pBufTemp;

            //分配内存
            pBufTemp = new byte[m_nBufSize];

            //把原来问题拷贝到新buffer中
            System.arraycopy(m_buffer, 0, pBufTemp, 0, nStart);
            //添加数据到buffer中
            System.arraycopy(lpBuf, nOffset, pBufTemp, nStart, nDataLen);

            m_buffer = pBufTemp;
        }

        return true;
    }

    public boolean writeData(int nStart, MtpBuffer pBuf) {
        return writeData(nStart, pBuf.getData(), 0, pBuf.getDataLen());
    }

    //重新绑定数据
    public boolean resetData(byte[] lpBuf, int nOffset, int nDataLen) {
        // Asserting before clean means a failed call leaves the old data intact.
        MtpAssert.isTrue(lpBuf != null && nDataLen > 0);
        clean();
        return appendData(lpBuf, nOffset, nDataLen);
    }

    public boolean resetData(MtpBuffer pBuf) {
        return resetData(pBuf.getData(), 0, pBuf.getDataLen());
    }

    //查找字符
    public int find(byte[] lpBuf, int nOffset, int nDataLen) {
        // Searches only the valid bytes, so the result is an index into getData, or -1.
        return find(m_buffer, 0, m_nDataLen, lpBuf, nOffset, nDataLen);
    }

    public static int find(byte[] lpBuf1, int nOffset1, int nDataLen1, byte[] lpBuf2, int nOffset2, int nDataLen2) {
        //指针判断
        if (lpBuf1 == null || nDataLen1 == 0 || lpBuf2 == null || nDataLen2 == 0) {
            return -1;
        }

        //被查找的数据不够
        if (nDataLen1 < nDataLen2) {
            return -1;
        }

        // Tries each start position i where the pattern still fits. The result includes nOffset1,
        // so it indexes lpBuf1 directly; for example, "cd" in "abcde" at offset 0 gives 2. Null or
        // empty inputs give -1.
        for (int i = 0; i + nDataLen2 <= nDataLen1; i++) {
            boolean bSuccess = true;

            for (int j = i; j < i + nDataLen2; j++) {
                if (lpBuf1[j + nOffset1] != lpBuf2[j - i + nOffset2]) {
                    //当前位置开始的字符串不相等，i向后移动一个字符
                    bSuccess = false;
                    break;
                }
            }

            //找到
            if (bSuccess) {
                return i + nOffset1;
            }
        }

        //找不到
        return -1;
    }

    public void serializeFrom(MtpByteStream is) {
        clean();
        int nDataLen = 0;
        // If the length cannot be read, the buffer stays empty, because clean ran first and
        // nDataLen stays 0.
        try {
            nDataLen = is.readLength();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Capacity is grown first so that readBytes can fill the internal array directly.
        if (nDataLen > 0) {
            setBufferSize(nDataLen);
            is.readBytes(m_buffer, 0, nDataLen);
            this.m_nDataLen = nDataLen;
        }

    }

    public void serializeTo(MtpByteStream os) {
        // Writes a length prefix and then the bytes, the layout serializeFrom reads back; a zero
        // length writes only the prefix.
        os.writeLength(m_nDataLen);
        if (m_nDataLen > 0) {
            os.writeBytes(m_buffer, 0, m_nDataLen);
        }
    }
}
