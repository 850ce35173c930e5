package com.melreza.flycad.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melreza.flycad.AppConfig;
import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.SharedPreferencesManager;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.AudioViewGroup;
import com.melreza.flycad.widget.CheckBoxView;
import com.melreza.flycad.widget.ExportBoxView;
import com.melreza.flycad.widget.FrameView;
import com.melreza.flycad.widget.ImageViewGroup;
import com.melreza.flycad.widget.MagnifierView;
import com.melreza.flycad.widget.MeasureView;
import com.melreza.flycad.widget.MyToast;
import com.melreza.flycad.widget.MyWordsListScrollView;
import com.melreza.flycad.widget.ResultView;
import com.melreza.flycad.widget.RulerView;
import com.melreza.flycad.widget.TasksCompletedView;
import com.eltalia.android.TeighaDwgJni;
import com.eltalia.android.TeighaDwgView;
import com.eltalia.android.TeighaLayerItem;
import com.eltalia.android.TeighaLayoutItem;
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;
import com.lqr.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 图纸查看与批注：extra "file" 的图纸经 TeighaDwgJni 打开在 TeighaDwgView 上；底栏切换图框/范围导出、
 * 测量（含标尺）、插入批注和布局面板，另有背景、图层和全图缩放。控件由 DwgActivity_ViewBinding 绑定，
 * 点击都进 onClick。
 */
public class DwgActivity extends BaseActivity {

    FrameLayout mRoot;
    /**
     * Drawing surface. Background, zoom, layout and frame-preview changes are posted to it with
     * queueEvent, while measuring and inserting call TeighaDwgJni directly from the UI thread.
     */
    TeighaDwgView mView;
    RadioGroup radioBottom;
    CheckBox drawRange;
    CheckBox drawRuler;
    CheckBox drawInsert;
    CheckBox drawModel;
    LinearLayout tabBottom;
    Toolbar toolbar;
    TextView toolbarTitle;
    ImageView rangeArrow;
    ImageView positionRangeArrow;
    ImageView moveArrow;
    ImageView moveLocusArrow;
    ImageView moveFork;
    ImageView moveAreaCross;
    CheckBoxView checkboxView;
    ExportBoxView exportView;
    FrameView frameView;
    TasksCompletedView progressBar;
    TextView progressTitle;
    View progressOpen;
    MagnifierView rect_magnifier;
    RulerView rulerView;
    MeasureView measureView;
    ResultView resultView;
    RadioButton measureAreaSet;
    RadioButton measureAreaRetrySet;
    RadioButton measureLook;
    RadioButton measureRecord;
    ImageView positionPoint;
    TextView actionFinish;
    RadioGroup measureResult;
    HorizontalScrollView measureLayout;
    LinearLayout modelLayout;
    RecyclerView headRecycleView;
    HorizontalScrollView insertLayout;
    RadioGroup radioInsertTap;
    RadioButton insertText;
    RadioButton insertImg;
    RadioButton insertVoice;
    RadioButton insertHandLine;
    RadioButton insertCloudLine;
    RadioButton insertPolyline;
    RadioButton insertCircular;
    RadioButton insertImgBlock;
    RadioButton insertLine;
    RadioButton insertRect;
    LinearLayout insertTip;
    TextView insertTop;
    RadioButton measureLength;
    RadioButton measureArea;
    RadioButton measureQuickArea;
    RadioButton measureRect;
    RadioButton measureArc;
    RadioButton measureAngle;
    RadioButton measurePosition;
    RadioButton measureProportion;
    LinearLayout rulerBox;
    LinearLayout rulerOutTip;
    LinearLayout editOperation;
    ImageView insertEdit;
    ImageView insertCopy;
    ImageView insertDelete;
    ImageView insertOpen;
    RadioButton insertColor;
    LinearLayout layoutRecord;
    ImageView imgRecord;
    ImageViewGroup imagesViewGroup;
    AudioViewGroup audiosViewGroup;
    ImageView measureAarrow;
    ImageView measureBarrow;
    ImageView measureRFarrow;
    ImageView measureRLarrow;
    ImageView rectAarrow;
    ImageView rectBarrow;
    ImageView lineAarrow;
    ImageView lineBarrow;
    ImageView qrCodeImg;
    LinearLayout vipTipLayout;
    LinearLayout editColor;
    RadioGroup radioMeasureTap;
    LinearLayout rulerCancel;
    CheckBox switchResult;
    LinearLayout menuZoom;
    LinearLayout exportLayout;
    LinearLayout exportTool;
    TextView exportRest;
    CheckBox insertSwitchLine;
    ImageView insertRevoke;
    ImageView insertAutoClose;
    ImageView insertOk;
    ImageView circleCenterArrow;
    ImageView circleRadiusArrow;
    ImageView polyLineArrow;
    LinearLayout editLineWidthColor;
    RadioGroup myRadioInsertEdit;
    RadioGroup myRadioLineTap;
    RadioGroup myRadioColorTap;
    RadioGroup selectRadioColorTap;
    RadioGroup radioEditTool;
    Button rulerRecord;
    Button rulerResult;
    RadioButton setWhiteColor;
    RadioButton setBlackColor;
    RadioButton setRedColor;
    RadioButton setYellowColor;
    RadioButton setGreenColor;
    RadioButton setBlueColor;
    RadioButton setOk;
    RadioButton setOneColor;
    RadioButton setTwoColor;
    RadioButton setThreeColor;
    RadioButton setFourColor;
    RadioButton setFiveColor;
    RadioButton setSixColor;
    RadioButton setColorOk;
    LinearLayout insertWordsLayout;
    ImageView btnSwitchWords;
    ImageView btnSetWords;
    MyWordsListScrollView insertWordsScroll;
    RadioGroup wordsContainer;
    TextView btnAddWords;

    // 工具：0 无；1-8 测量；11-20 插入；21 选择批注
    private static final int NONE = 0;
    /**
     * Every measurement code must stay below I_TEXT, because onDrawingTouch sends any tool under
     * I_TEXT to addMeasurePoint.
     */
    private static final int M_LENGTH = 1, M_AREA = 2, M_QUICK_AREA = 3, M_RECT = 4, M_ARC = 5, M_ANGLE = 6, M_POSITION = 7, M_PROPORTION = 8;
    /**
     * startTool treats I_HAND_LINE through I_RECT, except I_IMG_BLOCK, as line tools that show the
     * width and colour bar, and it shows the insert tip from I_TEXT up to but not including
     * I_SELECT. Renumbering these codes therefore changes which bars appear.
     */
    private static final int I_TEXT = 11, I_PICTURE = 12, I_VOICE = 13, I_HAND_LINE = 14, I_CLOUD_LINE = 15, I_POLY_LINE = 16, I_CIRCLE = 17, I_IMG_BLOCK = 18, I_LINE = 19, I_RECT = 20, I_SELECT = 21;

    /**
     * REQUEST_PHOTO and REQUEST_BLOCK are matched in onActivityResult. REQUEST_AUDIO is only
     * passed to the microphone permission request.
     */
    private static final int REQUEST_PHOTO = 10;
    private static final int REQUEST_BLOCK = 11;
    private static final int REQUEST_AUDIO = 12;

    // 颜色按钮对应的颜色号（白 黑 红 黄 绿 蓝）；编号颜色一到六
    private static final int[] NAMED_COLORS = {7, 250, 1, 2, 3, 5};
    /**
     * Indexed by the position of the checked child in myRadioColorTap, so position 0 gives colour
     * 1 and position 5 gives colour 6. Positions outside 0..5 leave colorIndex unchanged.
     */
    private static final int[] NUMBER_COLORS = {1, 2, 3, 4, 5, 6};

