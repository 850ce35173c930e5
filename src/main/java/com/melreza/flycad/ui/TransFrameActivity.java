/*
 * Converts a queue of drawings on a background pool and shows each task's state and each produced
 * file in two switchable expandable lists. initView reads the extras, builds the two single-group
 * lists, registers a receiver for the row buttons and queues every file through start. start runs
 * convert on the "trans" pool, stores each output in the database, broadcasts the refresh, then
 * hands the results to finishTask on the UI thread. tasks stays index-aligned with
 * transClips.get(0), and outputs with outClips.get(0), so every removal touches both. A cancelled
 * flag on Task is checked by the worker only before conversion begins.
 */
package com.melreza.flycad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.eltalia.android.TeighaDwgJni;
import com.melreza.flycad.AppConfig;
import com.melreza.flycad.R;
import com.melreza.flycad.pojo.Clip;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.pojo.Group;
import com.melreza.flycad.ui.adapter.MyBaseExpandableListAdapter;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.ui.base.BrowerSvgActivity;
import com.melreza.flycad.utils.DBManager;
import com.melreza.flycad.utils.FileManager;
import com.melreza.flycad.utils.SharedPreferencesManager;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.utils.ThreadPoolManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Runs the conversions that TransActivity and DistFrameActivity start. Extras: "trans_type" (1-13
 * as in TransActivity), "trans_file" (the selected Drawing list) and, from DistFrameActivity,
 * "batch_type" 1 (the frames to convert are already chosen on the drawing open in the engine).
 * Each file is one task, converted in turn through the engine call that fits trans_type; the
 * tasks show under the "converting" tab and each result under "output". Every result is recorded
 * in the drawing table with its output Type (1 CAD, 2 PDF, 3 image, 4 DXF, 5 DWF, 6 SVG) and
 * announced with "TRANSREFRESH" (the converted-files tab) and "TRANSUpdate" (TransActivity).
 */
public class TransFrameActivity extends BaseActivity {

    /**
     * radioTrans and radioOut pick which panel is shown, transLayout or transOut; each panel's
     * list has its own empty placeholder, toggled by updateLists.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbarName)
    TextView toolbarName;
    @BindView(R.id.radio_trans)
    RadioButton radioTrans;
    @BindView(R.id.radio_out)
    RadioButton radioOut;
    @BindView(R.id.trans_layout)
    LinearLayout transLayout;
    @BindView(R.id.trans_out)
    LinearLayout transOut;
    @BindView(R.id.exlist_lol)
    ExpandableListView exlistLol;
    @BindView(R.id.empty_layout_lol)
    LinearLayout emptyLayoutLol;
    @BindView(R.id.exlist_success)
    ExpandableListView exlistSuccess;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;

    // 任务进度：0 等待，5 转换中，10 完成，-3 失败（MyBaseExpandableListAdapter 按此显示）
    private static final int WAIT = 0;
    private static final int RUNNING = 5;
    private static final int DONE = 10;
    private static final int FAIL = -3;

    /**
     * Read once in initView; it selects the title, the engine call in convert and the stored
     * output Type. A missing extra gives 0, so convert returns no files.
     */
    private int transType;
    /**
     * Only the value 1 changes behaviour, in convertFrames.
     */
    private int batchType;

    /**
     * One group per list; tasks.get(i) is shown by transClips.get(0).get(i), outputs.get(i) by
     * outClips.get(0).get(i). Both pairs change together, on the UI thread only.
     */
    private final ArrayList<Group> transGroups = new ArrayList<>();
    private final ArrayList<ArrayList<Clip>> transClips = new ArrayList<>();
    private final ArrayList<Group> outGroups = new ArrayList<>();
    private final ArrayList<ArrayList<Clip>> outClips = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Drawing> outputs = new ArrayList<>();
    private MyBaseExpandableListAdapter transAdapter;
    private MyBaseExpandableListAdapter outAdapter;
    /**
     * Kept so onDestroy can unregister it; it stays null only if initView never ran.
     */
    private BroadcastReceiver receiver;

    /**
     * Task does not override equals, so tasks.indexOf and contains find a task by identity.
     * cancelled is volatile because the UI thread writes it while the pool thread reads it.
     */
    private static class Task {
        final Drawing source;
        volatile boolean cancelled;

