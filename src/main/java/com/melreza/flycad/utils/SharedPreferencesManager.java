/*
 * Stores and reads the app's saved settings and flags in one private SharedPreferences file named
 * fly_cad. It does this through static getter and setter pairs, and each pair binds one fixed
 * string key to one boolean, int, long or String value. Every other method goes through
 * getDefault, so all values share that file, and any two methods that use the same key read and
 * write the same entry. All setters but setAppStart use apply, so a later getter in the same
 * process sees the new value at once while the disk write finishes in the background. Getters fall
 * back to a hard-coded default when the key has never been written, and that default varies from
 * key to key.
 */
package com.melreza.flycad.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melreza.flycad.pojo.DwgDownload;

/**
 * Holds no state of its own: each call looks up the preferences again from the Context it is
 * given. The key strings below must stay exactly as written, or values already saved on a device
 * will no longer be found and the getters will return their defaults.
 */
public class SharedPreferencesManager {
    /**
     * Opens the file in MODE_PRIVATE so only this app can read it. Android keeps one cached
     * instance per file name, so calling this on every access does not reread the file each time.
     */
    public static SharedPreferences getDefault(Context context) {
        return context.getSharedPreferences("fly_cad", Context.MODE_PRIVATE);
    }

    /**
     * Returns false until setLogin(context, true) has been stored, so a fresh install reads as
     * logged out.
     */
    public static boolean getLogin(Context context) {
        return getDefault(context).getBoolean("is_wx_login", false);
    }

    public static void setLogin(Context context, boolean login) {
        getDefault(context).edit().putBoolean("is_wx_login", login).apply();
    }

    /**
     * Writes is_vip as a boolean, while setMyVIP writes the separate key is_my_vip as an int, so
     * the two entries never overwrite each other.
     */
    public static void setVIP(Context context, boolean vip) {
        getDefault(context).edit().putBoolean("is_vip", vip).apply();
    }

    public static void setMyVIP(Context context, int vip) {
        getDefault(context).edit().putInt("is_my_vip", vip).apply();
    }

    public static void setQyCloud(Context context, boolean qy_cloud) {
        getDefault(context).edit().putBoolean("qy_cloud", qy_cloud).apply();
    }

    /**
     * Returns null, not an empty string, when no token has been stored, so callers must check for
     * null before using the result.
     */
    public static String getToken(Context context) {
        return getDefault(context).getString("token", null);
    }

    /**
     * Passing null is treated by the Android editor as removing the key, after which getToken
     * returns null again.
     */
    public static void setToken(Context context, String token) {
        getDefault(context).edit().putString("token", token).apply();
    }

    /**
     * Writes first_left, which getUpdateFirstLeft reads back; first_one is a separate key handled
     * by the other pair, and both default to 0.
     */
    public static void setUpdateFirstLeft(Context context, int model) {
        getDefault(context).edit().putInt("first_left", model).apply();
    }

    public static int getUpdateFirstOne(Context context) {
        return getDefault(context).getInt("first_one", 0);
    }

    public static void setUpdateFirstOne(Context context, int model) {
        getDefault(context).edit().putInt("first_one", model).apply();
    }

    public static int getUpdateFirstLeft(Context context) {
       return getDefault(context).getInt("first_left", 0);
    }

    /**
     * Defaults to 0, so a result of 0 can mean either that setVersion never ran or that 0 was
     * stored.
     */
    public static int getVersion(Context context) {
        return getDefault(context).getInt("version", 0);
    }

    public static void setVersion(Context context, int version) {
        getDefault(context).edit().putInt("version", version).apply();
    }

    /**
     * Saves the drawing as the text returned by its toJSON method under dwg_download, replacing
     * any earlier one; a null argument throws a NullPointerException before anything is written.
     */
    public static void setDailyDrawing(Context context, DwgDownload dwgDownload) {
        getDefault(context).edit().putString("dwg_download", dwgDownload.toJSON()).apply();
    }

    /**
     * Rebuilds the drawing from the stored JSON text through the DwgDownload constructor that
     * takes a string, so each call returns a new object.
     */
    public static DwgDownload getDailyDrawing(Context context) {
        String json = getDefault(context).getString("dwg_download", null);
        // With nothing stored the string is null, and the method returns null rather than handing
        // null to the constructor.
        if (json == null) {
            return null;
        }
        return new DwgDownload(json);
    }

