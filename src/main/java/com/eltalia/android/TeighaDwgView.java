package com.eltalia.android;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view that shows the drawing open in the engine (R.id.dwg_view). Engine work given to
 * queueEvent runs in order on the view's own render thread; onLoad renders the open drawing there
 * and tells the RenderListener whether that first render succeeded.
 */
public class TeighaDwgView extends View {

    /**
     * Told on the render thread how the render started by onLoad went.
     */
    public interface RenderListener {
        void success();

        void error();
    }

    private final HandlerThread mRenderThread;
    private final Handler mRenderHandler;
    private RenderListener mRenderListener;

    public TeighaDwgView(Context context) {
        this(context, null);
    }

    public TeighaDwgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderThread = new HandlerThread("TeighaRender");
        mRenderThread.start();
        mRenderHandler = new Handler(mRenderThread.getLooper());
    }

    // 在渲染线程上依次执行
    public void queueEvent(Runnable r) {
        mRenderHandler.post(r);
    }

    public void setRenderListener(RenderListener listener) {
        mRenderListener = listener;
    }

    // 图纸打开后开始渲染
    public void onLoad() {
        final int width = getWidth();
        final int height = getHeight();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                boolean ok = TeighaDwgJni.createRenderer(width, height) && TeighaDwgJni.renderFrame();
                RenderListener listener = mRenderListener;
                if (listener != null) {
                    if (ok) {
                        listener.success();
                    } else {
                        listener.error();
                    }
                }
            }
        });
    }

    // 释放渲染器，结束渲染线程（已排队的工作先做完）
    public void onDestroy() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                TeighaDwgJni.destroyRenderer();
            }
        });
        mRenderThread.quitSafely();
    }
}