        Task(Drawing source) {
            this.source = source;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trans_frame;
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // getIntExtra returns 0 for a missing extra, which shows the default title from titleOf.
        transType = getIntent().getIntExtra("trans_type", 0);
        batchType = getIntent().getIntExtra("batch_type", 0);
        toolbarName.setText(titleOf(transType));

        // Each list gets exactly one group at index 0; later code edits transClips.get(0) and
        // outClips.get(0) in place and then calls updateLists.
        transGroups.add(new Group("转换任务", 0));
        transClips.add(new ArrayList<Clip>());
        outGroups.add(new Group("转出文件", 1));
        outClips.add(new ArrayList<Clip>());
        transAdapter = new MyBaseExpandableListAdapter(transGroups, transClips, mContext);
        outAdapter = new MyBaseExpandableListAdapter(outGroups, outClips, mContext);
        exlistLol.setAdapter(transAdapter);
        exlistSuccess.setAdapter(outAdapter);
        // Expanding the single group shows the rows without a tap on its header.
        exlistLol.expandGroup(0);
        exlistSuccess.expandGroup(0);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onTaskClick(intent.getStringExtra("trans_click"), intent.getIntExtra("child_pos", -1));
            }
        };
        // Registered before any task is queued, so row buttons work as soon as rows appear.
        registerReceiver(receiver, new IntentFilter("TRANSTYPE"));

