/*
 * Maps server status codes to localized messages taken from the app's string resources. init must
 * be called with a Context first. It stores the context and fills a static map, looking up one
 * resource per code through getResString. After that, getCodeMessage reads the map, and isSuccess
 * treats only 0 as success. Until init runs, the map is empty and every code gives the
 * unknownStatusCode placeholder. Messages are resolved once, at init, so they keep the text of the
 * resources loaded at that time until init runs again.
 */
package com.cydelix.tangnetwork.http;

import android.content.Context;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.cydelix.tangnetwork.R;

import java.util.HashMap;
import java.util.Map;

public class HttpErrorCode
{
    /** Log tag, 为HttpErrorCode类提供一个TAG标识. */
    public static final String tag = "HttpErrorCode";

    /**
     * Filled only by initMap, and a repeated init overwrites entries under the same keys instead
     * of duplicating them, because map keys are unique.
     */
    private static Map<Integer, String> code2StringMap = new HashMap<Integer, String>();

    /**
     * Kept statically so that getResString works after init, and null until then.
     */
    private static Context mContext = null;

    public static void init(Context context)
    {
        // A null context is only logged. It is still stored and initMap still runs, so every entry
        // becomes the [ContextIsNull] placeholder.
        if (context == null)
        {
            CLogCatAdapter.e(tag, "ERROR! init() context==null");
        }
        mContext = context;
        // Must follow the assignment above, because every lookup in initMap reads mContext.
        initMap();
    }

    public static String getResString(int resId)
    {
        if (mContext == null)
        {
            CLogCatAdapter.e(tag, "ERROR! init() mContext==null");
            // The bracketed text becomes the stored message itself, so it reaches whoever displays
            // the code's message.
            return "[ContextIsNull]";
        }
        // An id with no string resource makes Resources.getString throw NotFoundException, which
        // propagates to the caller.
        String str = mContext.getResources().getString(resId);
        if (str == null)
        {
            return "[InvalidResId]";
        }
        return str;
    }

