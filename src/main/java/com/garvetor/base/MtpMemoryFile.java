/*
 * Implements a growable in-memory file as a list of fixed-size byte blocks, tracking a byte
 * position, a file size and the index of the block that holds each. open must run first, since
 * most calls assert the list is non-empty, and close resets everything. write grows the block list
 * as needed and extends the size; read and seek stay within the current size; truncate cuts the
 * size to the position. Write, read and seek keep the current block index equal to the position
 * divided by the block size.
 */
package com.garvetor.base;

import java.util.ArrayList;

public class MtpMemoryFile implements MtpInput, MtpOutput {

	 public static final int DEFAULT_BLOCK_SIZE=4096;
	 public static final int DEFAULT_BUF_SIZE=4096;
	 public static final long MAX_SIZE=-1;
	 public static final int  begin = 0 ,current = 1 ,end = 2;

     int 	m_nBlockSize=4096;				// 分段管理块大小
     int	m_nBufferSize=0;				// 缓冲区块大小
     int  m_nFileSize=0;				// 文件真实大小
     int  m_nFileCurPos=0;				// 文件当前位置
     /**
      * Index into m_lstBuf of the block holding m_nFileCurPos; -1 while closed.
      */
     int  m_posFileCurNode=-1;           // 文件当前位置结点
     int	 m_posFileEndNode=-1;			// 文件结尾结点

     ArrayList<byte[]> m_lstBuf	= new ArrayList<byte []>();

	// ===================实现接口==========================
	public boolean open(){
		return open(DEFAULT_BUF_SIZE,DEFAULT_BLOCK_SIZE);
	}
	/**
	 * Allocates (nBufferSize+nBlockSize)/nBlockSize blocks: the defaults 4096 and 4096 give 2
	 * blocks and an 8192-byte buffer. Returns false without allocating if either size is not
	 * positive.
	 */
	public boolean open(int nBufferSize, int nBlockSize){
		boolean rc =false ;
		MtpAssert.isTrue( m_lstBuf.isEmpty());
		MtpAssert.isTrue( (nBufferSize+nBlockSize) >0);
		if( !(nBufferSize>0 && nBlockSize>0)) return rc;
		// 生成缓冲区
		for( int i=0; i<(nBufferSize+nBlockSize)/nBlockSize;i++ ) {
			byte [] buf = new byte[ nBlockSize] ;
			m_lstBuf.add(buf);
		};

		m_nBlockSize=nBlockSize;
		m_nBufferSize=((nBufferSize+nBlockSize)/nBlockSize)*nBlockSize;
		m_nFileSize=0;
		m_nFileCurPos=0;
		m_posFileCurNode=0;
		m_posFileEndNode=0;

		if( ! m_lstBuf.isEmpty()) rc =true;

		return  rc;
	}
  	/*	nOffSet       -- 文件位置偏移
	nOriginPos    -- 偏移起点 (begin / current / end)
	*/
	public int seek( int nOffSet, int nOriginPos) {
		MtpAssert.isTrue( !m_lstBuf.isEmpty());

		int	nOrgPos=0;
		int pOrgNode=0;
		if( nOriginPos==0 )
		{
			nOrgPos=0;
			pOrgNode=0;
		}
		else if( nOriginPos==1 )
		{
			nOrgPos=m_nFileCurPos;
			pOrgNode=m_posFileCurNode;
		}
		else if( nOriginPos==2 )
		{
			nOrgPos=m_nFileSize;
			pOrgNode=m_posFileEndNode;
		}
		else
		{
			MtpAssert.isTrue(false);
		}

		int nBlockOffset;
		int nNewPos=nOrgPos+nOffSet;
		// 0减小判断
		if( nNewPos<0 ) nNewPos=0;
		// size增大判断
		if( (nNewPos)>m_nFileSize ) nNewPos=m_nFileSize;

		// Moves the block index by the change in block number: with 4096-byte blocks, going from
		// position 5000 (block 1) to 3000 (block 0) gives 0 - 1 = -1.
		nBlockOffset=(nNewPos)/m_nBlockSize-(nOrgPos)/m_nBlockSize;
		pOrgNode+=nBlockOffset;

		m_posFileCurNode=pOrgNode;
		m_nFileCurPos=(nNewPos);

		return  m_nFileCurPos;
	}
	public boolean close()
	{
		boolean rc = false;
		if( !m_lstBuf.isEmpty())
		{
			// 释放缓冲区
			m_lstBuf.clear();

			m_nBlockSize=DEFAULT_BLOCK_SIZE;				// 块大小
			m_nBufferSize=0;				// 缓冲区大小
			m_nFileSize=0;				// 真实文件大小
			m_nFileCurPos=0;				// 文件当前位置
			m_posFileCurNode=-1;            // 文件当前位置
			m_posFileEndNode=-1;			// 文件结尾位置
			rc = true;
		}
		return rc;
	}