    /**
     * Path from the "file" extra, checked to exist in initView. It is used for the native open,
     * the toolbar title, the PDF file name and the open-state record.
     */
    private String mFile;
    /**
     * Set only when the handler receives the open-success message. onDestroy calls
     * TeighaDwgJni.close only when this is true, so a failed or unfinished open never reaches
     * close.
     */
    private boolean opened;
    /**
     * Current tool code. NONE means onDrawingTouch declines every touch.
     */
    private int tool = NONE;
    /**
     * Screen points collected for the measurement in progress. It is cleared after each completed
     * measurement and on every startTool call.
     */
    private final List<PointF> points = new ArrayList<>();
    /**
     * Position of the latest ACTION_DOWN. The line, rectangle and selection tools use it as the
     * fixed corner while the finger moves.
     */
    private PointF downPoint;
    /**
     * Tap position that waits for text, photos or a recording. Each consumer sets it back to null
     * after inserting, so one tap places at most one item.
     */
    private PointF pendingPoint;
    /**
     * Colour number for new annotations, loaded from preferences in initView. It changes through
     * the numbered colour group or through set_ok with a named colour.
     */
    private int colorIndex;
    /**
     * Position of the checked button in myRadioLineTap, passed to native calls as the line width.
     */
    private int lineWeight;
    /**
     * Named colour chosen in the colour bar. It stays 0 until a named button is tapped, and set_ok
     * ignores 0.
     */
    private int pickColor;
    /**
     * Text of the most recent measurement result. It is null until the first result, so
     * measure_record does nothing before then.
     */
    private String lastResult;
    /**
     * Recorded results, kept only in memory for the life of this activity.
     */
    private final ArrayList<String> records = new ArrayList<>();
    /**
     * Counter for new picture markers, incremented once per picture placement, so the first
     * placement asks for id 1.
     */
    private int markerId;
    /**
     * Image chosen for image blocks. Once set, every later block placement reuses it without
     * asking again.
     */
    private String blockPath;
    private MediaRecorder recorder;
    private String recordFile;
    private MediaPlayer player;
    /**
     * Number of frames found by getAllframePreview. A value above 0 switches the export panel,
     * reset and export into frame mode.
     */
    private int frameTotal;
    private int frameIndex;
    /**
     * Volatile because it is written on the UI thread before and after the export thread runs. The
     * cancel button only calls exportCancel while it is true.
     */
    private volatile boolean exporting;
    /**
     * Common phrases for text annotations, persisted newline-joined under "dwg_words". Their order
     * matches the phrase buttons and the delete dialog.
     */
    private List<String> words;

