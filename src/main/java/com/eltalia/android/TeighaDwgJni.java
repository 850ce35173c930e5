/*
 * Declares the Java side of a JNI bridge. A static initializer loads the teigha_jni native library
 * once, when the class is first initialized, and records the outcome in loadedLibrary. Every other
 * member is a static native method whose body lives in that library. Apart from loadedLibrary, no
 * state is kept in Java: whatever these calls share, such as an open drawing, renderer or
 * selection, is held on the native side. If loading fails the class still initializes, but each
 * native call then throws UnsatisfiedLinkError.
 */
package com.eltalia.android;

import android.util.Log;

import java.util.List;

/**
 * Every member is static and none is synchronized, so nothing here orders calls or confines them
 * to one thread. Each native method needs a matching implementation with the same name and
 * parameter types in the loaded library, so renaming a method, changing its parameters or moving
 * the package breaks linking at call time.
 */
public class TeighaDwgJni
{
  /**
   * Values that loadedLibrary can take; the static block below only ever moves it from NONE to
   * TEIGHA.
   */
  public enum LIBRARY
  {
    NONE, TEIGHA, ARCHITECTURE, CIVIL
  }

  /**
   * Stays NONE unless System.loadLibrary returns normally, so callers can test it before touching
   * any native method instead of catching UnsatisfiedLinkError.
   */
  public static LIBRARY loadedLibrary = LIBRARY.NONE;

  /**
   * Runs once, on first use of the class, so the library is loaded before the first native call
   * made through this class.
   */
  static
  {
    // Only UnsatisfiedLinkError is caught; any other throwable from loadLibrary, such as
    // SecurityException, escapes and fails class initialization with ExceptionInInitializerError.
    try
    {
      // On Android the name is mapped to the file libteigha_jni.so, which matches the log text
      // below.
      System.loadLibrary("teigha_jni");
      // Reached only when the load did not throw, so TEIGHA always means the library is present.
      loadedLibrary = LIBRARY.TEIGHA;
    }
    catch (UnsatisfiedLinkError e)
    {
      // The error is logged and swallowed; loadedLibrary keeps NONE and every later native call
      // here throws UnsatisfiedLinkError.
      Log.e("JNI", "WARNING: Could not load libteigha_jni.so");
    }
  }

  // Teigha Initializable Information
  public static native boolean init(String serialNumber);

  public static native boolean finit();

  // Render information
  public static native boolean renderFrame();

  public static native boolean createRenderer(int width, int height);

  public static native boolean destroyRenderer();

  // View manipulation
  public static native boolean viewTranslate(float x, float y);

  /**
   * Takes no arguments, so whatever it reports comes from state kept by the native library.
   */
  public static native boolean viewCanRotate();

  public static native boolean viewRotate(float dX);

  public static native boolean viewOrbit(float dX, float dY);

  /**
   * Mixes a float scale with double centre coordinates and an int vpId; the native signature must
   * use the same jfloat, jdouble and jint types in that order.
   */
  public static native boolean viewScale(float sX, double cX, double cY, int vpId);

  public static native boolean zoomExtents();

  public static native boolean viewRegen();

  /**
   * The mode is sent as a raw int with no Java-side range check; any value reaches native code
   * unchanged.
   */
  public static native boolean viewSetRenderMode(int rm);

  /**
   * Returns the mode as a bare int; no Java enum or constants constrain its range.
   */
  public static native int viewGetRenderMode();

  // 中心缩放
  public static native boolean focusPoint(float x, float y);

  // 判断是否为TZ图纸
  public static native boolean isTZDrawing();

  public static native boolean setAbort(float x,float y);

  // Drawing Operations
  public static native boolean open(String inputFileName, boolean readOnly, boolean partial,boolean lightLoader, boolean ownHostApplicationServices, boolean textColor, int penWidth);

  public static native boolean readFile(String filePath);

  /**
   * String arguments such as baseFileName are passed without a null check, so a null reaches
   * native code as a null jstring.
   */
  public static native boolean save(boolean bForceSave,String baseFileName);

  /**
   * session_pointer crosses JNI as a 32-bit jint, so it cannot carry a value wider than an int.
   */
  public static native boolean saveContext(int session_pointer);

  public static native boolean close();


  /**
   * Returns void, so any success or failure is visible only through later queries such as hasRedo
   * and hasUndo.
   */
  public static native void redo();

  public static native void undo();

  public static native boolean hasRedo();

  public static native boolean hasUndo();

  /**
   * Returns void; any effect of the flag stays on the native side.
   */
  public static native void stopRenderer(boolean stop);

  public static native void updateArea(int sessionId,int left,int bottom);

  // Layout Operations
  public static native boolean getLayouts(List<TeighaLayoutItem> layouts);

  public static native boolean setCurrentLayout(TeighaLayoutItem layout);

