/*
 * Opens the DWG drawing passed in the intent, detects its frames, and lets the user browse, delete
 * and convert them. regionFrame opens the file with TeighaDwgJni on a new thread while a
 * four-image animation runs. mPdHandler receives coded messages from that thread and from the
 * view's render listener. After a successful render, frame detection runs on the view's queue and
 * results come back through runOnUiThread. The navigation buttons and flings share current, total
 * and fArea, which are written on the view's queue and read on the UI thread. The convert buttons
 * mark frames natively, then go through checkTrans before opening TransFrameActivity.
 */
package com.melreza.flycad.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.pojo.TransNum;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.SharedPreferencesManager;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.MyToast;
import com.eltalia.android.TeighaDwgJni;
import com.eltalia.android.TeighaDwgView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

/**
 * Implements OnGestureListener only so that onFling can move between frames; the other gesture
 * callbacks do nothing.
 */
public class DistFrameActivity extends BaseActivity implements GestureDetector.OnGestureListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.dwg_view)
    public TeighaDwgView mView;

    @BindView(R.id.box)
    LinearLayout box;

    @BindView(R.id.img_frame)
    ImageView imgFrame;

    @BindView(R.id.txt_frame)
    TextView txtFrame;

    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.prev_frame)
    ImageView prevFrame;
    @BindView(R.id.recognition_frame)
    LinearLayout recognitionFrame;
    @BindView(R.id.next_frame)
    ImageView nextFrame;
    @BindView(R.id.trans_number)
    TextView transNumber;
    /**
     * Taken from dra.getPath() in initView and handed to TeighaDwgJni.open in regionFrame.
     */
    private String mFile;
    private Drawing dra;
    /**
     * Read from the "selectType" extra and defaults to 10; 11 switches the title, the removal
     * setting used in detection and the settings page extra, and the value is forwarded as
     * "trans_type".
     */
    private int transType;
    /**
     * Set by quit when the user leaves before rendering succeeded; the success branch of
     * mPdHandler then finishes instead of detecting frames.
     */
    private boolean isAbort = false;
    private boolean rendFinish = false;
    private GestureDetector gestureDetector = null;
    /**
     * Index 0 is the width and index 1 the height of the shown frame, as returned by
     * framePreviewWidthIndex.
     */
    private double[] fArea = new double[2];
    /**
     * Number of detected frames; current is the zero-based index of the shown one and stays within
     * 0..total-1 while total > 0.
     */
    private int total = 0;
    private int current = 0;
    private Timer mTimer = null;
    private TimerTask mTask = null;
    /**
     * Animation step; start wraps it from 4 back to 0, so it only selects images 0..3.
     */
    private int progress = 0;
    /**
     * Message codes: 2 means the render listener reported success, -2 a render error, and -3 a
     * failed open. Any other code goes to the else branch; regionFrame sends 0 after a successful
     * open. The no-argument Handler binds to the looper of the creating thread, so these branches
     * run on the UI thread.
     */
    private Handler mPdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                // Rendering ended after the user asked to leave, so close without detecting
                // frames.
                if (isAbort) {
                    finish();
                    return;
                }
                rendFinish = true;
                // Detection calls the native library through the view's queue; widget changes are
                // posted back with runOnUiThread.
                mView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // The removal setting comes from the PDF switch unless transType is 11, in
                        // which case the image switch is used; getAllframePreview returns the
                        // frame count.
                        int rm = SharedPreferencesManager.getMCADtoPDFRmSwitch(mContext);
                        if (transType == 11) {
                            rm = SharedPreferencesManager.getMCADtoIMGRmSwitch(mContext);
                        }
                        total = TeighaDwgJni.getAllframePreview(rm);
                        // With at least one frame, the loading box is hidden and frame 0 is sized
                        // and counted; with none, the box stays and shows a message instead.
                        if (total > 0) {
                            fArea = TeighaDwgJni.framePreviewWidthIndex(0);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    stop();
                                    box.setVisibility(View.GONE);
                                    updateFrameArea(0, fArea[0], fArea[1]);
                                    updateFrameStatus(0, total);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The animation must be stopped first, or the next timer tick
                                    // would replace the no-recognition icon within 500 ms.
                                    stop();
                                    txtFrame.setText("图纸中没有图框或图框不是标准图框");
                                    imgFrame.setImageDrawable(getResources().getDrawable(R.drawable.ic_norecognition));
                                }
                            });
                        }
                    }
                });
            } else if (msg.what == -2) {
                // Both failure codes show a non-cancelable dialog whose only button closes the
                // activity.
                stop();
                new AlertDialog.Builder(mContext).setMessage(R.string.render_fail).setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            } else if (msg.what == -3) {
                stop();
                new AlertDialog.Builder(mContext).setMessage(R.string.file_open_fail).setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            } else {
                // Reached by the 0 from a successful open; the render listener registered in
                // regionFrame is what later posts 2 or -2.
                mView.onLoad();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dist_frame;
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit();
            }
        });
        // dra is dereferenced below, so the "selectData" extra must be present.
        dra = getIntent().getParcelableExtra("selectData");
        transType = getIntent().getIntExtra("selectType", 10);
        if (transType == 10) {
            toolbarTitle.setText("CAD批量转PDF");
        } else if (transType == 11) {
            toolbarTitle.setText("CAD批量转图片");
        }
        mFile = dra.getPath();
        gestureDetector = new GestureDetector(this);
        // Runs last, so that mFile and gestureDetector are set before loading begins.
        regionFrame();
    }

    @OnClick({R.id.prev_frame, R.id.next_frame, R.id.btn_cancel, R.id.btn_remove_current, R.id.btn_trans_all, R.id.btn_trans_current})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.prev_frame:
                // Does nothing at the first frame. The index changes on the UI thread, and the
                // queued runnable reads current when it runs.
                if (current == 0) {
                    return;
                }
                current--;
                mView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        fArea = TeighaDwgJni.framePreviewWidthIndex(current);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateFrameArea(current, fArea[0], fArea[1]);
                                updateFrameStatus(current, total);
                            }
                        });
                    }
                });
                break;
            case R.id.next_frame:
                // With total 1 this is already the last frame, and with total 0 (detection not
                // ended or no frame found) there is none, so next does nothing.
                if (current >= total - 1) {
                    return;
                }
                current++;
                mView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        fArea = TeighaDwgJni.framePreviewWidthIndex(current);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateFrameArea(current, fArea[0], fArea[1]);
                                updateFrameStatus(current, total);
                            }
                        });
                    }
                });
                break;
            case R.id.btn_cancel:
                quit();
                break;
            // Runs on the view's queue and deletes the frame at current natively. If current is 0,
            // the same index now shows the frame that followed; otherwise it steps back one. For
            // example, with total 3 and current 2, total becomes 2 and current becomes 1.
            case R.id.btn_remove_current:
                mView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        TeighaDwgJni.frameDeleteWidthIndex(current);
                        total--;
                        // Deleting the last remaining frame closes the screen.
                        if (total == 0) {
                            finish();
                        } else {
                            if (current == 0) {
                                fArea = TeighaDwgJni.framePreviewWidthIndex(current);
                            } else {
                                current--;
                                fArea = TeighaDwgJni.framePreviewWidthIndex(current);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateFrameArea(current, fArea[0], fArea[1]);
                                    updateFrameStatus(current, total);
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.btn_trans_all:
                // Frames are marked natively before the membership check; the intent carries the
                // type, a one-element list holding dra, and batch_type 1.
                TeighaDwgJni.transAllFrame();
                Intent intent1 = new Intent(mContext, TransFrameActivity.class);
                intent1.putExtra("trans_type", transType);
                List<Drawing> files = new ArrayList<>();
                files.add(dra);
                intent1.putExtra("trans_file", (Serializable) files);
                intent1.putExtra("batch_type", 1);
                checkTrans(intent1, files);
                break;
            case R.id.btn_trans_current:
                // Same as converting all, but only the frame at current is marked.
                TeighaDwgJni.transCurrentFrame(current);
                Intent intent2 = new Intent(mContext, TransFrameActivity.class);
                intent2.putExtra("trans_type", transType);
                List<Drawing> files2 = new ArrayList<>();
                files2.add(dra);
                intent2.putExtra("trans_file", (Serializable) files2);
                intent2.putExtra("batch_type", 1);
                checkTrans(intent2, files2);
                break;
            default:
                break;
        }
    }

    /**
     * Branches on getIsVip. 0 shows tip type 1 with no request, and 2 opens the conversion at
     * once. 1 asks the server for the remaining count using the user's token. Any other value does
     * nothing.
     */
    private void checkTrans(final Intent intent, final List<Drawing> files) {
        if (MyApp.getApp().getMyUser().getData().getIsVip() == 0) {
            vipTip(1, -1, null);
        } else if (MyApp.getApp().getMyUser().getData().getIsVip() == 1) {
            Api.service().getTransNum(MyApp.getApp().getMyUser().getData().getToken()).enqueue(new CB<TransNum>() {
                @Override
                public void success(TransNum num) {
                    if (num.getCode() == 1) {//正常
                        // Type 2 proceeds directly. Otherwise a count of 0 shows tip type 2, and a
                        // positive count shows tip type 3 with that count and the file list so the
                        // dialog can start the conversion itself.
                        if (num.getData().getType() == 2) {
                            startActivity(intent);
                            finish();
                        } else {
                            int n = num.getData().getNums();
                            if (n == 0) {
                                vipTip(2, -1, null);
                            } else {
                                vipTip(3, n, files);
                            }
                        }
                    } else if (num.getCode() == 3) {
                        MyToast.showMiddle("未开通VIP或已过期");
                    } else {
                        MyToast.showMiddle("参数错误");
                    }
                }

                @Override
                public void error(AppError appError) {
                    MyToast.showMiddle(appError);
                }
            });
        } else if (MyApp.getApp().getMyUser().getData().getIsVip() == 2) {
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds a non-cancelable dialog from popup_transout_vip_tip. type picks the button text and
     * tip, nums only appears in type 3's text, and file is only used by btn_trans.
     */
    private void vipTip(int type, int nums, List<Drawing> file) {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_transout_vip_tip, null);
        builder.setView(view);
        builder.setCancelable(false);
        // A local container of the dialog, separate from the activity's box field.
        LinearLayout box = view.findViewById(R.id.box);
        // The dialog is 3/4 of the screen width; a 1080 px screen gives 810 px.
        box.setLayoutParams(new LinearLayout.LayoutParams((int) (TDevice.getScreenWidth() * 3 / 4.0f), LinearLayout.LayoutParams.WRAP_CONTENT));
        final android.support.v7.app.AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//将window的背景色 设置为透明

        TextView btnConfirm = view.findViewById(R.id.btn_confirm);
        TextView btnTrans = view.findViewById(R.id.btn_trans);
        TextView tip = view.findViewById(R.id.tip);
        switch (type) {
            case 0:
                btnConfirm.setText("立即开通");
                btnTrans.setVisibility(View.GONE);
                tip.setText("单个文件大小超出1M限制如需转换请开通会");
                break;
            case 1:
                btnConfirm.setText("立即开通");
                btnTrans.setVisibility(View.GONE);
                tip.setText("识别图框转换为会员功能如需转换请开通会员");
                break;
            case 2:
                btnConfirm.setText("立即开通");
                btnTrans.setVisibility(View.GONE);
                tip.setText("识别图框次数已用完 如需转换请开通会员");
                break;
            // Only this case makes btn_trans visible, so it is the only case where the possibly
            // null file list can be used.
            case 3:
                btnConfirm.setText("开通年卡会员");
                btnTrans.setVisibility(View.VISIBLE);
                tip.setText("识别图框转换还可使用" + nums + "次，请确认是否继续转换或开通年卡（不限次数）");
                break;
            default:
                break;
        }
        // Dismisses and hands off to TDevice.openVip.
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                TDevice.openVip(mContext);
            }
        });
        // Starts the conversion with the captured file list and closes this screen, then reports
        // one use to the server. That report's result is ignored in both callbacks.
        view.findViewById(R.id.btn_trans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent transIntent = new Intent(mContext, TransFrameActivity.class);
                transIntent.putExtra("trans_type", transType);
                transIntent.putExtra("trans_file", (Serializable) file);
                transIntent.putExtra("batch_type", 1);
                startActivity(transIntent);
                finish();
                Api.service().useTransNum(MyApp.getApp().getMyUser().getData().getToken()).enqueue(new CB<ResponseBody>() {
                    @Override
                    public void success(ResponseBody responseBody) {

                    }

                    @Override
                    public void error(AppError appError) {

                    }
                });
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The Timer thread fires at once and then every 500 ms. Each tick posts to the UI thread,
     * which shows image progress+1 and advances, so the four images cycle every 2 s.
     */
    private void start(final ImageView imgFrame) {
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Wrapping here rather than after the increment keeps the switch cases at
                        // 0..3.
                        if (progress == 4) {
                            progress = 0;
                        }
                        switch (progress) {
                            case 0:
                                imgFrame.setImageDrawable(getResources().getDrawable(R.drawable.ic_pictureframerecognition1));
                                break;
                            case 1:
                                imgFrame.setImageDrawable(getResources().getDrawable(R.drawable.ic_pictureframerecognition2));
                                break;
                            case 2:
                                imgFrame.setImageDrawable(getResources().getDrawable(R.drawable.ic_pictureframerecognition3));
                                break;
                            case 3:
                                imgFrame.setImageDrawable(getResources().getDrawable(R.drawable.ic_pictureframerecognition4));
                                break;
                            default:
                                break;
                        }
                        progress++;
                    }
                });
            }
        };
        mTimer.schedule(mTask, 0, 500);
    }

    /**
     * mTimer is only non-null once start has run; it may be called from both mPdHandler and
     * onDestroy, and Timer.cancel has no effect after the first call.
     */
    private void stop() {
        if (mTimer != null) {
            mTask.cancel();
            mTimer.cancel();
        }
    }

    /**
     * After a successful render it closes at once. Otherwise it asks the native renderer to stop
     * and leaves closing to mPdHandler, which finishes when it next receives a 2.
     */
    private void quit() {
        if (rendFinish) {
            finish();
        } else {
            isAbort = true;
            TeighaDwgJni.stopRenderer(true);
        }
    }

    private void regionFrame() {
        start(imgFrame);
        // The listener is registered before opening, so the render outcome always reaches
        // mPdHandler.
        mView.setRenderListener(new TeighaDwgView.RenderListener() {
            @Override
            public void success() {
                mPdHandler.sendEmptyMessage(2);
            }

            @Override
            public void error() {
                mPdHandler.sendEmptyMessage(-2);
            }
        });
        // Opening runs off the UI thread so the animation keeps running; the result becomes
        // message 0 or -3.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TeighaDwgJni.open(mFile, false,
                        SharedPreferencesManager.getFillSwitch(mContext),
                        SharedPreferencesManager.getModelSwitch(mContext),
                        SharedPreferencesManager.getBgSwitch(mContext),
                        SharedPreferencesManager.getDrawLineWidthSwitch(mContext),
                        (int) TDevice.dpToPixel(20f)
                )) {
                    mPdHandler.sendEmptyMessage(0);
                } else {
                    mPdHandler.sendEmptyMessage(-3);
                }
            }
        }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dist, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // quit() takes the back key: it finishes at once only after rendering, otherwise the
            // handler finishes once the stopped render reports.
            quit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled. The setting extra is 2 for PDF and 3 for image, and
        // other types send none.
        int id = item.getItemId();
        if (id == R.id.setting) {
            Intent intent = new Intent(mContext, TransSettingActivity.class);
            if (transType == 10) {
                intent.putExtra("setting", 2);
            } else if (transType == 11) {
                intent.putExtra("setting", 3);
            }
            startActivity(intent);
        }
        return true;
    }

    /**
     * The view is released before the native document is closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stop();
        mView.onDestroy();
        TeighaDwgJni.close();
    }

    /**
     * Fits the frame into an area that is the screen width minus 100 dp wide, and the visible
     * display height minus the toolbar, the bottom bar and 200 dp high. The side with the larger
     * ratio limits the scale. For example, with an 800x1000 area and a 400x200 frame, 0.5 > 0.2,
     * so the scale is 2 and the view becomes 800x400.
     */
    private void updateFrameArea(int current, double width, double height) {
        int vwidth = (int) (TDevice.getScreenWidth() - TDevice.dpToPixel(100f));
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // Reads toolbar and bottom heights, so it needs the layout to have been measured; it is
        // only called after rendering.
        int vheight = (int) (outRect.height() - toolbar.getHeight() - bottom.getHeight() - TDevice.dpToPixel(200f));
        if ((width / vwidth) > (height / vheight)) {
            final double scale = vwidth / width;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vwidth, (int) (height * scale));
            mView.setLayoutParams(params);
            mView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // The same fitted size is passed natively for the frame at the captured index.
                    TeighaDwgJni.updateFramePreview(current, vwidth, height * scale);
                }
            });
        } else {
            final double scale = vheight / height;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (width * scale), vheight);
            mView.setLayoutParams(params);
            mView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    TeighaDwgJni.updateFramePreview(current, width * scale, vheight);
                }
            });
        }
    }

    /**
     * Both arrows are reset first, then dimmed at the ends; with total 1 both are dimmed. The
     * counter is 1-based, so current 0 of 3 shows "1 / 3".
     */
    private void updateFrameStatus(int current, int total) {
        prevFrame.setImageDrawable(getResources().getDrawable(R.drawable.ic_frame_left));
        nextFrame.setImageDrawable(getResources().getDrawable(R.drawable.ic_frame_right));
        if (current == 0) {
            prevFrame.setImageDrawable(getResources().getDrawable(R.drawable.ic_frame_left_no));
        }
        if (current == total - 1) {
            nextFrame.setImageDrawable(getResources().getDrawable(R.drawable.ic_frame_right_no));
        }
        transNumber.setText((current + 1) + " / " + total);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity are passed to the detector so that only flings act.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A swipe more than 120 px to the right goes to the previous frame, and one more than 120
        // px to the left goes to the next, with the same bounds as the buttons. For example, a
        // down at x=300 and an up at x=500 gives 200 and steps back; vertical movement is ignored.
        if (e2.getX() - e1.getX() > 120) {
            if (current == 0) {
                return true;
            }
            current--;
            mView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    fArea = TeighaDwgJni.framePreviewWidthIndex(current);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateFrameArea(current, fArea[0], fArea[1]);
                            updateFrameStatus(current, total);
                        }
                    });
                }
            });
        } else if (e2.getX() - e1.getX() < -120) {
            if (current >= total - 1) {
                return true;
            }
            current++;
            mView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    fArea = TeighaDwgJni.framePreviewWidthIndex(current);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateFrameArea(current, fArea[0], fArea[1]);
                            updateFrameStatus(current, total);
                        }
                    });
                }
            });
        }
        return true;
    }
}
