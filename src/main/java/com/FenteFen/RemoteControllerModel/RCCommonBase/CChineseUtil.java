/*
 * Reduces a string to one lowercase sort initial taken from its first non-blank character. A CJK
 * ideograph in U+4E00 to U+9FA5 becomes the first letter of its first pinyin reading through
 * pinyin4j, and an ASCII letter is lowercased. Any other character yields '|'. getChineseInitial
 * trims the input and hands the first char to chineseToPinyinInitial.
 */
package com.FenteFen.RemoteControllerModel.RCCommonBase;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CChineseUtil
{
	private static final String TAG = "CChineseUtil";

	public static final Character getChineseInitial(String clChinese)
	{
		// Stays null for null, empty or all-whitespace input, so callers must handle a missing
		// initial.
		Character clInitial = null;
		
		// 有字符串
		if (clChinese != null && clChinese.length() > 0){
			// 去除前后空格和无效字符(TAB键/换行/回车等)
			String clTrim = clChinese.trim();
			if (clTrim != null && clTrim.length() > 0){
				// 取首字符
				char[] acStrBuf = clTrim.toCharArray();
				if (acStrBuf != null && acStrBuf.length > 0){
					// For example, "  Abc" trims to "Abc", 'A' maps to 'a' and the result is
					// Character 'a'; "3x" gives '|'.
					clInitial = new Character(chineseToPinyinInitial(acStrBuf[0]));
				}
			}
		}
		
		return clInitial;
	}
	
	public static final char chineseToPinyinInitial(char cChinese)
	{
		// Sentinel kept for digits, symbols, non-ASCII letters, and ideographs whose conversion
		// throws or yields no non-empty reading.
		char cPinyinInitial = '|';
		
		// 中文
		if (String.valueOf(cChinese).matches("[\\u4E00-\\u9FA5]+")){
			// 设置各种转换参数：大小写、音调有无等
			HanyuPinyinOutputFormat clFormat = new HanyuPinyinOutputFormat();
			if (clFormat != null){
				clFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
				clFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
				// Lowercase and no tone digits keep the chosen letter a plain lowercase initial.
				clFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
				
				try{
					// 进行转换
					String[] clPinyinAry = PinyinHelper.toHanyuPinyinStringArray(cChinese, clFormat);
					if (clPinyinAry != null){
						// Readings are tried in order and empty entries are skipped, so the first
						// non-empty reading decides.
						for (int iLoop = 0; iLoop < clPinyinAry.length; iLoop++){
							if (clPinyinAry[iLoop].toLowerCase().length() > 0){
								// 汉字的读音可能有多个,使用首个非空读音的首字符作为简称
								cPinyinInitial = clPinyinAry[iLoop].charAt(0);
								break;
							}
						}
					}
				}catch(BadHanyuPinyinOutputFormatCombination clEx){
					CLogCatAdapter.e(TAG, TAG + ".chineseToPinyin: " + cChinese + " change failed!");
				}
			}
		}else{
			// 其它：数字/字母/符号
			// 字母
			if ((cChinese >= 'A' && cChinese <= 'Z') || (cChinese >= 'a' && cChinese <= 'z')){
				cPinyinInitial = Character.toLowerCase(cChinese);
			}
		}
		
		return cPinyinInitial;
	}
}