  // Tile properties set
  public static native float[] getMatrix();

  /**
   * type is a bare int forwarded unchanged; no Java constants define its allowed values.
   */
  public static native boolean snap(float x, float y, int type);

  public static native boolean snapCancel(boolean flag);

  /**
   * Returns a double array whose length and element order are set by native code, not by this
   * declaration, so callers must check the length before indexing.
   */
  public static native double[] getSnapPoints(double x0, double y0, double x1, double y1, int ucsSnapMode, boolean b1, boolean orthoMode);

  /**
   * Returns void despite its name, so any computed offset stays on the native side.
   */
  public static native void getOffsetP(float x, float y);

  // 线
  public static native double[] insertLine(double[] paramsPoint, double[] paramsPoint2, boolean drawableOnly, boolean changeHead, int lineType, int colorIndex, int lineWeight, int layerId, int lineId);

  // 矩形
  public static native double[] insertRect(double[] paramsPoint, double[] paramsPoint2, boolean drawableOnly, boolean changeHead, int lineType, int colorIndex, int lineWeight);

  // 圆
  public static native double[] getCurLength();

  /**
   * Returns void, so the centre it works with is kept in native state rather than handed back.
   */
  public static native void getCircleCenter(float x, float y);

  public static native void getCircleRadius(float x, float y, int colorIndex, int lineWeight, int layerId);

  public static native void circleClose();

  /**
   * Coordinates and radius are floats while color, weight and id are ints, so double values must
   * be narrowed by the caller.
   */
  public static native void insertCircle(float x, float y, float radius, float ellipticity, int color, int weight, int id);

  // 多段线
  public static native void insertPolyLine(float x, float y, boolean drawableOnly, boolean changeHead, boolean isPoint, boolean facade, int colorIndex, int lineWeight, int id);

  public static native void polyLineMove(float x, float y, boolean isPenMove, int colorIndex, int lineWeight);

  public static native void polyLineClose();

  public static native void polyLineRevoke();

  /**
   * Count comes back as a plain int; Java adds no bound or sign check.
   */
  public static native int getPolyLineNum();

  // 画点颜色
  public static native void editPntColor(int color);

  // 云形曲线

  public static native void insertCloudLine(float x_, float y_, boolean drawableOnly, int colorIndex, int lineWeight);

  // 手绘云形曲线
  public static native void insertHandLine(float x_, float y_, boolean drawableOnly, int colorIndex, int lineWeight);

  // 修改文字
  public static native String getRecord();

  /**
   * String text may be null with no Java check, and the returned array may be null, as any native
   * object return can be.
   */
  public static native double[] changeTextSelected(String text, boolean isEdit);

  public static native boolean hasTextSelected();

  /**
   * A String returned from native code may be null, so callers should not dereference it
   * unchecked.
   */
  public static native String getTextSelected();

  // 插入文字

  public static native double[] insertText(String text, float px, float py, boolean isEdit,int type);

  // 插入图片
  public static native void insertImg(float x, float y, float scale);

  // 插入图片块文件
  public static native double[] insertImgBlock();

  // 添加图片块
  public static native void addImgBlock(String path, float x, float y);

  // 插入音频
  public static native void insertAudio(float x, float y, float scale,String id,int bFile);

  // 修改标签的颜色
  public static native void setTagColor(int red, int green, int blue, int id);

  //批注图标起始位置
  public static native void measurePosition(float x,float y,int type);

  //测量长度
  public static native double getDpValue();

  /**
   * The array carries no Java-side shape; its layout is defined only by the native implementation.
   */
  public static native double[] getInSelect();

  public static native void moveInSelect(float x, float y);

  public static native void scaleInSelect(float x, float y, float scale);

  public static native void deleteInSelect();

  public static native void editInSelect(String content);

  public static native double[] measurement(double[] paramsPoint, double[] paramsPoint2, boolean isCreateEntity,int type, double lineWidth);

  /**
   * Returns the measurement as a String built natively; fractionalAccuracy and distanceScale are
   * forwarded unchanged.
   */
  public static native String rulerMeasure(double[] paramsPoint, double[] paramsPoint2, boolean isPress, int fractionalAccuracy, double distanceScale);

  public static native void rapidMeasurement(float x,float y,boolean isStart);

  public static native double[] rulerPoints(double distanceX, double distanceY, boolean clickRuler);

  public static native double[] rulerDrawPoints(double[] paramsPoint, double[] paramsPoint2);

  public static native double[] getRulerPoint();

  /**
   * isNeedRegen is passed through as-is; this class attaches no behaviour to it.
   */
  public static native void recordRulerPoint(double paramsDistanceX, double paramsDistanceY, boolean isNeedRegen);

  public static native void recordLRulerPoint(double paramsX, double paramsY, boolean isNeedRegen);

