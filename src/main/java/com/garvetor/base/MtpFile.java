/*
 * Opens one file through RandomAccessFile and offers byte reads, writes, seeks and truncation over
 * it. The File and the open handle live in two fields that open sets and close clears. The open
 * flag combines an open policy (bits 0x100 to 0x400) with an access mode in the low bits. open
 * does nothing and returns false while a file is already held. IOExceptions are printed rather
 * than thrown, so failures show up only through the return values of methods that have one.
 */
package com.garvetor.base;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MtpFile implements MtpInput, MtpOutput {
	public static final int OpenExisting = 0x100;
	public static final int OpenAlways = 0x200;
	public static final int CreateNoExisting = 0x400;
	/**
	 * Equals OpenExisting | OpenAlways, so open treats it as OpenAlways: the file is created if
	 * absent and emptied after opening.
	 */
	public static final int CreateAlways = 0x300;
	public static final int modeRead = 0x1; 
	/**
	 * Includes the modeRead bit. open tests it as a whole mask before checking modeWrite and
	 * modeRead separately.
	 */
	public static final int modeReadWrite = 0x11; 
	public static final int modeWrite = 0x2; 
	public static final int begin = 0;
	public static final int current = 1;
	public static final int end = 2;
	private File m_file = null;
	private RandomAccessFile m_rafile = null;
	
	public boolean open(String fileName, int openFlag) {
		boolean result = false;
		if(m_file == null) {
			m_file = new File(fileName);
			// Fails here only when OpenExisting is set without OpenAlways and the file is missing.
			// For example, OpenExisting | modeRead (0x101) on a missing path returns false.
			if((openFlag & OpenAlways) == 0 
				&& (openFlag & OpenExisting) != 0 && !m_file.exists())
				m_file = null;
			else {
				if( !m_file.exists() ) {
					try {
						if(!m_file.createNewFile()) {
							m_file = null;
							return false;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Any write-capable flag opens "rw" and needs both read and write permission. A
				// flag with only modeRead opens "r", and a flag with no mode bits returns false.
				if((openFlag & modeReadWrite) == modeReadWrite || (openFlag & modeWrite) != 0) {
					if(!m_file.canRead()) { m_file = null; return false; }
					if(!m_file.canWrite()) { m_file = null; return false; }
					try {
						m_rafile = new RandomAccessFile(m_file, "rw");
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						m_file = null;
						return false;
					}
				}
				else if((openFlag & modeRead) != 0) {
					if(!m_file.canRead()) { m_file = null; return false; }
					try {
						m_rafile = new RandomAccessFile(m_file, "r");
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						m_file = null;
						return false;
					}
				}
				else
					return false;
				// OpenAlways, and therefore CreateAlways, cuts the file to zero length after
				// opening. For example, CreateAlways | modeWrite (0x302) always starts empty.
				if((openFlag & OpenAlways) != 0) {
					try {
						m_rafile.setLength(0);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				result = true;
			}
		}
		return result;
	}

	public boolean close() {
		if(m_rafile != null) {
			try {
				m_rafile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		m_rafile = null;
		m_file = null;
		return true;
	}

	public long seek(long OffSet, int OriginPos) {
		long result = -1;
		if(m_rafile != null) {
			// pos is the distance to move from the current file pointer
			long pos = 0;
			// Each origin is turned into a move relative to the current pointer and applied once.
			// For end, OffSet counts backwards: length 100, pointer 30 and OffSet 10 give a move
			// of 60, ending at 90. The result is the new pointer, or -1 when no file is open.
			if(OriginPos == begin) {
				try {
					pos = OffSet - m_rafile.getFilePointer();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else if(OriginPos == current)
				pos = OffSet;
			else {
				try {
					pos = -m_rafile.getFilePointer() + m_rafile.length() - OffSet;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				m_rafile.seek(m_rafile.getFilePointer() + pos);
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				result = m_rafile.getFilePointer();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public void flush() {
		return;
	}

	public boolean truncate() {
		if(m_rafile != null) {
			try {
				// Drops everything after the current pointer.
				m_rafile.setLength(m_rafile.getFilePointer());
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public long getFileLength() {
		if(m_rafile != null) {
			try {
				return m_rafile.length();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public String getFileName() {
		return (m_file != null) ? m_file.getName() : "";
	}
	
	public String getPath() {
		return (m_file != null) ? m_file.getPath() : "";
	}

	public boolean isOpen() {
		return m_rafile != null ? true : false;
	}

	public long getPosition() {
		if(m_rafile != null) {
			try {
				return m_rafile.getFilePointer();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	public int write(byte[] writeBuffer, int offset, int len) {
		if(m_rafile != null) {
			try {
				m_rafile.write(writeBuffer, offset, len);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return len;
	}

	public int read(byte[] readBuffer, int offset, int len) {
		if(m_rafile != null) {
			try {
				// Passes on RandomAccessFile.read, which returns -1 at end of file. A return of 0
				// can also mean no file is open.
				return m_rafile.read(readBuffer, offset, len);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

}