    /**
     * Each put resolves its string right away, so the map holds final text, not resource ids. A
     * code that is not put here falls through to getCodeMessage's placeholder.
     */
    private static void initMap()
    {
        // 请求方法错误、逻辑错误
        code2StringMap.put(1001, getResString(R.string.e1001));
        // Each key is paired with the resource named after it, so adding a code needs both a
        // string resource and a put line.
        code2StringMap.put(1002, getResString(R.string.e1002));
        code2StringMap.put(1003, getResString(R.string.e1003));
        code2StringMap.put(1004, getResString(R.string.e1004));
        // 0 gets the success message, the same value that isSuccess accepts.
        code2StringMap.put(0, getResString(R.string.success));
        // 检查错误
        code2StringMap.put(50001, getResString(R.string.e50001));
        code2StringMap.put(50002, getResString(R.string.e50002));
        code2StringMap.put(50003, getResString(R.string.e50003));
        code2StringMap.put(50004, getResString(R.string.e50004));
        code2StringMap.put(50005, getResString(R.string.e50005));
        // 用户账号体系错误：手机重置用户
        code2StringMap.put(50020, getResString(R.string.e50020));
        // This group runs from 50020 to 50028, nine codes.
        code2StringMap.put(50021, getResString(R.string.e50021));
        code2StringMap.put(50022, getResString(R.string.e50022));
        code2StringMap.put(50023, getResString(R.string.e50023));
        code2StringMap.put(50024, getResString(R.string.e50024));
        code2StringMap.put(50025, getResString(R.string.e50025));
        code2StringMap.put(50026, getResString(R.string.e50026));
        code2StringMap.put(50027, getResString(R.string.e50027));
        code2StringMap.put(50028, getResString(R.string.e50028));
        // 用户账号体系错误：邮箱注册用户
        code2StringMap.put(50040, getResString(R.string.e50040));
        // This group runs from 50040 to 50049, ten codes.
        code2StringMap.put(50041, getResString(R.string.e50041));
        code2StringMap.put(50042, getResString(R.string.e50042));
        code2StringMap.put(50043, getResString(R.string.e50043));
        code2StringMap.put(50044, getResString(R.string.e50044));
        code2StringMap.put(50045, getResString(R.string.e50045));
        code2StringMap.put(50046, getResString(R.string.e50046));
        code2StringMap.put(50047, getResString(R.string.e50047));
        code2StringMap.put(50048, getResString(R.string.e50048));
        code2StringMap.put(50049, getResString(R.string.e50049));
        // 用户账号体系错误：修改手机号
        code2StringMap.put(50060, getResString(R.string.e50060));
        // This group has only 50060 and 50061.
        code2StringMap.put(50061, getResString(R.string.e50061));
        // 用户个人资料错误：
        code2StringMap.put(50080, getResString(R.string.e50080));
        // This group runs from 50080 to 50085.
        code2StringMap.put(50081, getResString(R.string.e50081));
        code2StringMap.put(50082, getResString(R.string.e50082));
        code2StringMap.put(50083, getResString(R.string.e50083));
        code2StringMap.put(50084, getResString(R.string.e50084));
        code2StringMap.put(50085, getResString(R.string.e50085));
        // 上传图片错误
        code2StringMap.put(50101, getResString(R.string.e50101));
        // This group runs from 50101 to 50107.
        code2StringMap.put(50102, getResString(R.string.e50102));
        code2StringMap.put(50103, getResString(R.string.e50103));
        code2StringMap.put(50104, getResString(R.string.e50104));
        code2StringMap.put(50105, getResString(R.string.e50105));
        code2StringMap.put(50106, getResString(R.string.e50106));
        code2StringMap.put(50107, getResString(R.string.e50107));
        // 流程错误
        code2StringMap.put(50200, getResString(R.string.e50200));
        // This group runs from 50200 to 50209.
        code2StringMap.put(50201, getResString(R.string.e50201));
        code2StringMap.put(50202, getResString(R.string.e50202));
        code2StringMap.put(50203, getResString(R.string.e50203));
        code2StringMap.put(50204, getResString(R.string.e50204));
        code2StringMap.put(50205, getResString(R.string.e50205));
        code2StringMap.put(50206, getResString(R.string.e50206));
        code2StringMap.put(50207, getResString(R.string.e50207));
        code2StringMap.put(50208, getResString(R.string.e50208));
        code2StringMap.put(50209, getResString(R.string.e50209));
        // 短信错误
        code2StringMap.put(50310, getResString(R.string.e50310));
        // 通讯录错误
        code2StringMap.put(50301, getResString(R.string.e50301));
        // 50310 sits under the comment above, while this group holds 50301 to 50304 plus 50312.
        // Order here does not matter, because each code is a separate key.
        code2StringMap.put(50302, getResString(R.string.e50302));
        code2StringMap.put(50303, getResString(R.string.e50303));
        code2StringMap.put(50304, getResString(R.string.e50304));
        code2StringMap.put(50312, getResString(R.string.e50312));

        // 会议管理错误
        code2StringMap.put(50401, getResString(R.string.e50401));
        // This group runs from 50401 to 50411, eleven codes.
        code2StringMap.put(50402, getResString(R.string.e50402));
        code2StringMap.put(50403, getResString(R.string.e50403));
        code2StringMap.put(50404, getResString(R.string.e50404));
        code2StringMap.put(50405, getResString(R.string.e50405));
        code2StringMap.put(50406, getResString(R.string.e50406));
        code2StringMap.put(50407, getResString(R.string.e50407));
        code2StringMap.put(50408, getResString(R.string.e50408));
        code2StringMap.put(50409, getResString(R.string.e50409));
        code2StringMap.put(50410, getResString(R.string.e50410));
        code2StringMap.put(50411, getResString(R.string.e50411));
        // 文件分享
        code2StringMap.put(50501, getResString(R.string.e50501));
        // This group runs from 50501 to 50505.
        code2StringMap.put(50502, getResString(R.string.e50502));
        code2StringMap.put(50503, getResString(R.string.e50503));
        code2StringMap.put(50504, getResString(R.string.e50504));
        code2StringMap.put(50505, getResString(R.string.e50505));
        // 会议群组管理
        code2StringMap.put(50781, getResString(R.string.e50781));
        // 50781 to 50794 are fourteen codes put before the 50701 group, and insertion order has no
        // effect on lookup.
        code2StringMap.put(50782, getResString(R.string.e50782));
        code2StringMap.put(50783, getResString(R.string.e50783));
        code2StringMap.put(50784, getResString(R.string.e50784));
        code2StringMap.put(50785, getResString(R.string.e50785));
        code2StringMap.put(50786, getResString(R.string.e50786));
        code2StringMap.put(50787, getResString(R.string.e50787));
        code2StringMap.put(50788, getResString(R.string.e50788));
        code2StringMap.put(50789, getResString(R.string.e50789));
        code2StringMap.put(50790, getResString(R.string.e50790));
        code2StringMap.put(50791, getResString(R.string.e50791));
        code2StringMap.put(50792, getResString(R.string.e50792));
        code2StringMap.put(50793, getResString(R.string.e50793));
        code2StringMap.put(50794, getResString(R.string.e50794));

        // 分组通讯录
        code2StringMap.put(50701, getResString(R.string.e50701));
        // 50702 and 50733 are not put, so, for example, getCodeMessage(50702) returns
        // unknownStatusCode(50702).
        code2StringMap.put(50703, getResString(R.string.e50703));
        code2StringMap.put(50704, getResString(R.string.e50704));
        code2StringMap.put(50705, getResString(R.string.e50705));
        code2StringMap.put(50706, getResString(R.string.e50706));
        code2StringMap.put(50707, getResString(R.string.e50707));
        code2StringMap.put(50708, getResString(R.string.e50708));
        code2StringMap.put(50709, getResString(R.string.e50709));
        code2StringMap.put(50710, getResString(R.string.e50710));
        code2StringMap.put(50711, getResString(R.string.e50711));
        code2StringMap.put(50712, getResString(R.string.e50712));
        code2StringMap.put(50713, getResString(R.string.e50713));
        code2StringMap.put(50714, getResString(R.string.e50714));
        code2StringMap.put(50715, getResString(R.string.e50715));
        code2StringMap.put(50716, getResString(R.string.e50716));
        code2StringMap.put(50717, getResString(R.string.e50717));
        code2StringMap.put(50718, getResString(R.string.e50718));
        code2StringMap.put(50719, getResString(R.string.e50719));
        code2StringMap.put(50720, getResString(R.string.e50720));
        code2StringMap.put(50721, getResString(R.string.e50721));
        code2StringMap.put(50722, getResString(R.string.e50722));
        code2StringMap.put(50723, getResString(R.string.e50723));
        code2StringMap.put(50724, getResString(R.string.e50724));
        code2StringMap.put(50725, getResString(R.string.e50725));
        code2StringMap.put(50726, getResString(R.string.e50726));
        code2StringMap.put(50727, getResString(R.string.e50727));
        code2StringMap.put(50728, getResString(R.string.e50728));
        code2StringMap.put(50729, getResString(R.string.e50729));
        code2StringMap.put(50730, getResString(R.string.e50730));
        code2StringMap.put(50731, getResString(R.string.e50731));
        code2StringMap.put(50732, getResString(R.string.e50732));
        code2StringMap.put(50734, getResString(R.string.e50734));

        // 管理员账号错误
        code2StringMap.put(52000, getResString(R.string.e52000));
        // This group runs from 52000 to 52022, twenty-three codes.
        code2StringMap.put(52001, getResString(R.string.e52001));
        code2StringMap.put(52002, getResString(R.string.e52002));
        code2StringMap.put(52003, getResString(R.string.e52003));
        code2StringMap.put(52004, getResString(R.string.e52004));
        code2StringMap.put(52005, getResString(R.string.e52005));
        code2StringMap.put(52006, getResString(R.string.e52006));
        code2StringMap.put(52007, getResString(R.string.e52007));
        code2StringMap.put(52008, getResString(R.string.e52008));
        code2StringMap.put(52009, getResString(R.string.e52009));
        code2StringMap.put(52010, getResString(R.string.e52010));
        code2StringMap.put(52011, getResString(R.string.e52011));
        code2StringMap.put(52012, getResString(R.string.e52012));
        code2StringMap.put(52013, getResString(R.string.e52013));
        code2StringMap.put(52014, getResString(R.string.e52014));
        code2StringMap.put(52015, getResString(R.string.e52015));
        code2StringMap.put(52016, getResString(R.string.e52016));
        code2StringMap.put(52017, getResString(R.string.e52017));
        code2StringMap.put(52018, getResString(R.string.e52018));
        code2StringMap.put(52019, getResString(R.string.e52019));
        code2StringMap.put(52020, getResString(R.string.e52020));
        code2StringMap.put(52021, getResString(R.string.e52021));
        code2StringMap.put(52022, getResString(R.string.e52022));

        // These last six codes have no group comment. 1, 2 and 3 sit beside 0 at the low end.
        code2StringMap.put(90008, getResString(R.string.e90008));
        code2StringMap.put(54002, getResString(R.string.e54002));
        code2StringMap.put(1, getResString(R.string.e1));
        code2StringMap.put(2, getResString(R.string.e2));
        code2StringMap.put(3, getResString(R.string.e3));
        code2StringMap.put(54001, getResString(R.string.e54001));

    }

    /**
     * @param status response status code
     * @return message for the code, or a placeholder for unknown codes
     */
    public static String getCodeMessage(int status)
    {
        // Example: after init, 0 gives the success text, and 12345 gives unknownStatusCode(12345).
        if (code2StringMap.containsKey(status))
        {
            return code2StringMap.get(status);
        }
        return "unknownStatusCode(" + status + ")";
    }

    /**
     * 判断返回码是否表示成功,目前以status为0作为标志<br>
     * Function : isSuccess <br>
     * 
     * @param statusCode response status code
     * @return true if statusCode is 0
     */
    public static boolean isSuccess(int statusCode)
    {
        // Codes 1, 2 and 3 have messages but do not count as success.
        return statusCode == 0;
    }
}