  public static native void recordFRulerPoint(double paramsX, double paramsY, boolean isNeedRegen);

  /**
   * Takes two coordinate pairs as four doubles rather than arrays, unlike rulerDrawPoints.
   */
  public static native void rulerReset(double paramsX, double paramsY, double paramsX1, double paramsY1, boolean isDraw);

  public static native boolean rulerCatch();

  public static native boolean eraseMeasurement();

  // 对齐标注
  public static native void addRulerAlignedDimension(double[] startPoint, double[] endPoint, double[] textPoint, double[] linePoint, int colorIndex, int lineWeight, int layerId);

  /**
   * Result layout is set natively; check the length before reading coordinates.
   */
  public static native double[] getRulerAlignedDimensionTextPosition();

  public static native void updateRulerAlignedDimensionTextPosition(double x, double y);

  public static native void removeRulerAlignedDimension();

  /**
   * Returns float values, unlike most geometry queries here, which return double arrays.
   */
  public static native float[] getRectPoint(int type);

  public static native void lineClose();

  /**
   * Status is a bare int with no Java constants defining its meaning.
   */
  public static native int getInsertStatus();

  public static native int getInsertLength();

  public static native String getInsertText();

  public static native boolean insertAll();

  /**
   * flag is forwarded as-is; the returned array may be null like any native object return.
   */
  public static native double[] insertSelect(float x, float y, boolean flag);

  public static native void clearSelected();

  public static native void removeSelected();

  public static native void copySelected();

  public static native boolean hasSelected();

  public static native void beginMoveSelected();

  /**
   * colorIndex, pen and lineWeight are forwarded unchanged on each call.
   */
  public static native double[] moveSelected(float x, float y, int colorIndex, boolean pen, int lineWeight);

  public static native void endMoveSelected();

  /**
   * Same parameter list as moveLineArrow, so swapping the two calls still compiles; only the
   * method name selects the native function.
   */
  public static native void moveLineBrrow(double[] points, boolean frist, int flag, int colorIndex, int lineWeight, int lineStyle);

  public static native void moveLineArrow(double[] points, boolean frist, int flag, int colorIndex, int lineWeight, int lineStyle);

  /**
   * Same parameter list as moveRectArrow; only the name distinguishes them at link time.
   */
  public static native void moveRectBrrow(double[] points, boolean frist, int colorIndex, int lineWeight, int lineStyle);

  public static native void moveRectArrow(double[] points, boolean frist, int colorIndex, int lineWeight, int lineStyle);

  public static native double[] scaleSelect(double scale, double angle, double offset);

  public static native boolean moveLineCatch();

  public static native double[] moveCross();

  /**
   * Shares its exact signature with moveBrrow, so the compiler cannot catch a mix-up between them.
   */
  public static native double[] moveArrow(double[] points, int direction, double offset);

  public static native double[] moveBrrow(double[] points, int direction, double offset);

  public static native double[] moveAngleTag(float x, float y);

  public static native void closeAngleTag();

  public static native double[] moveLocusSelected(float x, float y, int lineWeight);

  /**
   * Same parameters as measureArcLength; y2 has no matching x2 in either signature.
   */
  public static native double[] measureAngle(float x, float y, float y2,int colorIndex, int lineWeight,int colorLength);

  public static native void closeArcTag();

  public static native double[] measureArcLength(float x, float y, float y2,int colorIndex, int lineWeight,int colorLength);

  public static native void moveArcTag(float x, float y);

  public static native double[] measureRect(double[] paramsPoint, double[] paramsPoint2, boolean drawableOnly, boolean changeHead, boolean isHorz,int colorIndex, int lineWeight);

  public static native void closeQuickArea();

  /**
   * Takes two float corner pairs and reports only a boolean.
   */
  public static native boolean getQuickArea(float x1,float y1,float x2,float y2);

  public static native double[] getSelectPt();

  public static native void auxLine(float x, float y);

  public static native void closeAuxLine();

  /**
   * left is a plain int flag or index forwarded unchanged; its meaning is native-defined.
   */
  public static native double[] selectAudioMarker(int left);

  public static native double[] selectImgMarker(int left);

  public static native void eraseProportion();

  /**
   * Coordinates and pr are floats; doubles must be cast by the caller.
   */
  public static native double[] select(float px, float py, float pr);

  public static native double[] selection(float sx, float sy, float ex, float ey, boolean isCross);

  /**
   * Parameter types mix float and int, so float values for x2 or x23 need an explicit cast before
   * the call.
   */
  public static native int[] getArea(float x1, float y1, int x2, boolean xwRegular,boolean measureOpen, int x23, int id);

  /**
   * type and id are forwarded unchanged; no Java-side validation.
   */
  public static native boolean getAreaMove(float x, float y,int type,int id);