        // Unchecked cast of the serialized list; without the extra nothing is queued and both
        // placeholders show.
        List<Drawing> files = (List<Drawing>) getIntent().getSerializableExtra("trans_file");
        if (files != null) {
            for (Drawing file : files) {
                Task task = new Task(file);
                tasks.add(task);
                // The task and its row are appended together, so task i is row i when the worker
                // later reports RUNNING.
                transClips.get(0).add(new Clip(iconOf(file.getName()), file.getPath(), WAIT, "等待转换"));
                start(task);
            }
        }
        updateLists();
    }

    /**
     * Shows one panel and hides the other; finishTask also calls this directly with radioOut.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.radio_trans:
                transLayout.setVisibility(View.VISIBLE);
                transOut.setVisibility(View.GONE);
                break;
            case R.id.radio_out:
                transLayout.setVisibility(View.GONE);
                transOut.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The buttons of both lists broadcast "TRANSTYPE" (see MyBaseExpandableListAdapter). Each list
     * has a single group, so child_pos alone picks the row: cancel/f_del/retry/all_cancel act on
     * the tasks, s_open/s_del/all_del on the outputs.
     */
    private void onTaskClick(String click, int pos) {
        // click is null when a "TRANSTYPE" broadcast lacks the trans_click extra.
        if (click == null) {
            return;
        }
        switch (click) {
            case "cancel":
            case "f_del":
                // Setting cancelled stops a task still waiting in the pool. A task already
                // converting completes, and its files and database rows are written, but
                // finishTask no longer finds it in tasks and adds no output rows.
                if (pos >= 0 && pos < tasks.size()) {
                    tasks.get(pos).cancelled = true;
                    tasks.remove(pos);
                    transClips.get(0).remove(pos);
                }
                break;
            case "all_cancel":
                // 正在转换的任务做完；等待中的全部取消
                for (int i = tasks.size() - 1; i >= 0; i--) {
                    if (transClips.get(0).get(i).getiProgress() != RUNNING) {
                        tasks.get(i).cancelled = true;
                        tasks.remove(i);
                        transClips.get(0).remove(i);
                    }
                }
                break;
            case "retry":
                // The same Task object is queued again, so its row keeps matching; a task still in
                // tasks never has cancelled set, so the worker will run it.
                if (pos >= 0 && pos < tasks.size()) {
                    setTaskState(tasks.get(pos), WAIT, "等待转换");
                    start(tasks.get(pos));
                }
                break;
            case "customer":
                TDevice.customerService(mContext);
                break;
            case "s_open":
                // The bounds checks ignore a child_pos that points past the current rows.
                if (pos >= 0 && pos < outputs.size()) {
                    openFile(outputs.get(pos));
                }
                break;
            case "s_del":
                if (pos >= 0 && pos < outputs.size()) {
                    outputs.remove(pos);
                    outClips.get(0).remove(pos);
                }
                break;
            case "all_del":
                outputs.clear();
                outClips.get(0).clear();
                break;
        }
        // Both lists are refreshed after every click, including unknown click values.
        updateLists();
    }

    /**
     * Queues one task on the single conversion thread; its result comes back on the UI thread.
     * A finished conversion is recorded even if the screen has been closed meanwhile.
     */
    private void start(final Task task) {
        ThreadPoolManager.getInstance().getThreadPool("trans").execute(new Runnable() {
            @Override
            public void run() {
                // A task cancelled while queued produces no state change and no callback; its row
                // is already gone.
                if (task.cancelled) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setTaskState ignores this if the task was removed in the meantime.
                        setTaskState(task, RUNNING, "正在转换…");
                    }
                });
                // Conversion and inserts run on the pool thread; each output takes its Type from
                // transType and its id from the row id that insert returns.
                final List<Drawing> results = new ArrayList<>();
                for (File file : convert(task.source)) {
                    Drawing drawing = new Drawing(file);
                    drawing.setType(outputType());
                    drawing.setCreateTime(new Date());
                    drawing.setId(DBManager.getInstance().getDaoSession().insert(drawing));
                    results.add(drawing);
                }
                // Broadcasts only when something was produced; for example a PDF result has Type
                // 2, which tabOf turns into tab 1.
                if (!results.isEmpty()) {
                    Intent refresh = new Intent("TRANSREFRESH");
                    refresh.putExtra("t_type", tabOf(outputType()));
                    sendBroadcast(refresh);
                    sendBroadcast(new Intent("TRANSUpdate"));
                }
                // Results are handed back even when empty; finishTask turns an empty list into
                // FAIL.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishTask(task, results);
                    }
                });
            }
        });
    }

    private void finishTask(Task task, List<Drawing> results) {
        // Results for a destroyed screen or a removed task are dropped from the lists only; the
        // files and database rows remain.
        if (isDestroyed() || !tasks.contains(task)) {
            return;
        }
        // A failed task keeps its row, marked FAIL, so the retry button can queue it again.
        if (results.isEmpty()) {
            setTaskState(task, FAIL, "转换失败");
            return;
        }
        // The index is looked up again because other rows may have been removed since the task
        // started.
        int i = tasks.indexOf(task);
        tasks.remove(i);
        transClips.get(0).remove(i);
        // One task can add several output rows, for example one per frame from convertFrames.
        for (Drawing result : results) {
            outputs.add(result);
            outClips.get(0).add(new Clip(iconOf(result.getName()), result.getPath(), DONE, "转换成功"));
        }
        // 全部转换完成后切到“已转出”
        if (tasks.isEmpty()) {
            // setChecked does not invoke onClick, so the panel is switched explicitly.
            radioOut.setChecked(true);
            onClick(radioOut);
        }
        updateLists();
    }

    /**
     * The row's Clip is replaced rather than edited, with icon and path rebuilt from the source.
     */
    private void setTaskState(Task task, int progress, String state) {
        int i = tasks.indexOf(task);
        // Posted updates can arrive after onDestroy or after the task's row was removed; both
        // cases are ignored.
        if (isDestroyed() || i < 0) {
            return;
        }
        transClips.get(0).set(i, new Clip(iconOf(task.source.getName()), task.source.getPath(), progress, state));
        updateLists();
    }

    /**
     * Each placeholder shows exactly when its backing list is empty.
     */
    private void updateLists() {
        emptyLayoutLol.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(outputs.isEmpty() ? View.VISIBLE : View.GONE);
        transAdapter.notifyDataSetChanged();
        outAdapter.notifyDataSetChanged();
    }

    /**
     * Converts one source with the engine call for transType, reading the settings the settings
     * screens store. Returns the files written (several for frames exported one per file), or an
     * empty list when the conversion failed.
     */
    private List<File> convert(Drawing source) {
        List<File> files = new ArrayList<>();
        String from = source.getPath();
        String name = source.getName();
        // Only the last extension is removed, and only if the dot is not first: "plan.v2.dwg"
        // becomes "plan.v2", while ".dwg" stays ".dwg".
        int dot = name.lastIndexOf(".");
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        File out;
        boolean ok;
        // Cases 10 and 11 hand off to convertFrames. The value 12 and any unknown value return an
        // empty list, which start reports as a failure.
        switch (transType) {
            case 1:
                out = target(AppConfig.PDF_FILE, name, ".pdf");
                // Stored settings go to the engine as read, except background, resolution and
                // font, which bkColor, dpi and fontFlag turn into engine values.
                ok = TeighaDwgJni.exportToPDF(out.getPath(), from,
                        bkColor(SharedPreferencesManager.getCADtoPDFBgSwitch(mContext)), fontFlag(), false, false,
                        SharedPreferencesManager.getCADtoPDFPdSwitch(mContext),
                        dpi(SharedPreferencesManager.getCADtoPDFDefSwitch(mContext)), 0,
                        SharedPreferencesManager.getCADtoPDFPsSwitch(mContext),
                        SharedPreferencesManager.getCADtoPDFLwSwitch(mContext) ? 1 : 0,
                        SharedPreferencesManager.getCADtoPDFLcSwitch(mContext) == 0);
                break;
            case 2: {
                // Format setting 0 gives jpg and any other value png. The height is three quarters
                // of the width, so resolution setting 1 gives 2048 x 1536.
                String format = SharedPreferencesManager.getCADtoIMGFormatSwitch(mContext) == 0 ? "jpg" : "png";
                int def = SharedPreferencesManager.getCADtoIMGDefSwitch(mContext);
                out = target(AppConfig.JPG_FILE, name, "." + format);
                ok = TeighaDwgJni.exportToJPG(out.getPath(), from, source.getName(), imageWidth(def), imageWidth(def) * 3 / 4,
                        bkColor(SharedPreferencesManager.getCADtoIMGBgSwitch(mContext)),
                        SharedPreferencesManager.getCADtoIMGLcSwitch(mContext) == 0 ? 8 : 24, format, 0, false, dpi(def),
                        false, SharedPreferencesManager.getCADtoIMGPdSwitch(mContext));
                break;
            }
            case 3:
                out = target(AppConfig.DXF_FILE, name, ".dxf");
                // DXF and DWF both go through cadToCad at NEWEST_CAD; only the folder and
                // extension differ.
                ok = TeighaDwgJni.cadToCad(from, out.getPath(), NEWEST_CAD);
                break;
            case 4:
                out = target(AppConfig.DWF_FILE, name, ".dwf");
                ok = TeighaDwgJni.cadToCad(from, out.getPath(), NEWEST_CAD);
                break;
            case 5:
                out = target(AppConfig.SVG_FILE, name, ".svg");
                ok = TeighaDwgJni.exportToSvg(out.getPath(), from, source.getName(), bkColor(1), fontFlag(), false);
                break;
            case 6:
                // 天正T3：低版本 DWG
                out = target(AppConfig.TZ_FILE, name + "_t3", ".dwg");
                ok = TeighaDwgJni.transCDD(from, out.getPath(), T3_CAD);
                break;
            case 7:
            case 8:
            case 9:
                // Cases 7 to 9 share one transCDD call into the PDWG folder; the "/" is appended
                // to the folder path here.
                out = target(AppConfig.PDWG_FILE + "/", name, ".dwg");
                ok = TeighaDwgJni.transCDD(from, out.getPath(), NEWEST_CAD);
                break;
            case 13:
                out = target(AppConfig.TEMP_CAD + "/", name, ".dwg");
                // Version conversion uses the version chosen in the stored setting instead of a
                // fixed one.
                ok = TeighaDwgJni.cadToCad(from, out.getPath(), SharedPreferencesManager.getCADtoCADSwitch(mContext));
                break;
            case 10:
            case 11:
                return convertFrames(from, name);
            default:
                return files;
        }
        // Success needs both the engine's true result and the file on disk.
        if (ok && out.exists()) {
            files.add(out);
        }
        return files;
    }

    // CAD 版本号同 TransCADToCADSetActivity：0 R14 … 6 R2018-R2019
    private static final int NEWEST_CAD = 6;
    private static final int T3_CAD = 1;

    /**
     * Batch by frame recognition. From DistFrameActivity (batch_type 1) the frames to convert are
     * chosen on the drawing open in the engine; otherwise the drawing is opened here and all its
     * frames are chosen. Area mode 1 writes one file per frame (name-1.ext, name-2.ext, ...),
     * area mode 2 (batch PDF set to "one PDF") all frames into one file.
     */
    private List<File> convertFrames(String from, String name) {
        List<File> files = new ArrayList<>();
        boolean pdf = transType == 10;
        // For batch_type 1 the open, frame detection and transAllFrame steps are skipped, and so
        // is the close further down.
        if (batchType != 1) {
            if (!TeighaDwgJni.open(from, false,
                    SharedPreferencesManager.getFillSwitch(mContext),
                    SharedPreferencesManager.getModelSwitch(mContext),
                    SharedPreferencesManager.getBgSwitch(mContext),
                    SharedPreferencesManager.getDrawLineWidthSwitch(mContext),
                    (int) TDevice.dpToPixel(20f))) {
                return files;
            }
            // The recognition-mode setting is read from the PDF or image batch settings, matching
            // transType.
            int rm = pdf ? SharedPreferencesManager.getMCADtoPDFRmSwitch(mContext)
                    : SharedPreferencesManager.getMCADtoIMGRmSwitch(mContext);
            // A count of zero or less means no frames were found; the drawing is closed and no
            // files are returned.
            if (TeighaDwgJni.getAllframePreview(rm) <= 0) {
                TeighaDwgJni.close();
                return files;
            }
            TeighaDwgJni.transAllFrame();
        }
        boolean ok;
        String dir;
        String ext;
        int mode;
        if (pdf) {
            dir = AppConfig.MPDF_FILE;
            ext = ".pdf";
            // Export-mode setting 1 selects engine mode 2 (one file); any other value, and every
            // image batch, uses mode 1.
            mode = SharedPreferencesManager.getMCADtoPDFEmSwitch(mContext) == 1 ? 2 : 1;
        } else {
            dir = AppConfig.JPG_FILE;
            ext = SharedPreferencesManager.getMCADtoIMGFormatSwitch(mContext) == 0 ? ".jpg" : ".png";
            mode = 1;
        }
        // target picks a free file name; base is that name without ext, for example "plan_1" when
        // plan.pdf already exists.
        File out = target(dir, name, ext);
        String base = out.getName().substring(0, out.getName().length() - ext.length());
        // 逐框导出时 name-1.ext 也不能已存在
        for (int i = 1; mode == 1 && new File(dir, base + "-1" + ext).exists(); i++) {
            base = name + "_" + i;
            out = new File(dir, base + ext);
        }
        if (pdf) {
            ok = TeighaDwgJni.exportToPDF(out.getPath(), from,
                    bkColor(SharedPreferencesManager.getMCADtoPDFBgSwitch(mContext)), fontFlag(), false, false,
                    SharedPreferencesManager.getMCADtoPDFPdSwitch(mContext),
                    dpi(SharedPreferencesManager.getMCADtoPDFDefSwitch(mContext)), mode,
                    SharedPreferencesManager.getMCADtoPDFPsSwitch(mContext),
                    SharedPreferencesManager.getMCADtoPDFLwSwitch(mContext) ? 1 : 0,
                    SharedPreferencesManager.getMCADtoPDFLcSwitch(mContext) == 0);
        } else {
            int def = SharedPreferencesManager.getMCADtoIMGDefSwitch(mContext);
            ok = TeighaDwgJni.exportToJPG(out.getPath(), from, name, imageWidth(def), imageWidth(def) * 3 / 4,
                    bkColor(SharedPreferencesManager.getMCADtoIMGBgSwitch(mContext)),
                    SharedPreferencesManager.getMCADtoIMGLcSwitch(mContext) == 0 ? 8 : 24, ext.substring(1), mode, false,
                    dpi(def), false, SharedPreferencesManager.getMCADtoIMGPdSwitch(mContext));
        }
        // Only a drawing opened here is closed; with batch_type 1 it stays open for its caller.
        if (batchType != 1) {
            TeighaDwgJni.close();
        }
        if (!ok) {
            return files;
        }
        // Mode 2 expects a single file at out. Mode 1 collects base-1, base-2 and so on, stopping
        // at the first missing number.
        if (mode == 2) {
            if (out.exists()) {
                files.add(out);
            }
        } else {
            for (int i = 1; new File(dir, base + "-" + i + ext).exists(); i++) {
                files.add(new File(dir, base + "-" + i + ext));
            }
        }
        return files;
    }

    /**
     * A free output file dir/name+ext (name_1, name_2, ... when taken); the folder is made first.
     */
    private static File target(String dir, String name, String ext) {
        new File(dir).mkdirs();
        return FileManager.toNewNotExistingFile(new File(dir, name + ext));
    }

    // 背景：1 白色，其他黑色
    private static int bkColor(int bg) {
        return bg == 1 ? 0xFFFFFF : 0x000000;
    }

    // 清晰度：0 普通，1 高清，2 超清
    private static int dpi(int def) {
        // Any value other than 1 or 2 gives 72.
        return def == 2 ? 300 : def == 1 ? 150 : 72;
    }

    private static int imageWidth(int def) {
        // The matching image width; callers pass three quarters of it as the height, for example
        // 4096 x 3072 at setting 2.
        return def == 2 ? 4096 : def == 1 ? 2048 : 1024;
    }

    private static int fontFlag() {
        // Returns 1 when the font file exists and 0 otherwise, checked on every call.
        return new File(AppConfig.FONT_FILE).exists() ? 1 : 0;
    }

    /**
     * Maps transType to the Type stored with each result: batch PDF (10) is stored like 1, batch
     * images (11) like 2, and 6 to 9, 13 and unknown values as CAD (1).
     */
    private int outputType() {
        switch (transType) {
            case 1:
            case 10:
                return 2;
            case 2:
            case 11:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            default:
                return 1;
        }
    }

    // TransFileFragment 的页序：1 PDF，2 图片，3 CAD，4 DXF，5 DWF，6 SVG
    private static int tabOf(int outputType) {
        // Type 1 (CAD) maps to tab 3, Type 2 (PDF) to tab 1 and Type 3 (image) to tab 2; DXF, DWF
        // and SVG keep their numbers.
        switch (outputType) {
            case 1:
                return 3;
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return outputType;
        }
    }

    private static String titleOf(int transType) {
        switch (transType) {
            case 1:
                return "CAD转PDF";
            case 2:
                return "CAD转图片";
            case 3:
                return "CAD转DXF";
            case 4:
                return "CAD转DWF";
            case 5:
                return "CAD转SVG";
            case 6:
                return "CAD转T3";
            case 7:
                return "PDF转CAD";
            case 8:
                return "DXF转CAD";
            case 9:
                return "DWF转CAD";
            case 10:
                return "CAD批量转PDF";
            case 11:
                return "CAD批量转图片";
            case 13:
                return "CAD版本转换";
            default:
                return "文件转换";
        }
    }

    private static int iconOf(String name) {
        // The checks run in this order, and a name matching none of them gets the CAD icon.
        if (FileManager.isPDFFile(name)) {
            return R.drawable.icon_mpdf;
        } else if (FileManager.isIMGFile(name)) {
            return R.drawable.icon_mimg;
        } else if (FileManager.isDXFFile(name)) {
            return R.drawable.icon_mdxf;
        } else if (FileManager.isDWFFile(name)) {
            return R.drawable.icon_mdwf;
        } else if (FileManager.isSVGFile(name)) {
            return R.drawable.icon_msvg;
        }
        return R.drawable.icon_mcad;
    }

    /**
     * Opens an output in the viewer for its kind, with the extras TransFileSwitchFragment uses.
     */
    private void openFile(Drawing file) {
        // A name matching none of the four checks opens nothing.
        Intent intent = null;
        if (FileManager.isDrawingFile(file.getName())) {
            intent = new Intent(mContext, OpenDwgActivity.class);
            intent.putExtra("file_path", file.getPath());
        } else if (FileManager.isIMGFile(file.getName())) {
            intent = new Intent(mContext, ImageActivity.class);
            intent.putExtra("filename", file.getName());
            intent.putExtra("filepath", file.getPath());
        } else if (FileManager.isPDFFile(file.getName())) {
            intent = new Intent(mContext, PDFBrowseActivity.class);
            intent.putExtra("pdfpath", file.getPath());
            intent.putExtra("filename", file.getName());
        } else if (FileManager.isSVGFile(file.getName())) {
            intent = new Intent(mContext, BrowerSvgActivity.class);
            intent.putExtra("filepath", file.getPath());
            intent.putExtra("filename", file.getName());
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initView; receiver is null only if initView never
        // ran.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
