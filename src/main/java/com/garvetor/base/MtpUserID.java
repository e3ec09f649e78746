/*
 * Holds a user ID as two longs, high and low, that set(String) parses from one decimal string
 * whose last four digits form low and whose other digits form high. Parsing allows leading
 * whitespace and zeros, 9 to 17 digits and trailing whitespace; any other input, or a low part
 * outside 1000..9999, sets both halves to 0 and returns UID_INVALID. The two parts are written as
 * unsigned ints, high then low, in binary form or as High and Low values in XML, and read back in
 * the same order.
 */
package com.garvetor.base;

public class MtpUserID implements MtpStreamObject, MtpXmlStreamObject
{
	/**
	 * Kinds of ID returned by set(String) and getIDType and used by toString.
	 */
	public static final int	  UID_INVALID = 0;
    public static final int   UID_PUBLIC  = 1;
    public static final int   UID_ENTERPRISE = 2;
    public static final int   UID_GUEST = 3;
    public static final String INVALID_USER_ID = "Invalid ID";

    /**
     * Low part; for a parsed enterprise ID, the last four decimal digits.
     */
    private long low;
    private long high;

	/**
	 * 无参数的构造函数
	 */
	public MtpUserID()
	{
		this.low  = 0;
		this.high = 0;
	}
	
	/**
	 * 构造函数
	 * @param h 高位
	 * @param l 低位
	 */
	public MtpUserID(long h, long l)
	{
		this.low  = l;
		this.high = h;
	}
	
	/**
	 * 构造函数
	 * @param h 高位
	 * @param l 低位
	 */
	public MtpUserID(MtpUInt h, MtpUInt l)
	{
		// MtpUInt values are widened to their unsigned form, so these longs are never negative.
		this.low  = l.valueOfUInt();
		this.high = h.valueOfUInt();
	}
	
	/**
	 * 构造函数，构造函数与另外一个实例完全相同
	 * @param id 另一个MtpUserID实例
	 */
	public MtpUserID(MtpUserID id)
	{
		this.low  = id.low;
		this.high = id.high;		
	}
	
	public MtpUserID(String userid)
	{
		this.set(userid);
	}
	
	public MtpUserID(String h, String l)
	{
		this.set(h, l);
	}
	
	public void setHigh(long h)
	{
		this.high = h;
	}
	
	public void setLow(long l)
	{
		this.low = l;
	}
	
	public void setHigh(MtpUInt h)
	{
		this.high = h.valueOfUInt();
	}
	
	public void setLow(MtpUInt l)
	{
		this.low = l.valueOfUInt();
	}
	
	/**
	 * 设置UserID的内容
	 * @param h 高位字符串
	 * @param l 低位字符串
	 */
	public void set(String h, String l)
	{
		// The strings are joined and parsed as one ID, so set(String) decides the split: ("12345",
		// "6789") and ("123456", "789") both give high 12345, low 6789. The result code is
		// dropped.
		this.set(h+l);
	}
	