	public int getFileLength()
	{
		MtpAssert.isTrue( !m_lstBuf.isEmpty());
		return m_nFileSize;
	}
	public int getPosition()
	{
		MtpAssert.isTrue( !m_lstBuf.isEmpty());
		return m_nFileCurPos;
	}
	public boolean isEOF()
	{
		MtpAssert.isTrue( !m_lstBuf.isEmpty());
		return m_nFileSize == m_nFileCurPos;
	}
	public boolean truncate()
	{
		MtpAssert.isTrue( !m_lstBuf.isEmpty());
		m_nFileSize=m_nFileCurPos;
		m_posFileEndNode=m_posFileCurNode;
		// 释放后边的缓冲 只释缓冲 不释文件回收缓冲后还有
		for( int i=m_lstBuf.size()-1;i>m_posFileCurNode+1; --i) {
			m_lstBuf.remove( i );
		}

		m_nBufferSize=(m_lstBuf.size())*m_nBlockSize;

		return true;
	}

	public int write ( byte writeBuffer[],int offset ,int len){

		MtpAssert.isTrue( !m_lstBuf.isEmpty());
		MtpAssert.isTrue( writeBuffer!=null );
		MtpAssert.isTrue( len>0);

		int nEndPos=m_nFileCurPos+len;

		//---------------------------扩展缓冲区----------------------------
		if( nEndPos>=m_nBufferSize )
		{
			int nNeedMoreBlocks=(nEndPos)/m_nBlockSize+1-m_nBufferSize/m_nBlockSize;
			MtpAssert.isTrue( m_nBufferSize+m_nBlockSize*(nNeedMoreBlocks)>0);
			// 开辟更多缓冲
			for( int i=0; i<nNeedMoreBlocks;i++ ) {
				byte [] lpBuf =new byte[ m_nBlockSize] ;
				m_lstBuf.add(lpBuf);
			};

			m_nBufferSize+=m_nBlockSize*(nNeedMoreBlocks);
		}
		//---------------------------写新数据-----------------------------

		int nCountNeedWrite=len;
		int off =0;

		while(nCountNeedWrite>0)
		{
			// 计算该块空间
			byte [] lpBuf=m_lstBuf.get(m_posFileCurNode);

			// 计算缓冲结点写入位置
			int nCurNodeOffset=m_nFileCurPos%m_nBlockSize;

			// 计算该块需要写入的长度
			int nCountNowWrite=Math.min(m_nBlockSize-nCurNodeOffset, nCountNeedWrite);

			// 写入缓冲区
			System.arraycopy(writeBuffer,offset+off ,lpBuf,nCurNodeOffset,nCountNowWrite);

			// 更新信息
			nCountNeedWrite-=nCountNowWrite;
			off +=nCountNowWrite;
			m_nFileCurPos+=nCountNowWrite;

			// 检测位置
			if( m_nFileCurPos%m_nBlockSize==0 ) m_posFileCurNode++;
		}
		// Tips后缀++
		MtpAssert.isTrue( m_posFileCurNode<m_lstBuf.size());

		// Only writes that go past the old end extend the size; overwriting inside the file leaves
		// the size unchanged.
		if( m_nFileSize< m_nFileCurPos)
		{
			m_nFileSize= m_nFileCurPos;
			m_posFileEndNode= m_posFileCurNode;
		}
		return len;
	}

	public void flush (){
		 return ;
	}
	public int read(byte readBuffer[],int offset ,int len){
		 MtpAssert.isTrue( !m_lstBuf.isEmpty());
		 MtpAssert.isTrue( readBuffer!=null );
		 MtpAssert.isTrue( len>0);

		 int nEndPos=m_nFileCurPos+len;
		 // 越过size
		 if( nEndPos>m_nFileSize ) nEndPos=m_nFileSize;

		 //---------------读数据----------------
		 int nCountNeedRead=nEndPos-m_nFileCurPos;
		 int i =nCountNeedRead;
		 int off =0;

		 while( nCountNeedRead>0 )
		 {
			 // 取结点指针
			 byte [] lpBuf=m_lstBuf.get(m_posFileCurNode);

			 // 计算缓冲结点读入位置
			 int nCurNodeOffset=m_nFileCurPos%m_nBlockSize;

			 // 计算该块需要读入的长度
			 int nCountNowRead=Math.min( m_nBlockSize-nCurNodeOffset,nCountNeedRead);

			 // 读入数据
			System.arraycopy( lpBuf,nCurNodeOffset,readBuffer,offset+off, nCountNowRead );

			 // 更新信息
			 nCountNeedRead-=nCountNowRead;
			 off +=nCountNowRead;
			m_nFileCurPos+=nCountNowRead;

			 // 检测位置
			 if( m_nFileCurPos%m_nBlockSize==0 )	m_posFileCurNode++;
		 }
		return i;
	}
}