    /**
     * 同 DistFrameActivity：0 打开成功开始渲染，2 渲染完成，-2 渲染失败，-3 打开失败
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The open thread and the render listener can still post after the activity has ended,
            // so a destroyed activity skips all view work.
            if (isDestroyed()) {
                // 界面已关闭
                return;
            }
            // Message 0 is posted by the open thread. opened and the open-state record are set
            // before onLoad starts rendering, and the render listener registered in open() later
            // posts 2 or -2.
            if (msg.what == 0) {
                opened = true;
                saveOpenState();
                progressBar.setProgress(50);
                mView.onLoad();
            } else if (msg.what == 2) {
                progressBar.setProgress(100);
                progressOpen.setVisibility(View.GONE);
            } else {
                progressOpen.setVisibility(View.GONE);
                new AlertDialog.Builder(mContext).setMessage(msg.what == -2 ? R.string.render_fail : R.string.file_open_fail)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dwg;
    }

    @Override
    protected void initView() {
        // The activity's own title is hidden because toolbarTitle shows the file name instead.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing or non-existent path finishes the activity before anything opens, so opened
        // stays false and onDestroy skips the native close.
        mFile = getIntent().getStringExtra("file");
        if (mFile == null || !new File(mFile).exists()) {
            MyToast.show(R.string.file_not_exist);
            finish();
            return;
        }
        toolbarTitle.setText(new File(mFile).getName());
        // Colour and width are restored from preferences before any tool runs, so the first
        // annotation uses the values confirmed last time.
        colorIndex = SharedPreferencesManager.getInsertLineColorSwitch(mContext);
        lineWeight = SharedPreferencesManager.getInsertLineWidthSwitch(mContext);
        // Listeners, including the phrase list, are set up before open() starts the background
        // thread.
        initListeners();
        open();
    }

    /**
     * Shows the overlay at 0 and registers the render listener first, then opens the file on a new
     * thread. The outcome comes back only as a handler message: 0 on success, -3 on failure.
     */
    private void open() {
        progressTitle.setText(R.string.dwg_opening);
        progressBar.setProgress(0);
        progressOpen.setVisibility(View.VISIBLE);
        mView.setRenderListener(new TeighaDwgView.RenderListener() {
            @Override
            public void success() {
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void error() {
                mHandler.sendEmptyMessage(-2);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The open flags come from preferences: fill, model, background and drawn line
                // width. The last argument is 20 dp converted to pixels for this screen.
                if (TeighaDwgJni.open(mFile, false,
                        SharedPreferencesManager.getFillSwitch(mContext),
                        SharedPreferencesManager.getModelSwitch(mContext),
                        SharedPreferencesManager.getBgSwitch(mContext),
                        SharedPreferencesManager.getDrawLineWidthSwitch(mContext),
                        (int) TDevice.dpToPixel(20f))) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }).start();
    }

    private void initListeners() {
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When onDrawingTouch returns false, the OnTouchListener lets the view's own
                // onTouchEvent run. This is how the NONE tool leaves gestures to the drawing.
                return onDrawingTouch(event);
            }
        });
        rulerView.setOnRulerChangeListener(new RulerView.OnRulerChangeListener() {
            @Override
            public void onRulerChanged(PointF a, PointF b, boolean press) {
                // The points passed in are not used. updateRuler reads both ends from rulerView
                // again.
                updateRuler(press);
            }
        });
        imagesViewGroup.setOnMarkerClickListener(new ImageViewGroup.OnMarkerClickListener() {
            @Override
            public void onMarkerClick(int id) {
                // Tapping an image marker opens the photo manager with that marker's stored URLs.
                // They are wrapped in an ArrayList because putStringArrayListExtra takes that
                // type.
                openPhotos(id, new ArrayList<>(Arrays.asList(TeighaDwgJni.showMarkerUrls(id))));
            }
        });
        audiosViewGroup.setOnAudioClickListener(new AudioViewGroup.OnAudioClickListener() {
            @Override
            public void onAudioClick(String file) {
                play(file);
            }
        });
        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the frame preview moves to the next frame and wraps around. With 3
                // frames, index 2 goes to (2 + 1) % 3 = 0.
                showFrame((frameIndex + 1) % frameTotal);
            }
        });
        // 线宽、编号颜色与常用语不在绑定的点击里，在这里监听
        myRadioLineTap.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck reports -1, which is ignored so the previous width stays.
                if (checkedId != -1) {
                    // The width is the child position, so tapping the third button gives
                    // lineWeight 2.
                    lineWeight = group.indexOfChild(group.findViewById(checkedId));
                }
            }
        });
        myRadioColorTap.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When nothing is checked, findViewById returns null and indexOfChild gives -1,
                // which the range check rejects.
                int i = group.indexOfChild(group.findViewById(checkedId));
                if (i >= 0 && i < NUMBER_COLORS.length) {
                    colorIndex = NUMBER_COLORS[i];
                }
            }
        });
        setColorOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this confirm button saves colour and width to preferences. Changes made
                // before it apply to this session only.
                SharedPreferencesManager.setInsertLineColorSwitch(mContext, colorIndex);
                SharedPreferencesManager.setInsertLineWidthSwitch(mContext, lineWeight);
                editLineWidthColor.setVisibility(View.GONE);
            }
        });
        btnAddWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputText(R.string.dwg_add_words, new TextInput() {
                    @Override
                    public void onText(String text) {
                        // The new phrase is appended, saved, and then the buttons are rebuilt so
                        // its button appears at the end.
                        words.add(text);
                        saveWords();
                        fillWords();
                    }
                });
            }
        });
        btnSwitchWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text goes to pendingPoint. insertTextAt ignores it if no tap is
                // pending.
                inputText(R.string.dwg_insert_text, new TextInput() {
                    @Override
                    public void onText(String text) {
                        insertTextAt(text);
                    }
                });
            }
        });
        btnSetWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a phrase in this dialog deletes it at once. The index which matches
                // words because the items array is built from words in order.
                new AlertDialog.Builder(mContext).setTitle(R.string.dwg_delete_words)
                        .setItems(words.toArray(new String[0]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                words.remove(which);
                                saveWords();
                                fillWords();
                            }
                        }).show();
            }
        });
        wordsContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // placeAt calls clearCheck, which reports NO_ID. findViewById then returns null
                // and nothing is inserted. Clearing before each placement lets the same phrase be
                // chosen again.
                RadioButton word = group.findViewById(checkedId);
                if (word != null && word.isChecked()) {
                    insertTextAt(word.getText().toString());
                }
            }
        });
        // Without a stored value, the default is the resource phrase array joined with newlines,
        // which the split turns back into a list.
        words = new ArrayList<>(Arrays.asList(SharedPreferencesManager.getDefault(mContext)
                .getString("dwg_words", TextUtils.join("\n", getResources().getStringArray(R.array.dwg_words))).split("\n")));
        // An empty stored string splits into one empty entry. Removing it keeps a blank phrase
        // button from appearing.
        words.remove("");
        // Built last, after words is loaded, so the phrase buttons exist before any text
        // placement.
        fillWords();
    }

    /**
     * Dispatches every bound control by id. Panel toggles, tool choices and editing actions all
     * meet here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // 底栏：四个面板互斥
            case R.id.draw_range:
                // A CheckBox has already toggled when its click arrives, so isChecked tells
                // whether this tap opened the panel or closed it.
                showPanel(drawRange.isChecked() ? R.id.draw_range : 0);
                break;
            case R.id.draw_ruler:
                showPanel(drawRuler.isChecked() ? R.id.draw_ruler : 0);
                break;
            case R.id.draw_insert:
                showPanel(drawInsert.isChecked() ? R.id.draw_insert : 0);
                break;
            case R.id.draw_model:
                showPanel(drawModel.isChecked() ? R.id.draw_model : 0);
                break;
            case R.id.drawing:
                // 背景黑白切换，并记住
                final boolean black = !TeighaDwgJni.getBackgroundColor();
                mView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        TeighaDwgJni.setBackgroundColor(black);
                    }
                });
                SharedPreferencesManager.setBgSwitch(mContext, black);
                break;
            case R.id.layer:
                showLayers();
                break;
            case R.id.menu_zoom:
                mView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // Zooms to the whole drawing on the view's queue, like the other view
                        // changes.
                        TeighaDwgJni.zoomExtents();
                    }
                });
                break;
            case R.id.action_finish:
                showPanel(0);
                break;
            case R.id.opening:
                // The overlay click cancels only a running export. While a drawing is opening, the
                // tap does nothing.
                if (exporting) {
                    TeighaDwgJni.exportCancel();
                }
                break;

            // 测量
            case R.id.measure_length:
                startTool(M_LENGTH);
                break;
            case R.id.measure_area:
                startTool(M_AREA);
                break;
            case R.id.measure_quick_area:
                startTool(M_QUICK_AREA);
                break;
            case R.id.measure_rect:
                startTool(M_RECT);
                break;
            case R.id.measure_arc:
                startTool(M_ARC);
                break;
            case R.id.measure_angle:
                startTool(M_ANGLE);
                break;
            case R.id.measure_position:
                startTool(M_POSITION);
                break;
            case R.id.measure_proportion:
                startTool(M_PROPORTION);
                break;
            case R.id.measure_area_set:
                // 完成面积：闭合多边形并留在图上
                if (tool == M_AREA && points.size() > 2) {
                    double[] r = TeighaDwgJni.measurement(flat(points), new double[]{points.get(0).x, points.get(0).y}, true, 1, lineWeight);
                    showResult(R.string.dwg_area, fmt(r[0]) + "  " + getString(R.string.dwg_perimeter) + fmt(r[1]));
                    points.clear();
                }
                break;
            case R.id.measure_area_retry_set:
                // Erases the native measurement marks and restarts the same tool from scratch.
                clearMeasure();
                break;
            case R.id.measure_record:
                // The same lastResult can be recorded more than once. Records only grow during
                // this session.
                if (lastResult != null) {
                    records.add(lastResult);
                    MyToast.show(R.string.dwg_recorded);
                }
                break;
            case R.id.measure_look:
                showRecords();
                break;
            case R.id.switch_result:
                // Only shows or hides the result card. showResult checks the same switch for new
                // results.
                resultView.setVisibility(switchResult.isChecked() ? View.VISIBLE : View.GONE);
                break;

            // 标尺
            case R.id.switch_ruler:
                // Hiding the ruler also hides its out-of-bounds tip. Showing it resets both ends
                // and refreshes the reading without the press flag.
                if (rulerBox.getVisibility() == View.VISIBLE) {
                    rulerBox.setVisibility(View.GONE);
                    rulerOutTip.setVisibility(View.GONE);
                } else {
                    rulerBox.setVisibility(View.VISIBLE);
                    rulerView.reset();
                    updateRuler(false);
                }
                break;
            case R.id.reset_ruler:
                rulerView.reset();
                // The native ruler is reset to the new ends before updateRuler asks for a reading.
                TeighaDwgJni.rulerReset(rulerView.getA().x, rulerView.getA().y, rulerView.getB().x, rulerView.getB().y, true);
                updateRuler(false);
                break;
            case R.id.ruler_record:
                // Records the offset from end A to end B. The text entry uses the reading that
                // rulerView currently shows.
                TeighaDwgJni.recordRulerPoint(rulerView.getB().x - rulerView.getA().x, rulerView.getB().y - rulerView.getA().y, false);
                records.add(getString(R.string.dwg_ruler) + "：" + rulerView.getReading());
                MyToast.show(R.string.dwg_recorded);
                break;
            // The midpoint of A and B is passed for both placement arguments. The dimension uses
            // the current colour and width, and updateRevoke runs because it adds undoable
            // content.
            case R.id.ruler_result: {
                // 把标尺读数作为对齐标注放到图上
                PointF a = rulerView.getA();
                PointF b = rulerView.getB();
                double[] mid = {(a.x + b.x) / 2, (a.y + b.y) / 2};
                TeighaDwgJni.addRulerAlignedDimension(new double[]{a.x, a.y}, new double[]{b.x, b.y}, mid, mid, colorIndex, lineWeight, 0);
                updateRevoke();
                break;
            }

            // 插入
            case R.id.insert_text:
                startTool(I_TEXT);
                break;
            case R.id.insert_picture:
                startTool(I_PICTURE);
                break;
            case R.id.insert_voice:
                startTool(I_VOICE);
                break;
            case R.id.insert_handLine:
                startTool(I_HAND_LINE);
                break;
            case R.id.insert_cloudLine:
                startTool(I_CLOUD_LINE);
                break;
            case R.id.insert_polyLine:
                startTool(I_POLY_LINE);
                break;
            case R.id.insert_circular:
                startTool(I_CIRCLE);
                break;
            case R.id.insert_imgBlock:
                startTool(I_IMG_BLOCK);
                // Opens the picker at once with a limit of one image. If the user taps the drawing
                // before a path arrives, placeAt opens the picker again.
                pickImages(1, REQUEST_BLOCK);
                break;
            case R.id.insert_line:
                startTool(I_LINE);
                break;
            case R.id.insert_rect:
                startTool(I_RECT);
                break;
            case R.id.insert_switch_line:
                // 实线 / 虚线
                break;
            case R.id.insert_revoke:
                // While a polyline has vertices, revoke removes the last vertex. Otherwise it
                // undoes the last native change.
                if (tool == I_POLY_LINE && TeighaDwgJni.getPolyLineNum() > 0) {
                    TeighaDwgJni.polyLineRevoke();
                } else {
                    TeighaDwgJni.undo();
                }
                updateRevoke();
                break;
            case R.id.insert_auto_close:
                // Auto close applies only to the polyline tool. It hides the last-vertex arrow
                // because the shape is now closed.
                if (tool == I_POLY_LINE) {
                    TeighaDwgJni.polyLineClose();
                    polyLineArrow.setVisibility(View.GONE);
                    updateRevoke();
                }
                break;
            case R.id.insert_ok:
                // Confirm finishes an open polyline, commits every pending insertion, and then
                // returns to the selection tool.
                if (tool == I_POLY_LINE) {
                    TeighaDwgJni.lineClose();
                }
                TeighaDwgJni.insertAll();
                startTool(I_SELECT);
                updateRevoke();
                break;
            case R.id.insert_close:
                showPanel(0);
                break;
            case R.id.insert_help:
                insertTip.setVisibility(insertTip.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;

            // 选中批注后的编辑
            case R.id.insert_edit:
                // Only a selected text can be edited. The dialog is prefilled with its current
                // content.
                if (TeighaDwgJni.hasTextSelected()) {
                    inputText(R.string.dwg_edit_text, new TextInput() {
                        @Override
                        public void onText(String text) {
                            TeighaDwgJni.changeTextSelected(text, true);
                            updateRevoke();
                        }
                    }, TeighaDwgJni.getTextSelected());
                } else {
                    MyToast.show(R.string.dwg_edit_text_only);
                }
                break;
            case R.id.insert_copy:
                TeighaDwgJni.copySelected();
                updateRevoke();
                break;
            case R.id.insert_delete:
                TeighaDwgJni.removeSelected();
                editOperation.setVisibility(View.GONE);
                updateRevoke();
                break;
            case R.id.insert_open: {
                // Looks up the image marker in the current selection. Its id is in the first
                // element, and a null or empty result does nothing.
                double[] marker = TeighaDwgJni.selectImgMarker(0);
                if (marker != null && marker.length > 0) {
                    int id = (int) marker[0];
                    openPhotos(id, new ArrayList<>(Arrays.asList(TeighaDwgJni.showMarkerUrls(id))));
                }
                break;
            }
            case R.id.insert_color:
                editColor.setVisibility(editColor.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.set_white_color:
            case R.id.set_black_color:
            case R.id.set_red_color:
            case R.id.set_yellow_color:
            case R.id.set_green_color:
            case R.id.set_blue_color:
                // The tapped button's position in selectRadioColorTap picks the NAMED_COLORS
                // entry, so the six buttons must keep the order of that array.
                pickColor = NAMED_COLORS[selectRadioColorTap.indexOfChild(view)];
                break;
            case R.id.set_ok:
                // With no named colour chosen, set_ok only closes the bar. Otherwise the colour is
                // saved and also applied, with the current width and line type, to any selection.
                if (pickColor != 0) {
                    colorIndex = pickColor;
                    SharedPreferencesManager.setInsertLineColorSwitch(mContext, colorIndex);
                    if (TeighaDwgJni.hasSelected()) {
                        TeighaDwgJni.updateLineAttr(colorIndex, lineWeight, lineType());
                        updateRevoke();
                    }
                }
                editColor.setVisibility(View.GONE);
                break;
            case R.id.edit_help:
                new AlertDialog.Builder(mContext).setMessage(R.string.dwg_edit_help).setPositiveButton(android.R.string.ok, null).show();
                break;
            case R.id.edit_close:
                // Closing the edit bar drops the native selection as well, so the next edit tap
                // starts from nothing selected.
                TeighaDwgJni.clearSelected();
                editOperation.setVisibility(View.GONE);
                editColor.setVisibility(View.GONE);
                break;

            // 导出
            case R.id.export_reset:
                // In frame mode, reset goes back to the first frame. Otherwise the range box
                // returns to its starting size.
                if (frameTotal > 0) {
                    showFrame(0);
                } else {
                    exportView.reset();
                }
                break;
            case R.id.export_ok:
                export();
                break;
            case R.id.export_close:
                showPanel(0);
                break;
            case R.id.export_help:
                findViewById(R.id.export_help_layout).setVisibility(View.VISIBLE);
                break;
            case R.id.export_close_help:
                findViewById(R.id.export_help_layout).setVisibility(View.GONE);
                break;
            case R.id.open_vip:
                vipTipLayout.setVisibility(View.GONE);
                // The VIP tip is hidden before TDevice.openVip is called.
                TDevice.openVip(mContext);
                break;
            case R.id.vip_tip_close:
                vipTipLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 打开底栏的一个面板（0 全部收起），其余复选框取消、工具清空
     */
    private void showPanel(int id) {
        // Example: tapping draw_ruler while the insert panel is open unchecks draw_insert, hides
        // the insert and edit bars, shows measureLayout and sets the tool to NONE. With id 0 every
        // panel closes.
        drawRange.setChecked(id == R.id.draw_range);
        drawRuler.setChecked(id == R.id.draw_ruler);
        drawInsert.setChecked(id == R.id.draw_insert);
        drawModel.setChecked(id == R.id.draw_model);
        exportLayout.setVisibility(id == R.id.draw_range ? View.VISIBLE : View.GONE);
        measureLayout.setVisibility(id == R.id.draw_ruler ? View.VISIBLE : View.GONE);
        insertLayout.setVisibility(id == R.id.draw_insert ? View.VISIBLE : View.GONE);
        radioEditTool.setVisibility(id == R.id.draw_insert ? View.VISIBLE : View.GONE);
        modelLayout.setVisibility(id == R.id.draw_model ? View.VISIBLE : View.GONE);
        actionFinish.setVisibility(id == 0 ? View.GONE : View.VISIBLE);
        radioMeasureTap.clearCheck();
        radioInsertTap.clearCheck();
        rulerBox.setVisibility(View.GONE);
        rulerOutTip.setVisibility(View.GONE);
        measureResult.setVisibility(View.GONE);
        editOperation.setVisibility(View.GONE);
        editColor.setVisibility(View.GONE);
        exportView.setVisibility(View.GONE);
        frameView.setVisibility(View.GONE);
        findViewById(R.id.export_help_layout).setVisibility(View.GONE);
        // The insert panel starts in selection mode. Every other panel starts with no tool, so
        // touches go to the view until a measure button is chosen.
        startTool(id == R.id.draw_insert ? I_SELECT : NONE);
        if (id == R.id.draw_range) {
            // The frame list is recomputed each time the export panel opens.
            enterExport();
        } else if (id == R.id.draw_model) {
            showLayouts();
        }
    }

    /**
     * 换工具：清掉上一个工具未完成的点和标记
     */
    private void startTool(int t) {
        // These close calls must run before tool is reassigned, because they check which tool is
        // ending and discard its unfinished native marks.
        if (tool == M_QUICK_AREA) TeighaDwgJni.closeQuickArea();
        if (tool == M_ARC) TeighaDwgJni.closeArcTag();
        if (tool == M_ANGLE) TeighaDwgJni.closeAngleTag();
        if (tool == I_POLY_LINE && TeighaDwgJni.getPolyLineNum() > 0) TeighaDwgJni.lineClose();
        if (tool == I_SELECT) TeighaDwgJni.clearSelected();
        tool = t;
        // Clears points and the on-screen overlays even when the same tool is chosen again, which
        // is how clearMeasure restarts a tool.
        points.clear();
        measureView.clear();
        checkboxView.clear();
        rect_magnifier.hide();
        // Hides every endpoint, vertex and position arrow left by any tool.
        for (View v : new View[]{measureAarrow, measureBarrow, rectAarrow, rectBarrow, lineAarrow, lineBarrow,
                circleCenterArrow, circleRadiusArrow, polyLineArrow, positionPoint}) {
            v.setVisibility(View.GONE);
        }
        insertWordsLayout.setVisibility(View.GONE);
        editOperation.setVisibility(View.GONE);
        // Example: I_CIRCLE (17) passes all three tests and shows the bar, I_IMG_BLOCK (18) is
        // excluded, and I_SELECT (21) is above I_RECT.
        boolean lineTool = t >= I_HAND_LINE && t != I_IMG_BLOCK && t <= I_RECT;
        editLineWidthColor.setVisibility(lineTool ? View.VISIBLE : View.GONE);
        int tip = tipOf(t);
        // A tool without a tip leaves the previous text in place. The tip bar itself is hidden for
        // such tools on the next line.
        if (tip != 0) {
            insertTop.setText(tip);
        }
        insertTip.setVisibility(t >= I_TEXT && t < I_SELECT ? View.VISIBLE : View.GONE);
        updateRevoke();
    }

    /**
     * Returns the tip string for an insert tool, or 0 for NONE, the measurement tools and
     * selection.
     */
    private int tipOf(int t) {
        switch (t) {
            case I_TEXT: return R.string.dwg_tip_text;
            case I_PICTURE: return R.string.dwg_tip_picture;
            case I_VOICE: return R.string.dwg_tip_voice;
            case I_IMG_BLOCK: return R.string.dwg_tip_img_block;
            case I_POLY_LINE: return R.string.dwg_tip_poly_line;
            case I_HAND_LINE:
            case I_CLOUD_LINE:
            case I_CIRCLE:
            case I_LINE:
            case I_RECT: return R.string.dwg_tip_drag;
            default: return 0;
        }
    }

    /**
     * 图纸上的触摸：有工具时由工具取点，否则交给视图
     */
    private boolean onDrawingTouch(MotionEvent e) {
        if (tool == NONE) {
            return false;
        }
        float x = e.getX();
        float y = e.getY();
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // downPoint is set only here. Later MOVE and UP events measure against it.
            downPoint = new PointF(x, y);
        }
        // Every tool code below I_TEXT is a measurement tool.
        if (tool < I_TEXT) {
            // 测量：抬手处取点，按下和移动时显示放大镜
            if (action == MotionEvent.ACTION_UP) {
                rect_magnifier.hide();
                addMeasurePoint(x, y);
            } else {
                // The magnifier follows the finger on every event other than UP, including CANCEL.
                rect_magnifier.show(x, y);
            }
            return true;
        }
        switch (tool) {
            case I_LINE:
            case I_RECT:
                // MOVE sends a preview and UP commits. Example: dragging from (100,200) to
                // (300,250) redraws the preview on each move and commits the final shape when the
                // finger lifts at (300,250).
                if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
                    double[] a = {downPoint.x, downPoint.y};
                    double[] b = {x, y};
                    boolean preview = action == MotionEvent.ACTION_MOVE;
                    if (tool == I_LINE) {
                        TeighaDwgJni.insertLine(a, b, preview, false, lineType(), colorIndex, lineWeight, 0, 0);
                        // Only the line tool marks its two ends. The rectangle has no arrows.
                        showAt(lineAarrow, downPoint.x, downPoint.y);
                        showAt(lineBarrow, x, y);
                    } else {
                        TeighaDwgJni.insertRect(a, b, preview, false, lineType(), colorIndex, lineWeight);
                    }
                }
                break;
            case I_CIRCLE:
                // The press fixes the centre. Each later event sets the radius from the finger,
                // and lifting closes the circle.
                if (action == MotionEvent.ACTION_DOWN) {
                    TeighaDwgJni.getCircleCenter(x, y);
                    showAt(circleCenterArrow, x, y);
                } else {
                    TeighaDwgJni.getCircleRadius(x, y, colorIndex, lineWeight, 0);
                    showAt(circleRadiusArrow, x, y);
                    if (action == MotionEvent.ACTION_UP) {
                        TeighaDwgJni.circleClose();
                    }
                }
                break;
            case I_HAND_LINE:
                // Every event adds a stroke point. The flag is false only on UP, which ends the
                // stroke.
                TeighaDwgJni.insertHandLine(x, y, action != MotionEvent.ACTION_UP, colorIndex, lineWeight);
                break;
            case I_CLOUD_LINE:
                TeighaDwgJni.insertCloudLine(x, y, action != MotionEvent.ACTION_UP, colorIndex, lineWeight);
                break;
            case I_POLY_LINE:
                // A vertex is added each time the finger lifts, flagged as first when none exist
                // yet. Moves after the first vertex draw the rubber band.
                if (action == MotionEvent.ACTION_UP) {
                    boolean first = TeighaDwgJni.getPolyLineNum() == 0;
                    TeighaDwgJni.insertPolyLine(x, y, false, first, true, false, colorIndex, lineWeight, 0);
                    showAt(polyLineArrow, x, y);
                } else if (action == MotionEvent.ACTION_MOVE && TeighaDwgJni.getPolyLineNum() > 0) {
                    TeighaDwgJni.polyLineMove(x, y, true, colorIndex, lineWeight);
                }
                break;
            case I_SELECT:
                if (action == MotionEvent.ACTION_MOVE) {
                    checkboxView.setBox(downPoint.x, downPoint.y, x, y);
                } else if (action == MotionEvent.ACTION_UP) {
                    checkboxView.clear();
                    // The drag distance is measured as |dx| + |dy|. Example: from (100,100) to
                    // (108,110) gives 8 + 10 = 18, which is 20 or less, so it picks a single point
                    // instead of a box.
                    if (Math.abs(x - downPoint.x) + Math.abs(y - downPoint.y) > 20) {
                        TeighaDwgJni.selection(downPoint.x, downPoint.y, x, y, false);
                    } else {
                        TeighaDwgJni.insertSelect(x, y, false);
                    }
                    // The edit bar appears only when the native side reports a selection.
                    editOperation.setVisibility(TeighaDwgJni.hasSelected() ? View.VISIBLE : View.GONE);
                }
                // Selection changes no drawing content, so it returns before the undo button
                // refresh.
                return true;
            default:
                // 文字、图片、语音、图片块：点下位置
                if (action == MotionEvent.ACTION_UP) {
                    placeAt(x, y);
                }
                return true;
        }
        // Shape tools refresh the undo button only when the finger lifts, not on every move.
        if (action == MotionEvent.ACTION_UP) {
            updateRevoke();
        }
        return true;
    }

    private void placeAt(float x, float y) {
        // The tap is remembered first, so the phrase bar, photo result, recorder or image picker
        // that follows knows where to insert.
        pendingPoint = new PointF(x, y);
        switch (tool) {
            case I_TEXT:
                // Clearing the check lets the same phrase be chosen again for this placement.
                wordsContainer.clearCheck();
                insertWordsLayout.setVisibility(View.VISIBLE);
                break;
            case I_PICTURE:
                // Each picture placement asks for a new marker id with an empty URL list.
                // onActivityResult uses the id the photo manager returns.
                markerId++;
                openPhotos(markerId, new ArrayList<String>());
                break;
            case I_VOICE:
                // Recording starts at once. If permission is missing, startRecord only requests it
                // and pendingPoint stays set.
                startRecord();
                break;
            case I_IMG_BLOCK:
                // The first placement without a chosen image asks for one. Later taps reuse
                // blockPath.
                if (blockPath == null) {
                    pickImages(1, REQUEST_BLOCK);
                } else {
                    TeighaDwgJni.addImgBlock(blockPath, x, y);
                    updateRevoke();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds the point and redraws the whole list. Only the area tool draws it as a closed polygon.
     */
    private void addMeasurePoint(float x, float y) {
        points.add(new PointF(x, y));
        int n = points.size();
        measureView.setPoints(points, tool == M_AREA);
        // a is always the first point of the current measurement and b is the point just added.
        double[] a = {points.get(0).x, points.get(0).y};
        double[] b = {x, y};
        switch (tool) {
            case M_LENGTH:
                // The first tap shows arrow A and the second shows arrow B.
                showAt(n == 1 ? measureAarrow : measureBarrow, x, y);
                if (n == 2) {
                    // Two points finish a length, and points is cleared so a third tap starts a
                    // new length.
                    double[] r = TeighaDwgJni.measurement(a, b, true, 0, lineWeight);
                    showResult(R.string.dwg_length, fmt(r[0]));
                    points.clear();
                }
                break;
            case M_AREA:
                if (n > 2) {
                    // The area is updated live from the third point on. Example: four taps give an
                    // area at the third and again at the fourth, until measure_area_set finishes
                    // it.
                    double[] r = TeighaDwgJni.measurement(flat(points), a, false, 1, lineWeight);
                    showResult(R.string.dwg_area, fmt(r[0]) + "  " + getString(R.string.dwg_perimeter) + fmt(r[1]));
                }
                break;
            case M_QUICK_AREA:
                // Quick area uses two taps. If the native side finds no area, a toast appears, and
                // either way the points reset.
                if (n == 2) {
                    if (TeighaDwgJni.getQuickArea((float) a[0], (float) a[1], x, y)) {
                        showResult(R.string.dwg_quick_area, fmt(TeighaDwgJni.getDpValue()));
                    } else {
                        MyToast.show(R.string.dwg_no_area);
                    }
                    points.clear();
                }
                break;
            case M_RECT:
                showAt(n == 1 ? rectAarrow : rectBarrow, x, y);
                if (n == 2) {
                    double[] r = TeighaDwgJni.measureRect(a, b, false, true, true, colorIndex, lineWeight);
                    showResult(R.string.dwg_rect, fmt(r[0]) + " × " + fmt(r[1]) + "  " + getString(R.string.dwg_area) + fmt(r[2]));
                    points.clear();
                }
                break;
            case M_ARC:
            case M_ANGLE: {
                // 依次取三点：弧为起点、弧上一点、终点；角为一边端点、顶点、另一边端点
                float glY = mView.getHeight() - y;
                double[] r = tool == M_ARC
                        ? TeighaDwgJni.measureArcLength(x, y, glY, colorIndex, lineWeight, colorIndex)
                        : TeighaDwgJni.measureAngle(x, y, glY, colorIndex, lineWeight, colorIndex);
                // Every tap goes to the native arc or angle call, but the result is read only at
                // the third tap, and then the points reset.
                if (n == 3) {
                    if (tool == M_ARC) {
                        showResult(R.string.dwg_arc, fmt(r[0]));
                    } else {
                        showResult(R.string.dwg_angle, fmt(r[0]) + "°");
                    }
                    points.clear();
                }
                break;
            }
            case M_POSITION: {
                // One tap is enough. The native side resolves the point, and getSelectPt returns
                // its drawing coordinates.
                TeighaDwgJni.measurePosition(x, y, 0);
                double[] p = TeighaDwgJni.getSelectPt();
                showAt(positionPoint, x, y);
                showResult(R.string.dwg_position, "X " + fmt(p[0]) + "  Y " + fmt(p[1]));
                points.clear();
                break;
            }
            case M_PROPORTION:
                if (n == 2) {
                    // Proportion measures the drawing length between two taps and then asks for
                    // the real length. Example: a measured length of 250 and an entered value of
                    // 500 pass 2.0 to getDpValue2. Non-numeric input shows a toast.
                    final double length = TeighaDwgJni.measurement(a, b, false, 0, lineWeight)[0];
                    points.clear();
                    inputText(R.string.dwg_real_length, new TextInput() {
                        @Override
                        public void onText(String text) {
                            try {
                                double scale = TeighaDwgJni.getDpValue2((float) (Double.parseDouble(text) / length));
                                showResult(R.string.dwg_proportion, fmt(scale));
                            } catch (NumberFormatException e) {
                                MyToast.show(R.string.dwg_number_needed);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Erases the native measurement marks, restarts the current tool to clear points and overlays,
     * and hides the result bar.
     */
    private void clearMeasure() {
        TeighaDwgJni.eraseMeasurement();
        startTool(tool);
        measureResult.setVisibility(View.GONE);
    }

    /**
     * lastResult joins the title and value with a full-width colon. The result bar always shows,
     * but the result card shows only when switchResult is checked.
     */
    private void showResult(int title, String value) {
        lastResult = getString(title) + "：" + value;
        resultView.setResult(getString(title), value);
        measureResult.setVisibility(View.VISIBLE);
        if (switchResult.isChecked()) {
            resultView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no records, only a toast appears. Otherwise the records are listed read-only.
     */
    private void showRecords() {
        if (records.isEmpty()) {
            MyToast.show(R.string.dwg_no_record);
            return;
        }
        new AlertDialog.Builder(mContext).setTitle(R.string.dwg_records)
                .setItems(records.toArray(new String[0]), null)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    private void updateRuler(boolean press) {
        PointF a = rulerView.getA();
        PointF b = rulerView.getB();
        // The reading string comes from the native side, formatted with the precision preference
        // and a scale of 1.0.
        String reading = TeighaDwgJni.rulerMeasure(new double[]{a.x, a.y}, new double[]{b.x, b.y}, press,
                SharedPreferencesManager.getPreciseSwitch(mContext), 1.0);
        rulerView.setReading(reading);
        // 一端拖出图纸时提示
        boolean out = a.x < 0 || a.y < 0 || b.x < 0 || b.y < 0 || Math.max(a.x, b.x) > rulerView.getWidth()
                || Math.max(a.y, b.y) > rulerView.getHeight();
        rulerOutTip.setVisibility(out ? View.VISIBLE : View.GONE);
    }

    private void insertTextAt(String text) {
        // Both a pending tap and non-empty text are required. Clearing pendingPoint afterwards
        // makes further phrase taps do nothing until the next placement.
        if (pendingPoint == null || TextUtils.isEmpty(text)) {
            return;
        }
        TeighaDwgJni.insertText(text, pendingPoint.x, pendingPoint.y, false, 0);
        insertWordsLayout.setVisibility(View.GONE);
        pendingPoint = null;
        updateRevoke();
    }

    private void fillWords() {
        // Rebuilt from scratch. RadioGroup assigns an id to each button as it is added, and the
        // wordsContainer listener looks buttons up by that id.
        wordsContainer.removeAllViews();
        for (String w : words) {
            RadioButton b = new RadioButton(mContext);
            b.setButtonDrawable(null);
            b.setPadding(24, 16, 24, 16);
            b.setText(w);
            wordsContainer.addView(b);
        }
    }

    private void saveWords() {
        // The newline join matches the split in initListeners. apply writes in the background.
        SharedPreferencesManager.getDefault(mContext).edit().putString("dwg_words", TextUtils.join("\n", words)).apply();
    }

    /** 撤销键只在有可撤销的内容时可用 */
    private void updateRevoke() {
        // The button is enabled when there is a native undo step or an unfinished polyline vertex,
        // and it is dimmed to 0.4 alpha otherwise.
        boolean can = TeighaDwgJni.hasUndo() || TeighaDwgJni.getPolyLineNum() > 0;
        insertRevoke.setEnabled(can);
        insertRevoke.setAlpha(can ? 1f : 0.4f);
    }

    private int lineType() {
        // Checked gives 1 and unchecked gives 0. The value goes to line, rectangle and
        // updateLineAttr.
        return insertSwitchLine.isChecked() ? 1 : 0;
    }

    // ---------------------------------------------------------------- 图片、图片块、语音

    private void openPhotos(int id, ArrayList<String> urls) {
        // Sends the marker id and its URL list. The answer comes back under REQUEST_PHOTO.
        Intent intent = new Intent(mContext, PhotoManagerActivity.class);
        intent.putExtra("id", id);
        intent.putStringArrayListExtra("imgs", urls);
        startActivityForResult(intent, REQUEST_PHOTO);
    }

    private void pickImages(int limit, int request) {
        // Limit, crop and camera are set on the shared picker instance before every pick.
        ImagePicker picker = ImagePicker.getInstance();
        picker.setShowCamera(false);
        picker.setCrop(false);
        picker.setSelectLimit(limit);
        startActivityForResult(new Intent(this, ImageGridActivity.class), request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10086 with data is handled. The marker id comes from "markerID", with 0
        // as the default.
        if (requestCode == REQUEST_PHOTO && resultCode == 10086 && data != null) {
            int id = data.getIntExtra("markerID", 0);
            ArrayList<String> urls = data.getStringArrayListExtra("urls");
            // A new marker needs a pending tap under the picture tool. Reopening an existing
            // marker only rewrites its URLs.
            boolean isNew = pendingPoint != null && tool == I_PICTURE;
            // An empty list inserts nothing.
            if (urls == null || urls.isEmpty()) {
                return;
            }
            if (isNew) {
                // The native image and its on-screen marker go at the tap, and then the tap is
                // used up.
                TeighaDwgJni.insertImg(pendingPoint.x, pendingPoint.y, 1f);
                imagesViewGroup.addMarker(id, pendingPoint.x, pendingPoint.y);
                pendingPoint = null;
            }
            // 第一张重建该标记的图片表，其余依次追加
            for (int i = 0; i < urls.size(); i++) {
                // Example: three URLs give calls with true, false and false.
                TeighaDwgJni.saveMarkerUrls(urls.get(i), id, i == 0);
            }
            updateRevoke();
        } else if (requestCode == REQUEST_BLOCK && data != null) {
            // The block result is read whatever the result code. Only the first item's path is
            // kept.
            ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS);
            if (items != null && !items.isEmpty()) {
                blockPath = items.get(0).path;
            }
        }
    }

    private void startRecord() {
        // Without the microphone permission, this only requests it and returns, and nothing is
        // recorded yet.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO);
            return;
        }
        File dir = new File(AppConfig.ROOT_DIR + "audio/");
        dir.mkdirs();
        // Each recording gets its own file, named by the current time in milliseconds with an .amr
        // ending, under ROOT_DIR/audio/.
        recordFile = new File(dir, System.currentTimeMillis() + ".amr").getPath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder = null;
            MyToast.show(R.string.dwg_record_fail);
            return;
        }
        // The record bar appears only after recording has started. Tapping its image stops the
        // recording.
        layoutRecord.setVisibility(View.VISIBLE);
        imgRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecord();
            }
        });
    }

    /** 停止录音，把语音标记插到点下的位置 */
    private void stopRecord() {
        // The bar is hidden first so it closes even when no recorder is active.
        layoutRecord.setVisibility(View.GONE);
        if (recorder == null) {
            return;
        }
        try {
            // MediaRecorder.stop throws a RuntimeException when nothing usable was recorded. It is
            // swallowed so release still runs.
            recorder.stop();
        } catch (RuntimeException ignored) {
        }
        recorder.release();
        recorder = null;
        // The voice marker goes at the tap both natively and on screen, pointing at the recorded
        // file.
        TeighaDwgJni.insertAudio(pendingPoint.x, pendingPoint.y, 1f, recordFile, 1);
        audiosViewGroup.addMarker(recordFile, pendingPoint.x, pendingPoint.y);
        pendingPoint = null;
        updateRevoke();
    }

    private void play(String file) {
        // The previous player is released first, so only one clip plays at a time.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(file);
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            MyToast.show(R.string.dwg_play_fail);
        }
    }

    // ---------------------------------------------------------------- 布局、图层

    private void showLayouts() {
        // Reads the layouts from the native side each time the panel opens and binds them to a new
        // horizontal adapter.
        final List<TeighaLayoutItem> layouts = new ArrayList<>();
        TeighaDwgJni.getLayouts(layouts);
        headRecycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        headRecycleView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row is a plain padded TextView. The anonymous holder adds nothing to it.
                TextView item = new TextView(mContext);
                item.setPadding(32, 24, 32, 24);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Tapping a row queues the layout switch and a regeneration on the view.
                final TeighaLayoutItem layout = layouts.get(position);
                ((TextView) holder.itemView).setText(layout.name);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mView.queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                TeighaDwgJni.setCurrentLayout(layout);
                                TeighaDwgJni.viewRegen();
                            }
                        });
                    }
                });
            }

            @Override
            public int getItemCount() {
                return layouts.size();
            }
        });
    }

    /**
     * Builds the dialog's name and checked arrays from the native layers. A layer is checked when
     * it is not off.
     */
    private void showLayers() {
        final List<TeighaLayerItem> layers = new ArrayList<>();
        TeighaDwgJni.getLayers(layers);
        String[] names = new String[layers.size()];
        boolean[] on = new boolean[layers.size()];
        for (int i = 0; i < layers.size(); i++) {
            names[i] = layers.get(i).name;
            on[i] = !layers.get(i).isOff;
        }
        new AlertDialog.Builder(mContext).setTitle(R.string.dwg_layers)
                .setMultiChoiceItems(names, on, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Each toggle switches the layer and regenerates at once. OK only closes
                        // the dialog.
                        TeighaDwgJni.setLayerIsOff(layers.get(which), !isChecked);
                        TeighaDwgJni.viewRegen();
                    }
                })
                .setPositiveButton(android.R.string.ok, null).show();
    }

    // ---------------------------------------------------------------- 导出

    /** 进入导出：图纸里有图框时按图框导出（点图框换下一个），没有时用范围框 */
    private void enterExport() {
        // The frame count depends on a preference flag passed to getAllframePreview.
        frameTotal = TeighaDwgJni.getAllframePreview(SharedPreferencesManager.getMCADtoPDFRmSwitch(mContext));
        if (frameTotal > 0) {
            frameView.setVisibility(View.VISIBLE);
            showFrame(0);
        } else {
            exportView.setVisibility(View.VISIBLE);
            exportView.reset();
        }
    }

    private void showFrame(int index) {
        // frameIndex is set before queueing because the runnable reads the field, not the
        // parameter.
        frameIndex = index;
        // The native preview area sizes frameView, and the resulting rectangle is captured for the
        // queued update.
        double[] area = TeighaDwgJni.framePreviewWidthIndex(index);
        frameView.setFrame(index, frameTotal, area[0], area[1]);
        final RectF f = frameView.getFrame();
        mView.queueEvent(new Runnable() {
            @Override
            public void run() {
                TeighaDwgJni.updateFramePreview(frameIndex, f.width(), f.height());
            }
        });
    }

    /** 导出为 PDF，会员功能：未开通时显示开通提示 */
    private void export() {
        // A user whose getIsVip() is 0 gets the VIP tip instead of an export.
        if (MyApp.getApp().getMyUser().getData().getIsVip() == 0) {
            vipTipLayout.setVisibility(View.VISIBLE);
            return;
        }
        new File(AppConfig.PDF_FILE).mkdirs();
        String name = new File(mFile).getName();
        int dot = name.lastIndexOf('.');
        // Example: "plan.dwg" becomes PDF_FILE + "plan.pdf". A name whose only dot is at position
        // 0, such as ".dwg", is kept whole and gives ".dwg.pdf".
        final String out = AppConfig.PDF_FILE + (dot > 0 ? name.substring(0, dot) : name) + ".pdf";
        // The frame or rectangle is handed to the native side on the UI thread, before the export
        // thread starts.
        if (frameTotal > 0) {
            TeighaDwgJni.transCurrentFrame(frameIndex);
        } else {
            RectF box = exportView.getBox();
            TeighaDwgJni.transPdfWithRect(new double[]{box.left, box.top, box.right, box.bottom}, new double[]{0});
        }
        // exporting is set before the overlay appears, so a tap on it can cancel from the start.
        exporting = true;
        progressTitle.setText(R.string.dwg_exporting);
        progressBar.setProgress(0);
        progressOpen.setVisibility(View.VISIBLE);
        // The background preference is read here and captured as 1 or 0 for the thread.
        final int bg = SharedPreferencesManager.getBgSwitch(mContext) ? 1 : 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 图框：所选图框导出为一个文件；范围：按 transPdfWithRect 给的窗口
                final boolean ok = TeighaDwgJni.exportToPDF(out, mFile, bg, 0, false, true, 0, 300,
                        frameTotal > 0 ? 2 : 0, 0, 0, false);
                // The result returns to the UI thread, which clears exporting and closes the
                // overlay whether the export succeeded or not.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        exporting = false;
                        progressBar.setProgress(100);
                        progressOpen.setVisibility(View.GONE);
                        if (ok) {
                            MyToast.show(getString(R.string.dwg_exported) + out);
                        } else {
                            MyToast.show(R.string.dwg_export_fail);
                        }
                    }
                });
            }
        }).start();
    }

    // ---------------------------------------------------------------- 小工具

    private interface TextInput {
        /**
         * Receives text that has been trimmed and is not empty.
         */
        void onText(String text);
    }

    private void inputText(int title, TextInput input) {
        inputText(title, input, null);
    }

    /**
     * The text is trimmed and empty input is dropped, so callbacks never see an empty string. The
     * optional text prefills the field.
     */
    private void inputText(int title, final TextInput input, String text) {
        final EditText edit = new EditText(mContext);
        edit.setText(text);
        new AlertDialog.Builder(mContext).setTitle(title).setView(edit)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String s = edit.getText().toString().trim();
                        if (!s.isEmpty()) {
                            input.onText(s);
                        }
                    }
                }).show();
    }

    private static void showAt(View v, float x, float y) {
        // Centres the view on the point. Example: a 40-pixel-wide arrow tapped at x 100 is placed
        // at x 80.
        v.setX(x - v.getWidth() / 2f);
        v.setY(y - v.getHeight() / 2f);
        v.setVisibility(View.VISIBLE);
    }

    private static double[] flat(List<PointF> pts) {
        // Example: [(1,2), (3,4)] becomes [1, 2, 3, 4].
        double[] d = new double[pts.size() * 2];
        for (int i = 0; i < pts.size(); i++) {
            d[i * 2] = pts.get(i).x;
            d[i * 2 + 1] = pts.get(i).y;
        }
        return d;
    }

    private String fmt(double v) {
        // Locale.US always gives a decimal point. Example: precision 2 formats 3.14159 as "3.14".
        return String.format(Locale.US, "%." + SharedPreferencesManager.getPreciseSwitch(mContext) + "f", v);
    }

    /**
     * 打开中的图纸记在 "abnoraml" 里（图纸列表的 openAbnormalDwg 读它，在异常退出后提示重新打开），
     * 正常关闭时清掉
     */
    private void saveOpenState() {
        // The name is stored without its extension, and the drawing details are added only when
        // both times exist. commit writes synchronously, before rendering starts.
        String name = new File(mFile).getName();
        SharedPreferences.Editor edit = getSharedPreferences("abnoraml", MODE_MULTI_PROCESS).edit()
                .putString("file", mFile)
                .putString("name", name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name)
                .putString("size", getIntent().getStringExtra("size"))
                .putBoolean("cloud", getIntent().getBooleanExtra("cloud", false));
        Drawing drawing = getIntent().getParcelableExtra("drawing");
        if (drawing != null && drawing.getOpenTime() != null && drawing.getCreateTime() != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            edit.putBoolean("dwg", true)
                    .putString("dwg_openTime", sdf.format(drawing.getOpenTime()))
                    .putString("dwg_createTime", sdf.format(drawing.getCreateTime()))
                    .putLong("dwg_id", drawing.getId() == null ? 0 : drawing.getId())
                    .putString("dwg_path", drawing.getPath())
                    .putBoolean("dwg_collect", drawing.getCollect())
                    .putString("dwg_name", drawing.getName())
                    .putInt("dwg_type", drawing.getType())
                    .putLong("dwg_length", drawing.getLength() == null ? 0 : drawing.getLength())
                    .putLong("dwg_pid", drawing.getPid());
        }
        edit.commit();
    }

    @Override
    protected void onDestroy() {
        // Clears the open-state record, releases the recorder and player, and closes the native
        // drawing only if it was opened.
        getSharedPreferences("abnoraml", MODE_MULTI_PROCESS).edit().clear().commit();
        if (recorder != null) {
            recorder.release();
        }
        if (player != null) {
            player.release();
        }
        mView.onDestroy();
        if (opened) {
            TeighaDwgJni.close();
        }
        super.onDestroy();
    }

    /**
     * 由 Uri 取文件路径（file:、content: 或无 scheme），同 MyDrawActivity
     */
    public static String getRealFilePath(Context context, Uri uri) {
        // Delegates to MyDrawActivity.getRealFilePath.
        return MyDrawActivity.getRealFilePath(context, uri);
    }
}
