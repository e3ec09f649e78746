package com.garvetor.base;

public class MtpFont implements MtpStreamObject{
	public static final byte SX_FONT_INVALID                   =0;     //font data is invalid
	public static final byte SX_FONT_WINDOWS                   =1;     //windows font

	public byte flag	= 0;
	public int  lfHeight         = 0;    //字体高度
	public int  lfWidth          = 0;    //字体宽度
	public int  lfEscapement     = 0;    //定义字符串输出方向与输出字符方向的夹角
	public int  lfOrientation    = 0;    //定义每一个字符的输出方向与水平方向的夹角
	public int  lfWeight         = 0;    //定义字体宽度、粗细
	public short  lfItalic         = 0;    //是否倾斜
	public short  lfUnderline      = 0;    //是否设置下划线
	public short  lfStrikeOut      = 0;    
	public short  lfCharSet        = 0;    //定义字符集的类型
	public short  lfOutPrecision   = 0;    //定义字符输出精度
	public short  lfClipPrecision  = 0;    //定义字符裁切精度
	public short  lfQuality        = 0;    //字体输出质量
	public short  lfPitchAndFamily = 0;    //字体纺（如华文新魏）
	public String lfFaceName        = "";   //字体的名称，字符串类型
	public long   lfColor           = 0;    //字体的颜色
	public int    lPointSize        = 0;    //字号

	@Override
	public void serializeFrom(MtpByteStream is) {
		// Only SX_FONT_WINDOWS carries the body fields. The length is used to skip the body of
		// other fonts.
		flag = is.readByte();
		//读取长度
		int len = is.readUShort();
		if(flag != SX_FONT_WINDOWS) {
			is.seek(is.tell() + len);
			return;
		}
		if(flag == SX_FONT_WINDOWS) {
			lfHeight 		= is.readInt();    		///字体高度
			lfWidth 		= is.readInt();    		///字体宽度 
			lfEscapement 	= is.readInt();  		///定义字符串输出方向与输出字符方向的夹角 
			lfOrientation	= is.readInt();  		///定义每一个字符的输出方向与水平方向的夹角  
			lfWeight 		= is.readInt();     	///定义字体宽度、粗细 
			lfItalic 		= is.readUByte();    	///是否倾斜
			lfUnderline 	= is.readUByte();    	///是否设置下划线
			lfStrikeOut 	= is.readUByte();       
			lfCharSet 		= is.readUByte();    	///定义字符集的类型 
			lfOutPrecision 	= is.readUByte();    	///定义字符输出精度 
			lfClipPrecision = is.readUByte();    	///定义字符裁切精度 
			lfQuality 		= is.readUByte();    	///字体输出质量 
			lfPitchAndFamily= is.readUByte();    	///字体纺（如华文新魏） 
			lfFaceName		= is.readString(true); ///字体的名称，字符串类型
			
			lfColor			= is.readUInt(); 		///字体的颜色
			lPointSize 		= is.readInt();     	///字号
		}
	}

	@Override
	public void serializeTo(MtpByteStream os) {
		// The field order here must match serializeFrom exactly. The body is always written,
		// whatever flag holds.
		os.writeByte(flag);
		//记录长度字段的位置
		int oldpos = os.tell();
		// Placeholder that is overwritten after the body with the body size. The size leaves out
		// the flag byte and these 2 length bytes: 36 fixed bytes plus the face name as writeString
		// emits it. It must fit in an unsigned short.
		os.writeUShort(0);
		os.writeInt(lfHeight);
		os.writeInt(lfWidth);
		os.writeInt(lfEscapement);
		os.writeInt(lfOrientation);
		os.writeInt(lfWeight);

		os.writeUByte(lfItalic);
		os.writeUByte(lfUnderline);
		os.writeUByte(lfStrikeOut);
		os.writeUByte(lfCharSet);

		os.writeUByte(lfOutPrecision);
		os.writeUByte(lfClipPrecision);
		os.writeUByte(lfQuality);
		os.writeUByte(lfPitchAndFamily);
		os.writeString(lfFaceName, true);

		os.writeUInt(lfColor);

		os.writeInt(lPointSize);
		//得到当前位置
		int curpos=os.tell();
		//定位到开始点
		os.seek(oldpos);
		//写入长度值的offset
		os.writeUShort(curpos-oldpos-2);
		//移到当前位置
		os.seek(curpos);
	}
}