	/**
	 * Parses in three passes over userid and returns UID_ENTERPRISE or UID_INVALID; a NUL
	 * character ends the input early, as in a C string.
	 */
	public int set(String userid) {
		char[] temp = new char[19];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = 0;
		}
		int i = 0;
		int digits = 0;
		boolean v = true;
		int len = userid.length();
		boolean end = false;
		// First pass: skip whitespace and zeros up to the first digit 1 to 9; any other character
		// makes the whole ID invalid.
		if (v) {

			while (!end) {
				if (i >= len) {
					break;
				}
				char ch = userid.charAt(i);
				if (ch >= '1' && ch <= '9') {
					v = false;
					break;
				}
				if (ch == 0) {
					end = true;
					break;
				}
				if ((ch >= '\t' && ch <= '\r') || (ch == ' ') || (ch == '0')) {
					i++;
					continue;
				}
				this.low = 0;
				this.high = 0;
				return MtpUserID.UID_INVALID;
			}
		}
		// Second pass: collect digits; reaching 18 digits is rejected at once, so at most 17 are
		// kept.
		if (!end) {
			while (true) {
				if (i >= len) {
					break;
				}
				char ch = userid.charAt(i);
				if (ch == 0) {
					end = true;
					break;
				}
				if (ch < '0' || ch > '9') {
					break;
				}
				temp[digits++] = ch;
				i++;
				if (digits >= 18) {
					this.low = 0;
					this.high = 0;
					return MtpUserID.UID_INVALID;
				}
			}
		}
		// Third pass: only whitespace may follow the digits; anything else, such as a letter,
		// makes the whole string invalid.
		if (!end) {
			while (true) {
				if (i >= len) {
					break;
				}
				char ch = userid.charAt(i);
				if (ch == 0) {
					end = true;
					break;
				}
				if (!(ch < '\t' || ch > '\r') || (ch == ' ')) {
					i++;
					continue;
				}
				this.low = 0;
				this.high = 0;
				return MtpUserID.UID_INVALID;
			}
		}
		int count = digits;
		// At least nine digits are needed, leaving a high part of at least five digits.
		if (count <= 8) {
			this.low = 0;
			this.high = 0;
			return MtpUserID.UID_INVALID;
		}
		switch (temp[0]) {
		case '0':
		case '\0':
		default:
			this.low = 0;
			this.high = 0;
			return MtpUserID.UID_INVALID;

		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':
			// The last four digits become low and the rest high: "1234567890" gives high 123456,
			// low 7890. Only low is range-checked here, so "123450123" (low 123) is rejected.
			int index = count - 4;
			String s = new String(temp, 0, index);
			this.high = Long.parseLong(s);
			String s2 = new String(temp, index, count - index);
			this.low = Long.parseLong(s2);
			if (MtpUserID.isValidEnterpriseLow(this.high, this.low)) {
				return MtpUserID.UID_ENTERPRISE;
			}
			this.low = 0;
			this.high = 0;
			return MtpUserID.UID_INVALID;
		}
	}

	public long getHigh() {
		return high;
	}

	public long getLow() {
		return low;
	}

	/**
	 * True only when high is in 10000..899999999 and low is in 1000..9999.
	 */
	public boolean isValid() {
		return MtpUserID.isValidEnterpriseID(this.high)
				&& MtpUserID.isValidEnterpriseLow(this.high, this.low);
	}

	public String toString() {
		String s;
		switch (this.getIDType()) {
		case UID_GUEST:
		case UID_PUBLIC: {
			s = Long.toString(this.high);
			break;
		}
		case UID_ENTERPRISE: {
			// High followed by low with no padding: high 12345 and low 6789 give "123456789",
			// which set parses back to the same pair when low is in 1000..9999.
			s = Long.toString(this.high) + Long.toString(this.low);
			break;
		}
		default: {
			s = MtpUserID.INVALID_USER_ID;
		}
		}
		return s;
	}

	/**
	 * 判断企业用户的低位段是否有效<br>
	 * 实际上就是判断[1000,9999]的范围
	 * @param h 高位段
	 * @param l 低位段
	 */
	public static boolean isValidEnterpriseLow(String h, String l)
	{
		boolean result=false;
		try
		{
			long hh = Long.parseLong(h);
			long ll = Long.parseLong(l);
			result = isValidEnterpriseLow(hh, ll);
		}
		catch(NumberFormatException nfe)
		{
			result=false;
		}
		return result;
	}

	/**
	 * 判断企业用户的低位段是否有效<br>
	 * 实际上就是判断[1000,9999]的范围
	 * @param h 高位段
	 * @param l 低位段
	 */
	public static boolean isValidEnterpriseLow(long h, long l)
	{
		// Only the low part is tested; h does not affect the result.
		return (l>=1000 && l<10000);
	}

	/**
	 * 得到指定企业用户低位的下一个低位<br>
	 * 实际上就是这个低位 +1
	 * @param l 检查的低位段
	 */
	public static long getNextEnterpriseLow(long l)
	{
		// No range check: 9999 gives 10000, which isValidEnterpriseLow rejects.
		return l + 1;
	}

	/**
	 * 判断企业用户的高位段是否有效
	 * @param h 高位段
	 */
	public static boolean isValidEnterpriseID(String h)
	{
		boolean result=false;
		try
		{
			long hh = Long.parseLong(h);
			result = isValidEnterpriseID(hh);
		}
		catch (NumberFormatException nfe)
		{
			result = false;
		}
		return result;
	}

	/**
	 * 判断企业用户的高位段是否有效
	 * @param h 高位段
	 */
	public static boolean isValidEnterpriseID(long h)
	{
		// Accepts 10000..899999999, i.e. high parts of five to nine digits below 900000000.
		return (h >= 10000 && h < 900000000);
	}

	/**
	 * 判断是否指定的UserID是一个游客<br>
	 * 游客的规则是：(0,0)为游客、(4000000000,0)~(4099999999,0)为游客
	 * @param idUser 检查的UserID
	 */
	public static boolean isGusetAttendee(MtpUserID idUser)
	{
		return (idUser.getHigh()==0 && idUser.getLow()==0)
			|| (idUser.getLow()==0 && idUser.getHigh()>=4000000000L && idUser.getHigh()<4100000000L);
	}

	public int getIDType()
	{
		// Only the high range decides the type; low is not looked at, so toString can print an ID
		// that isValid rejects.
		if ( (high >= 10000) && (high < 900000000) )
		{
			return UID_ENTERPRISE;
		}
		else
		{
			return UID_INVALID;
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof MtpUserID))
			return false;
		MtpUserID that = (MtpUserID) obj;
		return (this.low==that.low) && (this.high==that.high);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// XORs the halves and keeps the low 32 bits; equal pairs give equal hashes, as equals
		// requires.
		return (int) (this.low ^ this.high);
	}
	
	public void serializeFrom(MtpByteStream is){
		// High is read before low, the same order serializeTo writes them.
		this.high = is.readUInt();
		this.low = is.readUInt();
	}
	
	public void serializeTo(MtpByteStream os){
		os.writeUInt(this.high);
		os.writeUInt(this.low);
	}
	
	public void SerializeXmlFrom(MtpXmlStream is){
		// Reads the High and Low values in the same order SerializeXmlTo writes them.
		this.high = is.readUInt("High");
		this.low = is.readUInt("Low");
	}
	
	public void SerializeXmlTo(MtpXmlStream os){
		os.writeUInt("High", this.high);
		os.writeUInt("Low", this.low);
	}
}