    public static void setDailyPushOpen(Context context, boolean open) {
        getDefault(context).edit().putBoolean("daily_push_open", open).apply();
    }

    //是否开启深色模式
    public static void setDeepSet(Context context, boolean open) {
        getDefault(context).edit().putBoolean("deep_set_open", open).apply();
    }

    /**
     * Returns false until setDailyPushOpen(context, true) is stored.
     */
    public static boolean getDailyPushOpen(Context context) {
        return getDefault(context).getBoolean("daily_push_open", false);
    }

    //是否开启深色模式
    public static boolean getDeepSet(Context context) {
        // Reads deep_set_open with a default of false, so the setting reads as off on a fresh
        // install.
        return getDefault(context).getBoolean("deep_set_open", false);
    }

    //是否显示线宽
    public static void setLineWidthDisplay(Context context, boolean open) {
        getDefault(context).edit().putBoolean("line_width_display", open).apply();
    }

    /**
     * Reads line_width_display, a different key from line_width_model used by getLineWidthSwitch,
     * so the two flags are stored and returned independently.
     */
    public static boolean isLineWidthDisplay(Context context) {
        return getDefault(context).getBoolean("line_width_display", false);
    }

    //是否显示全部字体
    public static void setShowAllFont(Context context, boolean open) {
        getDefault(context).edit().putBoolean("show_all_font", open).apply();
    }

    public static boolean isShowAllFont(Context context) {
        return getDefault(context).getBoolean("show_all_font", false);
    }

    //启动时间
    public static void setAppStart(Context context, long time) {
        // Uses commit rather than apply, so the time is written to disk before this returns and
        // the calling thread waits for that write; the boolean result of commit is not checked.
        getDefault(context).edit().putLong("app_start", time).commit();
    }

    public static long getAppStart(Context context) {
        // Returns 0 when no time was ever stored; the long is kept exactly as given, and this
        // class does not fix its unit.
        return getDefault(context).getLong("app_start", 0);
    }

    public static void setAppDraw(Context context, boolean draw) {
        getDefault(context).edit().putBoolean("app_draw", draw).apply();
    }

    public static boolean getAppDraw(Context context) {
        // Defaults to false until setAppDraw(context, true) is stored.
        return getDefault(context).getBoolean("app_draw", false);
    }