  // 计算缩放大小
  public static native double getDpValue2(float oSc);

  // 获取插入块
  public static native boolean getInsertPos(List<TeighaPosition> positions, int id);

  // 更新框位置参数
  public static native void updateFramePreview(int gindex, double left, double top);

  // 获取框位置参数
  public static native double[] framePreviewWidthIndex(int id);

  // 获取全部框位置参数
  public static native int getAllframePreview(int index);

  //删除框位置参数，
  public static native void frameDeleteWidthIndex(int index);

  // 转CAD
  public static native boolean transCDD(String inPath, String outPath, int cadModel);

  /**
   * Same parameter list as transCDD; only the method name picks the native conversion routine.
   */
  public static native boolean cadToCad(String inPath, String outPath, int cadModel);

  public static native boolean getBackgroundColor();

  /**
   * Takes a single boolean, so only two states can be requested from Java.
   */
  public static native void setBackgroundColor(boolean blackAndIsWhite);

  /**
   * outPath is forwarded without a null or existence check.
   */
  public static native boolean cadSlim(String outPath);

  // 转换全部图框
  public static native void transAllFrame();

  /**
   * Returns void, so the caller cannot tell from this call whether anything was running.
   */
  public static native void exportCancel();

  /**
   * frameNum is sent as an int with no range check.
   */
  public static native void transCurrentFrame(int frameNum);

  /**
   * type is a bare int whose values are defined only natively.
   */
  public static native void updateLineAttr(int colorIndex, int lineWeight,int type);

  public static native void rectClose();

  // 获取渲染中CAD数据图片（linux）
  public static native boolean getScreenBMP(String path, String imgName);

  // 设置网格、基线、光标颜色、十字光标大小
  public static native void setDrawAttr(boolean isBg, boolean isClear);

  // 导出渲染中CAD数据图片（linux）
  public static native boolean exportToJPG(String out_path,
                                           String from_path,
                                           String cadName,
                                           long width, long height,
                                           int bkColor,
                                           int bitsPerPixel,
                                           String bmpFormat,
                                           int mode,
                                           boolean openGL,
                                           int dpi,
                                           boolean useCADRef,
                                           int orientMode);
  // 导出渲染中PDF数据图片（linux）
  public static native boolean exportToPDF(String out_path, String from_path,
                                          int bkColor,
                                          int flagsFontExists,
                                          boolean vecGrayscale,
                                          boolean useCADRef,
                                          int orientMode,
                                          int dpi,
                                          int area_mode,
                                          int qua_mode,
                                          int width,
                                          boolean vecMonochrome);

  // 导出渲染中SVG数据图片（linux）
  public static native boolean exportToSvg(String out_path, String from_path, String cadName, int bkColor, int flagsFontExists, boolean useCADRef);

  // 导出当前视口PDF（linux）
  public static native void transPdfWithRect(double[] rect, double[] tag);

  // 获取文字查找结构体列表
  public static native boolean getFinder(String findStr, List<TeighaFinderItem> findList, boolean matchCase, boolean matchWhole);

  // 查找CAD图纸中的文字
  public static native double[] chooseFinder(int type, float px, float py, float pr);
  // 关闭搜索列表
  public static native void finderClose();
  //外部参照文件名
  public static native String[] extRefFileName();
  //检查外部参照
  public static native boolean checkExtRef();

  //获取图层
  public static native boolean getLayers(List<TeighaLayerItem> layerItems);

  /**
   * Returns void; the flag's effect is visible only in later native behaviour.
   */
  public static native void setSwitchDeg(boolean bSet);

  //替换当前CAD关键词 唯一/所有
  public static native void replaceAll(String oldText, String newText, boolean isAll);

  //设置当前CAD关键词 唯一/所有  说明一个entity==一个words
  public static native void replaceFinder(String oldText, String newText, boolean isWhole, TeighaFinderItem teighaFinder);
  //保存Marker图片名称
  public static native void saveMarkerUrls(String markerFileName,int markID,boolean newMarker);
  /**
   * The returned array and its elements may be null, as with any native object return.
   */
  public static native String[] showMarkerUrls(int markID);

  //删除全部保存Marker图片
  public static native void clearAllInsert(boolean hasIMG);

  /**
   * Takes one boolean and returns nothing to confirm the setting.
   */
  public static native void setUseTexure(boolean useTexure);

  //主动打断渲染 传递时间戳参数Time_t
  public static native void renderTime(long timerStamp);
  /**
   * Takes no arguments and returns nothing, so any effect is on native state only.
   */
  public static native void renderEnd();

  /**
   * path is passed without a null check; only a boolean comes back.
   */
  public static native boolean openCheck(String path, boolean readOnly);

  //设置图层是否关闭
  public static native boolean setLayerIsOff(TeighaLayerItem layerItem, boolean bIsOff);
}
