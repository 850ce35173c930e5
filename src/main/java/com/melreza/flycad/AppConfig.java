/*
 * Collects app-wide constants in one interface, so every field is implicitly public, static and
 * final. It holds a debug flag, the database file name, the API base address, a local server port,
 * a large set of string keys, and folder paths under one root on external storage. The folder
 * paths are built by string concatenation when the interface is first initialized, so they do not
 * change afterwards.
 */
package com.melreza.flycad;

import android.os.Environment;

/**
 * 项目配置
 */
public interface AppConfig {

	boolean DEBUG = false;
	String DB_NAME = "flycad.db";
	/**
	 * Ends with a slash, so relative endpoint paths can be appended directly.
	 */
	String BASE_URL = "http://m.cadapp.example/minicad/api/";
	int WEB_SERVER_PORT = 8080;
	/**
	 * The keys from here down have no behaviour of their own. In the shown code only UpRadioGroup
	 * is used, as an Intent action in MyApp.logout. Receivers match them as exact strings, so two
	 * keys that receivers must tell apart need different values.
	 */
	String TransType = "TRANSTYPE";
	String FromPcTip = "FROMPCTIP";
	String LRefresh = "LREFRESH";
	//更新版本
	String UpdateVersion = "UPDATEVERSION";
	String UpdateCollectCatagory = "UPDATECOLLECTCATAGORY";

	String TransUpdate = "TRANSUpdate";

	String HwFeature = "HWFEATURE";

	String UpdateCatagory = "UPDATECATAGORY";

	String RApplication = "RAPPLICATION";

	String ImgMark = "IMGMARK";

	String CLOUD = "CLOUD";
	String IMGBlock = "IMGBLOCK";
	String UpdateRadioGroup = "UPDATERADIOGROUP";
	String UpdateGalleryRadioGroup = "UPDATEGALLERYRADIOGROUP";
	String CMeeting = "CMEETING";
	String UpdateImgBlock = "UPDATEIMGBLOCK";
	String FeedbackNum = "FEEDBACKNUM";
	String FeedMainNum = "FEEDMAINNUM";

	String MeasureRecord = "MEASURERECORD";
	String MyThreadPool = "MYTHREADPOOL";
	String ReceiverTest = "RECEIVERTEST";

	String ExitApp = "EXITAPP";

	String WXLogin = "WXLOGIN";

	String UpdateToken = "UPDATETOKEN";
	String SetWords="SETWORDS";
	String Tfresh="TFRESH";
	String SetRecord="SETRECORD";
	String EDActivity = "EDACTIBITY";
	String ActivityFinish = "ACTIVITYFINISH";
	String Next = "NEXT";

	String SetTag = "SETTAG";
	String GetEquipmentPath = "GETEQUIPMENTPATH";

	String ImgSave = "IMGSAVE";

	String GetTransPath = "GETTRANSPATH";

	String GalleryData = "GALLERYDATA";

	String GalleryList = "GALLERYLIST";

	String ReLoad = "RELOAD";

	String ResetAccount = "RESETACCOUNT";

	String DCActivity = "DCACTIVITY";

	String Permissions = "PERMISSIONS";

	/**
	 * Unlike the other keys, this value uses a package-qualified action name.
	 */
	String FileUpdateAction = "com.melreza.flycad.action.file_update";

	String Rlogin = "RLOGIN";

	String GalleryNext = "GALLERYNEXT";

	String Bitmap = "BITMAP";

	String Equipment = "EQUIPMENT";

	String Accuracy = "ACCURACY";

	String LineWidth = "LINEWIDTH";

	String SetMove = "SETMOVE";

	String TransRefresh = "TRANSREFRESH";

	String GetFilePath = "GETFILEPATH";

	String TabClick = "TABCLICK";
	String UpRadioGroup = "UPRADIOGROUP";
	String SwitchDeg = "SWITCHDEG";

	String Rusage = "RUSAGE";

	String CancelAccount = "CANCELACCOUNT";

	String Refresh = "REFRESH";

	String GuideActivityFinish = "GUIDEACTIONFINISH";

	String GetFramePath = "GETFRAMEPATH";

	String SetBg = "SETBG";
	String LDActivity = "LDACTIVITY";
	String DActivity = "DACTIVITY";
	String RfVip = "RFVIP";

	String DeepSet = "DEEPSET";
	String DMActivity = "DMACTIVITY";
	String DwgDao = "DWGDAO";


    /**
     * Concatenating the File from getExternalStorageDirectory uses its path string. For a storage
     * path of /storage/emulated/0 this gives /storage/emulated/0/FlyCAD/ with a trailing slash,
     * while ROOT_MDIR below gives the same path without one.
     */
    String ROOT_DIR = Environment.getExternalStorageDirectory()+"/FlyCAD/";
    String ROOT_MDIR = Environment.getExternalStorageDirectory()+"/FlyCAD";
	String DRAWING_FILE = ROOT_DIR + "dwg/";
	String PDF_FILE = ROOT_DIR + "pdf/";
	String TEMP_PDF = ROOT_DIR + "tpdf/";
	String MPDF_FILE = ROOT_DIR + "mpdf/";
	String JPG_FILE = ROOT_DIR + "jpg/";
	String DXF_FILE = ROOT_DIR + "dxf/";
	String DWF_FILE = ROOT_DIR + "dwf/";
	String SVG_FILE = ROOT_DIR + "svg/";
	/**
	 * TEMP_CAD and PDWG_FILE have no trailing slash, so a separator must be added before a file
	 * name is appended.
	 */
	String TEMP_CAD = ROOT_DIR + "tcad";
	String TZ_FILE = ROOT_DIR + "tz/";
	String PDWG_FILE = ROOT_DIR + "pdwg";
	String SLIM_FILE = ROOT_DIR + "slim/";
	String BMP_FILE = ROOT_DIR + "bmp/";
	String RAR_FILE = ROOT_DIR + "rar/";
	String COPY_FILE=ROOT_DIR+"copy/";
	String ZIP_FILE=ROOT_DIR+"zip/";
	String DRAWING_MARKET = ROOT_DIR + "market/";
	String GALLERY_MARKET = ROOT_DIR + "gallery/";
	String DRAWING_CLOUD = ROOT_DIR + "cloud/";
	String FONT_FILE = ROOT_DIR + "font/";
	//分享文件夹
	String SHARE_FILE = ROOT_DIR + "share/";
	//临时文件夹
	String TEMP_FILE = ROOT_DIR + "temp/";
	//备份
	String BACKUP_FILE = ROOT_DIR + "backup/";
    //下载文件夹
    String DOWNLOAD_FILE = ROOT_DIR + "download/";
	//excel文件夹
	String EXCEL_FILE = ROOT_DIR + "excel/";
	/**
	 * A single built-in drawing name. The final modifier fixes the array reference but not its
	 * contents.
	 */
	String[] DEFAULT_FILES={"sample.dwg"};
}