    //开关设置
    public static void setFillSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("switch_fill", open).apply();
    }

    public static boolean getFillSwitch(Context context) {
        // The fill and line-width drawing switches both default to false.
        return getDefault(context).getBoolean("switch_fill", false);
    }

    public static void setDrawLineWidthSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("switch_line_width", open).apply();
    }

    public static boolean getDrawLineWidthSwitch(Context context) {
        return getDefault(context).getBoolean("switch_line_width", false);
    }

    //正交模式
    public static void setModelSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("switch_model", open).apply();
    }

    public static boolean getModelSwitch(Context context) {
        // Unlike the switches above, this one defaults to true, so it reads as on until false is
        // stored.
        return getDefault(context).getBoolean("switch_model", true);
    }

    //捕捉点
    public static void setDegSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("deg_model", open).apply();
    }

    public static boolean getDegSwitch(Context context) {
        // Defaults to true, as do the texture, single-view, line and background switches that
        // follow.
        return getDefault(context).getBoolean("deg_model", true);
    }

    //纹理模式
    public static void setTexureSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("texure_model", open).apply();
    }

    public static boolean getTexureSwitch(Context context) {
        return getDefault(context).getBoolean("texure_model", true);
    }

    //是否单视图
    public static void setSingleViewSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("single_view_model", open).apply();
    }

    public static boolean getSingleViewSwitch(Context context) {
        return getDefault(context).getBoolean("single_view_model", true);
    }

    //线型是否显示
    public static void setLineSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("line_model", open).apply();
    }

    public static boolean getLineSwitch(Context context) {
        return getDefault(context).getBoolean("line_model", true);
    }

    //背景颜色是否一样
    public static void setBgSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("bg_model", open).apply();
    }

    public static boolean getBgSwitch(Context context) {
        return getDefault(context).getBoolean("bg_model", true);
    }

    //精度单位
    public static void setPreciseSwitch(Context context, int value) {
        // Stores any int as given; no range is checked here, and getPreciseSwitch returns 0 when
        // nothing is stored.
        getDefault(context).edit().putInt("precise_model", value).apply();
    }

    public static int getPreciseSwitch(Context context) {
        return getDefault(context).getInt("precise_model", 0);
    }

    //标签颜色
    public static void setTagColor(Context context, int value) {
        getDefault(context).edit().putInt("tag_model", value).apply();
    }

    public static int getTagColor(Context context) {
        // Falls back to 3, not 0: on a fresh install this returns 3, and after
        // setTagColor(context, 5) it returns 5.
        return getDefault(context).getInt("tag_model", 3);
    }

    //标签文字颜色
    public static void setTagTextColor(Context context, int value) {
        getDefault(context).edit().putInt("tag_text_model", value).apply();
    }

    public static int getTagTextColor(Context context) {
        // Defaults to 0, unlike the tag color, which defaults to 3.
        return getDefault(context).getInt("tag_text_model", 0);
    }

    //捕捉颜色
    public static void setCatchColor(Context context, int value) {
        getDefault(context).edit().putInt("catch_model", value).apply();
    }

    public static int getCatchColor(Context context) {
        // Defaults to 2 when setCatchColor has never run.
        return getDefault(context).getInt("catch_model", 2);
    }

    //参考线颜色
    public static void setGuideLineColor(Context context, int value) {
        getDefault(context).edit().putInt("guide_line_model", value).apply();
    }

    public static int getGuideLineColor(Context context) {
        // Defaults to 0.
        return getDefault(context).getInt("guide_line_model", 0);
    }

    //默认背景为黑色 其他的0背景为默认的黑色和白色
    public static void setTransBgSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_model", value).apply();
    }

    public static int getTransBgSwitch(Context context) {
        // Returns 0 until setTransBgSwitch stores another value.
        return getDefault(context).getInt("trans_model", 0);
    }

    public static void setLineColorSwitch(Context context, int value) {
        // Stores line_color_model as given; getLineColorSwitch returns 0 when nothing is stored.
        getDefault(context).edit().putInt("line_color_model", value).apply();
    }

    public static int getLineColorSwitch(Context context) {
        return getDefault(context).getInt("line_color_model", 0);
    }

    //线型字体是否显示
    public static void setTypefaceSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("typeface_model", open).apply();
    }

    public static boolean getTypefaceSwitch(Context context) {
        // Defaults to true.
        return getDefault(context).getBoolean("typeface_model", true);
    }

    //线宽是否显示
    public static void setLineWidthSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("line_width_model", open).apply();
    }

    //线宽是否显示
    public static boolean getLineWidthSwitch(Context context) {
        return getDefault(context).getBoolean("line_width_model", false);
    }

    /**
     * Writes discern_model; getDiscernSwitch returns false until true is stored.
     */
    public static void setDiscernSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("discern_model", open).apply();
    }

    public static boolean getDiscernSwitch(Context context) {
        return getDefault(context).getBoolean("discern_model", false);
    }

    //是否下载图库
    public static void setLibrarySwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("switch_library", open).apply();
    }

    public static boolean getLibrarySwitch(Context context) {
        // Defaults to true, so the library switch reads as on until false is stored.
        return getDefault(context).getBoolean("switch_library", true);
    }

    //图库首次显示
    public static void setGalleryFirst(Context context, boolean open) {
        // The key text gallery_firtst must be kept exactly as written, since values already saved
        // on devices sit under it.
        getDefault(context).edit().putBoolean("gallery_firtst", open).apply();
    }

    public static boolean getGalleryFirst(Context context) {
        // Returns true until setGalleryFirst(context, false) is stored, so the first-display state
        // lasts until a caller clears it.
        return getDefault(context).getBoolean("gallery_firtst", true);
    }

    //提示窗口首次显示
    public static void setTipFirst(Context context, boolean open) {
        // Uses the key tip_firtst exactly as written, kept apart from the gallery key so each
        // first-display flag is cleared on its own.
        getDefault(context).edit().putBoolean("tip_firtst", open).apply();
    }

    public static boolean getTipFirst(Context context) {
        // Returns true until setTipFirst(context, false) is stored.
        return getDefault(context).getBoolean("tip_firtst", true);
    }

    //是否同意协议
    public static void setAgreeSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("agree_model", open).apply();
    }

    public static boolean getAgreeSwitch(Context context) {
        // Returns false until setAgreeSwitch(context, true) is stored, so a fresh install reads as
        // not agreed.
        return getDefault(context).getBoolean("agree_model", false);
    }

    //启动界面
    public static void setStartSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("start_model", open).apply();
    }

    public static boolean getStartSwitch(Context context) {
        // Defaults to false.
        return getDefault(context).getBoolean("start_model", false);
    }

    //外部命令
    public static void setRulerOutSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("out_model", open).apply();
    }

    public static boolean getRulerOutSwitch(Context context) {
        // Defaults to false.
        return getDefault(context).getBoolean("out_model", false);
    }

    //是否提示界面光照模型
    public static void setLightSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("light_model", open).apply();
    }

    public static boolean getLightSwitch(Context context) {
        // Defaults to true.
        return getDefault(context).getBoolean("light_model", true);
    }

    //是否提示覆盖还是保存
    public static void setLookSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("look_model", open).apply();
    }

    public static boolean getLookSwitch(Context context) {
        // Defaults to true.
        return getDefault(context).getBoolean("look_model", true);
    }


    //面积单位
    public static void setAreaUnitSwitch(Context context, int value) {
        getDefault(context).edit().putInt("area_new_model", value).apply();
    }

    public static int getAreaUnitSwitch(Context context) {
        // Defaults to 1 rather than 0 when setAreaUnitSwitch has never run.
        return getDefault(context).getInt("area_new_model", 1);
    }

    //插入图纸线型
    public static void setInsertLineWidthSwitch(Context context, int value) {
        getDefault(context).edit().putInt("insert_line_width_model", value).apply();
    }

    public static int getInsertLineWidthSwitch(Context context) {
        // Defaults to 0, as does the insert color setting below.
        return getDefault(context).getInt("insert_line_width_model", 0);
    }

    //插入图纸颜色
    public static void setInsertLineColorSwitch(Context context, int value) {
        getDefault(context).edit().putInt("insert_color_model", value).apply();
    }

    public static int getInsertLineColorSwitch(Context context) {
        return getDefault(context).getInt("insert_color_model", 0);
    }


    //版本升级
    public static void setVersionUpdateSwitch(Context context, boolean open) {
        // The key text verson_update must stay as written so values already saved are still found.
        getDefault(context).edit().putBoolean("verson_update", open).apply();
    }

    public static boolean getVersionUpdateSwitch(Context context) {
        // Defaults to true, as does the red tip switch below.
        return getDefault(context).getBoolean("verson_update", true);
    }

    //版本红点提示
    public static void setVersionRedTipSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("version_red_tip", open).apply();
    }

    public static boolean getVersionRedTipSwitch(Context context) {
        return getDefault(context).getBoolean("version_red_tip", true);
    }

    //版本提示
    public static void setVersionRecordSwitch(Context context, int value) {
        getDefault(context).edit().putInt("version_record", value).apply();
    }

    public static int getVersionRecordSwitch(Context context) {
        // Defaults to 0.
        return getDefault(context).getInt("version_record", 0);
    }

    //转换cad为pdf
    //cad转pdf 背景颜色
    public static void setCADtoPDFBgSwitch(Context context, int value) {
        // The CAD-to-PDF settings use trans_cad_to_pdf_ keys, and the MCAD group further down uses
        // trans_mcad_to_pdf_ keys with the same suffixes, so changing a setting in one group never
        // changes the other.
        getDefault(context).edit().putInt("trans_cad_to_pdf_bg", value).apply();
    }

    public static int getCADtoPDFBgSwitch(Context context) {
        // Defaults to 1, as does the line color setting; the sheet, model and direction settings
        // in this group default to 0.
        return getDefault(context).getInt("trans_cad_to_pdf_bg", 1);
    }
    //cad转pdf 线宽颜色
    public static void setCADtoPDFLcSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_cad_to_pdf_lc", value).apply();
    }

    public static int getCADtoPDFLcSwitch(Context context) {
        return getDefault(context).getInt("trans_cad_to_pdf_lc", 1);
    }
    //cad转pdf 图幅
    public static void setCADtoPDFDefSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_cad_to_pdf_def", value).apply();
    }

    public static int getCADtoPDFDefSwitch(Context context) {
        return getDefault(context).getInt("trans_cad_to_pdf_def", 0);
    }
    //cad转pdf 红色表示特殊线宽：开启：true 关闭：false
    public static void setCADtoPDFLwSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("trans_cad_to_pdf_lw", open).apply();
    }

    public static boolean getCADtoPDFLwSwitch(Context context) {
        // Defaults to false.
        return getDefault(context).getBoolean("trans_cad_to_pdf_lw", false);
    }
    //cad转pdf 打印模型
    public static void setCADtoPDFPsSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_cad_to_pdf_ps", value).apply();
    }

    public static int getCADtoPDFPsSwitch(Context context) {
        return getDefault(context).getInt("trans_cad_to_pdf_ps", 0);
    }
    //cad转pdf 打印方向
    public static void setCADtoPDFPdSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_cad_to_pdf_pd", value).apply();
    }

    public static int getCADtoPDFPdSwitch(Context context) {
        return getDefault(context).getInt("trans_cad_to_pdf_pd", 0);
    }

    //cad转pdf
    //cad转pdf 背景颜色
    public static void setMCADtoPDFBgSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_mcad_to_pdf_bg", value).apply();
    }

    public static int getMCADtoPDFBgSwitch(Context context) {
        // Like the plain CAD group, background and line color default to 1 and the other int
        // settings default to 0.
        return getDefault(context).getInt("trans_mcad_to_pdf_bg", 1);
    }
    //cad转pdf 线宽颜色
    public static void setMCADtoPDFLcSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_mcad_to_pdf_lc", value).apply();
    }

    public static int getMCADtoPDFLcSwitch(Context context) {
        return getDefault(context).getInt("trans_mcad_to_pdf_lc", 1);
    }
    //cad转pdf 图幅
    public static void setMCADtoPDFDefSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_mcad_to_pdf_def", value).apply();
    }

    public static int getMCADtoPDFDefSwitch(Context context) {
        return getDefault(context).getInt("trans_mcad_to_pdf_def", 0);
    }
    //cad转pdf 红色表示特殊线宽：开启：true 关闭：false
    public static void setMCADtoPDFLwSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("trans_mcad_to_pdf_lw", open).apply();
    }

    public static boolean getMCADtoPDFLwSwitch(Context context) {
        return getDefault(context).getBoolean("trans_mcad_to_pdf_lw", false);
    }
    //cad转pdf 打印模型
    public static void setMCADtoPDFPsSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_mcad_to_pdf_ps", value).apply();
    }

    public static int getMCADtoPDFPsSwitch(Context context) {
        return getDefault(context).getInt("trans_mcad_to_pdf_ps", 0);
    }
    //cad转pdf 打印方向
    public static void setMCADtoPDFPdSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_mcad_to_pdf_pd", value).apply();
    }

    public static int getMCADtoPDFPdSwitch(Context context) {
        return getDefault(context).getInt("trans_mcad_to_pdf_pd", 0);
    }
    //cad转pdf 无限界单位
    public static void setMCADtoPDFRmSwitch(Context context, int value) {
        // Only the MCAD PDF group has this rm key and the em unit key below; the plain CAD PDF
        // group has neither.
        getDefault(context).edit().putInt("trans_mcad_to_pdf_rm", value).apply();
    }

    public static int getMCADtoPDFRmSwitch(Context context) {
        return getDefault(context).getInt("trans_mcad_to_pdf_rm", 0);
    }

    //cad转pdf 单位：公制：1 英制：0
    public static void setMCADtoPDFEmSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_mcad_to_pdf_em", value).apply();
    }

    public static int getMCADtoPDFEmSwitch(Context context) {
        // Defaults to 1 when setMCADtoPDFEmSwitch has never run.
        return getDefault(context).getInt("trans_mcad_to_pdf_em", 1);
    }

    //cad转image
    //格式
    public static void setCADtoIMGFormatSwitch(Context context, int value) {
        // The image groups mirror the PDF groups under trans_cad_to_img_ and trans_mcad_to_img_
        // keys, each with an extra format key that defaults to 0.
        getDefault(context).edit().putInt("trans_cad_to_img_format", value).apply();
    }

    public static int getCADtoIMGFormatSwitch(Context context) {
        return getDefault(context).getInt("trans_cad_to_img_format", 0);
    }
    //cad转image 背景颜色
    public static void setCADtoIMGBgSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_cad_to_img_bg", value).apply();
    }

    public static int getCADtoIMGBgSwitch(Context context) {
        // Defaults to 1, as does the image line color setting below.
        return getDefault(context).getInt("trans_cad_to_img_bg", 1);
    }
    //cad转image 线宽颜色
    public static void setCADtoIMGLcSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_cad_to_img_lc", value).apply();
    }

    public static int getCADtoIMGLcSwitch(Context context) {
        return getDefault(context).getInt("trans_cad_to_img_lc", 1);
    }
    //cad转image 图幅
    public static void setCADtoIMGDefSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_cad_to_img_def", value).apply();
    }

    public static int getCADtoIMGDefSwitch(Context context) {
        return getDefault(context).getInt("trans_cad_to_img_def", 0);
    }
    //cad转image 红色表示特殊线宽：开启：true 关闭：false
    public static void setCADtoIMGLwSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("trans_cad_to_img_lw", open).apply();
    }

    public static boolean getCADtoIMGLwSwitch(Context context) {
        // Defaults to false.
        return getDefault(context).getBoolean("trans_cad_to_img_lw", false);
    }
    //cad转image 打印模型
    public static void setCADtoIMGPsSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_cad_to_img_ps", value).apply();
    }

    public static int getCADtoIMGPsSwitch(Context context) {
        return getDefault(context).getInt("trans_cad_to_img_ps", 0);
    }
    //cad转image 打印方向
    public static void setCADtoIMGPdSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_cad_to_img_pd", value).apply();
    }

    public static int getCADtoIMGPdSwitch(Context context) {
        return getDefault(context).getInt("trans_cad_to_img_pd", 0);
    }

    //cad转image格式
    public static void setMCADtoIMGFormatSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_mcad_to_img_format", value).apply();
    }

    public static int getMCADtoIMGFormatSwitch(Context context) {
        // Defaults to 0, on a separate key from the plain CAD image format.
        return getDefault(context).getInt("trans_mcad_to_img_format", 0);
    }

    //cad转image
    //cad转image 背景颜色
    public static void setMCADtoIMGBgSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_mcad_to_img_bg", value).apply();
    }

    public static int getMCADtoIMGBgSwitch(Context context) {
        // Background and line color default to 1; the sheet, model, direction and rm settings
        // default to 0.
        return getDefault(context).getInt("trans_mcad_to_img_bg", 1);
    }
    //cad转image 线宽颜色
    public static void setMCADtoIMGLcSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_mcad_to_img_lc", value).apply();
    }

    public static int getMCADtoIMGLcSwitch(Context context) {
        return getDefault(context).getInt("trans_mcad_to_img_lc", 1);
    }
    //cad转image 图幅
    public static void setMCADtoIMGDefSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_mcad_to_img_def", value).apply();
    }

    public static int getMCADtoIMGDefSwitch(Context context) {
        return getDefault(context).getInt("trans_mcad_to_img_def", 0);
    }
    //cad转image 红色表示特殊线宽：开启：true 关闭：false
    public static void setMCADtoIMGLwSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("trans_mcad_to_img_lw", open).apply();
    }

    public static boolean getMCADtoIMGLwSwitch(Context context) {
        return getDefault(context).getBoolean("trans_mcad_to_img_lw", false);
    }
    //cad转image 打印模型
    public static void setMCADtoIMGPsSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_mcad_to_img_ps", value).apply();
    }

    public static int getMCADtoIMGPsSwitch(Context context) {
        return getDefault(context).getInt("trans_mcad_to_img_ps", 0);
    }
    //cad转image 打印方向
    public static void setMCADtoIMGPdSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_mcad_to_img_pd", value).apply();
    }

    public static int getMCADtoIMGPdSwitch(Context context) {
        return getDefault(context).getInt("trans_mcad_to_img_pd", 0);
    }
    //cad转image 无限界单位
    public static void setMCADtoIMGRmSwitch(Context context, int value) {
        // The MCAD image group has this rm key but no em unit key, unlike the MCAD PDF group.
        getDefault(context).edit().putInt("trans_mcad_to_img_rm", value).apply();
    }

    public static int getMCADtoIMGRmSwitch(Context context) {
        return getDefault(context).getInt("trans_mcad_to_img_rm", 0);
    }

    //CAD转CAD
    public static void setCADtoCADSwitch(Context context, int value) {
        getDefault(context).edit().putInt("trans_cad_to_cad", value).apply();
    }

    public static int getCADtoCADSwitch(Context context) {
        // Defaults to 0.
        return getDefault(context).getInt("trans_cad_to_cad", 0);
    }

    //是否开启了权限
    public static void setPermissionSwitch(Context context, boolean open) {
        getDefault(context).edit().putBoolean("my_permission", open).apply();
    }

    public static boolean getPermissionSwitch(Context context) {
        // Returns false until setPermissionSwitch(context, true) is stored.
        return getDefault(context).getBoolean("my_permission", false);
    }

}
